/*
 * Supplies rows for a list view: one text row per string in the list, then one extra last row that
 * holds an ad. For the ad row, a Facebook native ad is requested with the application's native id.
 * When it loads, its media is downloaded, and then a rendered ad view is added to the container.
 * If the request fails before any impression has been logged, the native container is hidden and
 * the first custom image ad from the splash screen's shared list is shown instead. That image is
 * read from the local ad folder when its file name is listed there, or fetched from its URL and
 * saved there. The impressionLogged flag and the rowNativeAd reference live on the adapter, so
 * every rebuild of the ad row shares them.
 */
package com.Alvolio.Songsofkajol;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;

import java.io.FileOutputStream;
import java.util.List;
import java.util.regex.Pattern;

public class kajolCategoryAdapter extends BaseAdapter
{
    /**
     * Category labels. Row i shows items[i] for every i below items.size(); the position equal to
     * items.size() is the ad row.
     */
    private List<String> items;
    Context context;
    private kajolMyApplication app;

    public kajolCategoryAdapter(Context c, List<String> items)
    {
        this.context = c;
        this.items = items;
        // The cast needs the application object to be a kajolMyApplication, or construction throws
        // ClassCastException.
        this.app = (kajolMyApplication) c.getApplicationContext();
    }

    public int getCount()
    {
        // One more than the label count, so the last position is the ad row. For example, 5 labels
        // give 6 rows, with position 5 as the ad; an empty list still gives one row, the ad.
        return this.items.size() + 1;
    }

    public Object getItem(int position)
    {
        // Reads the label list directly, so it has entries only for positions below items.size();
        // the ad position has no entry here.
        return this.items.get(position);
    }

    public long getItemId(int position)
    {
        return position;
    }

    /**
     * Set once the native ad reports an impression and never cleared. After that, onError returns
     * at once for this ad row and for every later ad row this adapter builds.
     */
    private boolean impressionLogged = false;
    /**
     * The ad row's NativeAd from the last getView, destroyed when the row is built again.
     */
    private NativeAd rowNativeAd;


    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Neither branch reuses convertView. Each call inflates a fresh layout, so reaching the
        // last position rebuilds the ad row and starts a new ad request.
        if (position == this.items.size())
        {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.kajollyricalcategoryad, parent, false);
            final RelativeLayout nativeAdContainer = convertView.findViewById(R.id.catnativead);
            final RelativeLayout adimagelayout = convertView.findViewById(R.id.catadimagelayout);
            final TextView adtext = convertView.findViewById(R.id.catadtext);
            final ImageView adimageview = convertView.findViewById(R.id.catadimageview);

            // With no native id, nothing is requested and the ad row keeps the layout as inflated.
            if (app.getNative_id() != null) {
                // The previous row's ad is destroyed before its reference is replaced, so the
                // adapter keeps at most one ad of its own alive.
                if (rowNativeAd != null) rowNativeAd.destroy();
                final NativeAd nativeAd = new NativeAd(context, app.getNative_id());
                rowNativeAd = nativeAd;
                NativeAdListener nativeAdListener = new NativeAdListener() {

                    @Override
                    public void onMediaDownloaded(Ad ad) {
                        nativeAd.unregisterView();

                        // render builds a full template view of the ad at the HEIGHT_300 size.
                        // addView appends it to the container without removing existing children.
                        View adView = NativeAdView.render(context, nativeAd, NativeAdView.Type.HEIGHT_300);

                        // Add the Ad view into the ad container.
                        nativeAdContainer.addView(adView);
                    }

                    @Override
                    public void onError(final Ad ad, AdError error) {

                        try {
                            // Fall back to a custom image ad unless the native ad was already shown.
                            if (impressionLogged) return;
                            // The native container is hidden first, so only the image fallback is
                            // visible from here on.
                            nativeAdContainer.setVisibility(View.GONE);

                            // The fallback runs only when imagepojoname is non-null and non-empty;
                            // the image itself is taken from imagePojos.
                            if (kajolSplashScreen.imagepojoname != null && kajolSplashScreen.imagepojoname.size() != 0) {
                                adimagelayout.setVisibility(View.VISIBLE);
                                kajolMainActivity.getAdCustomAds();

                                // The first entry is used every time, so this row always shows the
                                // same custom image.
                                final kajolImagePojo imagePojo = kajolSplashScreen.imagePojos.get(0);
                                // The last path segment is the file name used both to find a local
                                // copy and to name the saved one. For example, a URL ending in
                                // "ads/banner.png" gives "banner.png".
                                final String[] urlParts = imagePojo.getImageUrl().split(Pattern.quote("/"));

                                if (kajolMainActivity.customadimages.contains(urlParts[urlParts.length - 1])) {
                                    String fullpath = kajolMainActivity.customads + "/" + urlParts[urlParts.length - 1];
                                    Log.d("zzzz", "Load Local");

                                    try {
                                        // Glide's disk and memory caches are both skipped, so
                                        // every build decodes the file again. The listener only
                                        // reveals the ad label once the image is ready, and
                                        // returning false lets Glide still place the image into
                                        // the view.
                                        Glide.with(context)
                                                .setDefaultRequestOptions(new RequestOptions()
                                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                                        .skipMemoryCache(true)).load(fullpath)
                                                .addListener(new RequestListener<Drawable>() {
                                                    @Override
                                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                        return false;
                                                    }

                                                    @Override
                                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                        adtext.setVisibility(View.VISIBLE);
                                                        return false;
                                                    }
                                                }).into(adimageview);


                                    } catch (IllegalStateException e) {
                                        // If Glide.with throws IllegalStateException, it is logged
                                        // and the image view stays empty.
                                        e.printStackTrace();
                                        Log.d("zzzz", "onError: " + e.getLocalizedMessage());
                                    }

                                } else {
                                    Log.d("zzzz", "Load Server");
                                    try {
                                        // No local copy exists, so the image is loaded from its
                                        // URL with the same cache settings; it is written to the
                                        // local folder once ready.
                                        Glide.with(context)
                                                .setDefaultRequestOptions(new RequestOptions()
                                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                                        .skipMemoryCache(true))
                                                .load(imagePojo.getImageUrl())
                                                .addListener(new RequestListener<Drawable>() {
                                                    @Override
                                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                        return false;
                                                    }

                                                    @SuppressLint("NewApi")
                                                    @Override
                                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                                                        adtext.setVisibility(View.VISIBLE);

                                                        // Cache the downloaded image locally for later use.
                                                        Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                                                        // The file name chooses the format: names containing
                                                        // "jpg" or "jpeg" are written as JPEG, and names
                                                        // containing "png" as PNG, both at quality 100. Any
                                                        // other name writes no image data.
                                                        try (FileOutputStream out = new FileOutputStream(kajolMainActivity.customads + "/" + urlParts[urlParts.length - 1])) {
                                                            if (urlParts[urlParts.length - 1].toLowerCase().contains("jpg") || urlParts[urlParts.length - 1].toLowerCase().contains("jpeg")) {
                                                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                                                            } else if (urlParts[urlParts.length - 1].toLowerCase().contains("png")) {
                                                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                                                            }
                                                        } catch (Exception e) {
                                                            // A failed write is only logged, and the image
                                                            // already shown stays on screen.
                                                            e.printStackTrace();
                                                            Log.d("zzzz", "onResourceReady: " + e.getLocalizedMessage());
                                                        }
                                                        return false;
                                                    }
                                                })
                                                .into(adimageview);
                                    } catch (IllegalStateException e) {
                                        e.printStackTrace();
                                        Log.d("zzzz", "onError: " + e.getLocalizedMessage());
                                    }
                                }

                                // Tapping the fallback image reports the tap, then opens the store
                                // details page for the id held in getImageName().
                                adimagelayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        new kajolCustomeAdTask(imagePojo.getImageName(), context);
                                        kajolSplashScreen.call = true;
                                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + imagePojo.getImageName())));
                                    }
                                });


                            }

                        } catch (IllegalArgumentException e) {
                            // An IllegalArgumentException anywhere in the fallback setup is
                            // printed and swallowed, and the native container stays hidden.
                            e.printStackTrace();
                        }

                    }



                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Callbacks for any ad object other than this row's own are ignored.
                        if (nativeAd != ad) {
                            return;
                        }

                        // loadAd uses MediaCacheFlag.NONE, so media is fetched only here, after
                        // the load; onMediaDownloaded is what finally renders the ad.
                        nativeAd.downloadMedia();
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Records the impression so that a later error on this adapter no longer
                        // swaps in the image fallback.
                        impressionLogged = true;
                    }
                };

                // The listener is attached before loadAd, so no callback from this request can be
                // missed.
                nativeAd.setAdListener(nativeAdListener);

                // Load a new NativeAd
                nativeAd.loadAd(NativeAdBase.MediaCacheFlag.NONE);
            }


        }
        else
        {
            // Label row: inflated fresh and filled with items[position].
            convertView = LayoutInflater.from(this.context).inflate(R.layout.kajollyricalcategorytext, parent, false);
            ((TextView) convertView.findViewById(R.id.cattext)).setText(this.items.get(position));
        }
        return convertView;
    }

}
