/*
 * Sends one JSON POST as soon as an instance is constructed. The constructor stores the given name
 * and context, then builds a body holding a fixed name, that title and a type of 2. It posts the
 * body with Volley to the address that the native sendurl method returns, and only logs the reply
 * or the error. The static block loads the native library when the class is first initialized,
 * before any instance can call sendurl.
 */
package com.Alvolio.Songsofkajol;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONException;
import org.json.JSONObject;

public class kajolCustomeAdTask {

    private Context context;
    private String title;

    /**
     * The request fires from inside the constructor, so creating an instance posts once; the
     * context must be usable by Volley to build its queue.
     */
    kajolCustomeAdTask(String name, Context context) {
        title = name;
        this.context = context;
        sendRequest();
    }

    private void sendRequest() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", "Kajol Video Songs Lyrics");
            jsonObject.put("title", title);
            jsonObject.put("type", 2);

            // A new Volley queue is built on every call and stopped once its request has answered;
            // the request runs asynchronously and this method returns before any response.
            final RequestQueue requestQueue = Volley.newRequestQueue(context);
            JsonObjectRequest postRequest = new JsonObjectRequest(Request.Method.POST, sendurl(),
                    jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    requestQueue.stop();
                    logResponse(response);
                }

                public void logResponse(JSONObject response) {
                    Log.d("zzzz", "onResponse: " + response);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    requestQueue.stop();
                    Log.d("zzzz", "onErrorResponse: " + error.getMessage());
                }
            }
            );

            requestQueue.add(postRequest);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public native String sendurl();

    static {
        System.loadLibrary("native-lib");
    }

}
