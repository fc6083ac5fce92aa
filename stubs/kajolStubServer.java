// Stand-in for the app's own server, which can't be had here. It records the custom ad report
// POSTs (printing each JSON body, answering with the count so far) and serves the files of the
// stubs/ folder by name: the custom ad placeholder images.
// Run from the project root: java stubs/kajolStubServer.java [port], by default 8765, the port of
// pom.xml's kajol.report.url and of the image addresses in res/values/strings.xml.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class kajolStubServer {

    private static int reports = 0;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        final File folder = new File("stubs");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] body;
                if (exchange.getRequestMethod().equals("POST")) {
                    try (InputStream in = exchange.getRequestBody()) {
                        System.out.println("report: " + new String(in.readAllBytes(), StandardCharsets.UTF_8));
                    }
                    synchronized (kajolStubServer.class) {
                        body = ("{\"reports\":" + ++reports + "}").getBytes(StandardCharsets.UTF_8);
                    }
                    exchange.getResponseHeaders().set("Content-Type", "application/json");
                } else {
                    File file = new File(folder, new File(exchange.getRequestURI().getPath()).getName());
                    if (!file.isFile()) {
                        exchange.sendResponseHeaders(404, -1);
                        exchange.close();
                        return;
                    }
                    body = Files.readAllBytes(file.toPath());
                    exchange.getResponseHeaders().set("Content-Type", "image/png");
                }
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
        System.out.println("kajolStubServer on http://127.0.0.1:" + port);
    }
}
