/*
 * Binds a RecyclerView in which each position is either a song row or an ad row. Positions listed
 * in adPositions are ads (type 10), and all others are songs (type 20). Song rows show a title, an
 * artist and a YouTube thumbnail built from the video id, and they report taps through
 * OnItemClickListener. Ad rows request a Facebook native ad on every bind; once it loads, its
 * media is downloaded and bindNativeAd fills the holder's views and registers the clickable ones.
 * If the ad fails before any impression, the holder switches to a custom image ad from the splash
 * screen's shared list. These images are taken in turn through nextImageIndex, loaded from the
 * local folder or the server, and saved locally. impressionLogged and nextImageIndex belong to the
 * adapter, so every ad row shares them.
 */
package com.Alvolio.Songsofkajol;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class kajolCustomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    kajolMyApplication app;
    private final OnItemClickListener clickListener;

    /**
     * One entry per position, since the item count is this list's size. Ad positions therefore
     * also occupy an index here, but only song rows read it.
     */
    ArrayList<kajolEasyPojo> songs;
    private Context context;
    /**
     * Adapter positions, not song indexes, that render as ad rows. contains is called on this list
     * for every getItemViewType lookup.
     */
    List<Integer> adPositions;
    /**
     * Incremented once per successful song bind, rebinds included.
     */
    private int loadedCount = 0;
    /**
     * Index into imagePojos of the next fallback image. It advances each time a fallback is shown
     * and wraps back to 0.
     */
    private int nextImageIndex = 0;

    kajolCustomAdapter(ArrayList<kajolEasyPojo> songs, List<Integer> adPositions, Context context, OnItemClickListener clickListener) {
        this.songs = songs;
        this.context = context;
        this.adPositions = adPositions;
        this.clickListener=clickListener;
        this.app = (kajolMyApplication) context.getApplicationContext();
    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Type 20 is a song and type 10 is an ad; any other value falls through to the song
        // layout. Returning VideoViewHolder covers both cases because NativeAdViewHolder extends
        // it.
        if (viewType == 20) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.kajollyricallatestview, parent, false);
            return new VideoViewHolder(view);
        }
        else if(viewType == 10)
        {
            return new NativeAdViewHolder(LayoutInflater.from(context)
                    .inflate(R.layout.kajollyricalitemfknativead, parent, false));
        }

        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.kajollyricallatestview, parent, false);

        return new VideoViewHolder(view);
    }
    private boolean impressionLogged = false;

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        // The type is derived from the position again rather than read from the holder, so
        // adPositions must not change between creating and binding a holder.
        int viewType = getItemViewType(position);
         if (viewType == 20) {

             try {
                 VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
                 // The song index equals the adapter position, with no offset for ad rows before
                 // it.
                 final kajolEasyPojo song = songs.get(position);



                 // The click handler captures the position at bind time, and that position is what
                 // onItemClick receives.
                 videoViewHolder.bind(song,position,clickListener);

                 videoViewHolder.titleView.setText(song.title);
                 videoViewHolder.artistView.setText(song.artist);

                 // The hqdefault thumbnail for the song's video id. Glide's default caching
                 // applies here, unlike the ad images below.
                 final String url = "http://img.youtube.com/vi/" + song.videoId + "/hqdefault.jpg";
                 Glide.with(context).load(url).into(videoViewHolder.thumbView);
                 loadedCount++;

             } catch (Exception e) {
                 // Any exception while binding a song shows a toast and leaves the screen. It
                 // finishes kajolMainActivity or calls onBackPressed on kajolFavorites; any other
                 // context gets only the toast.
                 Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();

                 if (context instanceof kajolMainActivity)
                 {
                     ((kajolMainActivity) context).finish();
                 }
                 else if (context instanceof kajolFavorites)
                 {
                     ((kajolFavorites) context).onBackPressed();
                 }
             }

        }
        else if(viewType == 10)
        {
            final NativeAdViewHolder adViewHolder = (NativeAdViewHolder) holder;

            // With no native id, the ad holder keeps its layout as inflated.
            if (app.getNative_id() != null) {
                        // A new NativeAd is created on every bind, so each rebind of an ad row
                        // after scrolling starts another request; the holder's last one is destroyed.
                        if (adViewHolder.nativeAd != null) adViewHolder.nativeAd.destroy();
                        final NativeAd nativeAd=new NativeAd(context, app.getNative_id());
                        adViewHolder.nativeAd = nativeAd;
                        NativeAdListener nativeAdListener = new NativeAdListener() {
                            @Override
                            public void onMediaDownloaded(Ad ad) {

                                // The views are filled only after the media has arrived;
                                // mediaLoaded then records that this holder shows a native ad.
                                bindNativeAd(adViewHolder, nativeAd);
                                adViewHolder.mediaLoaded = true;
                            }

                            @Override
                            public void onError(final Ad ad, AdError error) {

                                try {
                                    // Fall back to a custom image ad unless a native ad was already shown.
                                    if (impressionLogged) return;

                                    // Hidden here, and shown again only by bindNativeAd on a later
                                    // successful bind of this holder.
                                    adViewHolder.adContainer.setVisibility(View.GONE);

                                    // The fallback runs only when imagePojos is non-null and
                                    // non-empty.
                                    if (kajolSplashScreen.imagePojos != null && kajolSplashScreen.imagePojos.size() != 0) {
                                        adViewHolder.adImageLayout.setVisibility(View.VISIBLE);
                                        kajolMainActivity.getAdCustomAds();

                                        // Requires nextImageIndex to be below imagePojos.size();
                                        // adapter-wide, it lets consecutive failing ad rows show
                                        // different images.
                                        final kajolImagePojo imagePojo = kajolSplashScreen.imagePojos.get(nextImageIndex);
                                        // The last path segment serves as the file name for both
                                        // the local lookup and the saved copy. For example,
                                        // "ads/banner.png" gives "banner.png".
                                        final String[] urlParts = imagePojo.getImageUrl().split(Pattern.quote("/"));

                                        if (kajolMainActivity.customadimages.contains(urlParts[urlParts.length - 1])) {
                                            Log.d("zzzz", "Load Local");
                                            String fullpath = kajolMainActivity.customads + "/" + urlParts[urlParts.length - 1];
                                            try {
                                                // Both Glide caches are skipped. The ad label
                                                // becomes visible only when the image is ready, and
                                                // returning false still lets Glide set the image.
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
                                                                adViewHolder.adText.setVisibility(View.VISIBLE);
                                                                return false;
                                                            }
                                                        }).into(adViewHolder.adImageView);

                                            } catch (IllegalStateException e) {
                                                // If Glide.with throws IllegalStateException, it is
                                                // logged and the image view stays empty.
                                                e.printStackTrace();
                                                Log.d("zzzz", "onError: " + e.getLocalizedMessage());
                                            }

                                        } else {
                                            Log.d("zzzz", "Load Server");
                                            try {
                                                // No local copy exists, so the image is fetched from
                                                // its URL and saved into the local ad folder once
                                                // ready.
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

                                                                adViewHolder.adText.setVisibility(View.VISIBLE);

                                                                // Cache the downloaded image locally for later use.
                                                                Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                                                                // "jpg" or "jpeg" in the name selects JPEG, and
                                                                // "png" selects PNG, both at quality 100. Other
                                                                // names write no image data.
                                                                try (FileOutputStream out = new FileOutputStream(kajolMainActivity.customads + "/" + urlParts[urlParts.length - 1])) {
                                                                    if (urlParts[urlParts.length - 1].toLowerCase().contains("jpg") || urlParts[urlParts.length - 1].toLowerCase().contains("jpeg")) {
                                                                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                                                                    } else if (urlParts[urlParts.length - 1].toLowerCase().contains("png")) {
                                                                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                                                                    }
                                                                } catch (Exception e) {
                                                                    // A failed save is only logged, and the image stays
                                                                    // displayed.
                                                                    e.printStackTrace();
                                                                    Log.d("zzzz", "onResourceReady: " + e.getLocalizedMessage());
                                                                }
                                                                return false;
                                                            }
                                                        })
                                                        .into(adViewHolder.adImageView);
                                            } catch (IllegalStateException e) {
                                                e.printStackTrace();
                                                Log.d("zzzz", "onError: " + e.getLocalizedMessage());
                                            }
                                        }

                                        // Tapping the fallback reports the tap, then opens the store
                                        // details page for the id held in getImageName().
                                        adViewHolder.adImageLayout.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                new kajolCustomeAdTask(imagePojo.getImageName(), context);
                                                kajolSplashScreen.call = true;
                                                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + imagePojo.getImageName())));
                                            }
                                        });

                                        // Rotate through the custom ad images.
                                        if (nextImageIndex == kajolSplashScreen.imagepojoname.size() - 1) {
                                            // The wrap bound is imagepojoname's size. With three
                                            // names the index runs 0, 1, 2, and then resets here
                                            // to 0.
                                            nextImageIndex = 0;
                                        } else {
                                            nextImageIndex++;
                                        }
                                    }

                                } catch (IllegalArgumentException e) {
                                    // An IllegalArgumentException during fallback setup is printed
                                    // and swallowed, and the ad container stays hidden.
                                    e.printStackTrace();
                                }

                            }



                            @Override
                            public void onAdLoaded(Ad ad) {
                                // Callbacks from any ad other than the one created in this bind
                                // are ignored.
                                if (ad != nativeAd) {
                                    return;
                                }

                                // Loading uses MediaCacheFlag.NONE, so media is fetched here, and
                                // onMediaDownloaded then binds the views.
                                nativeAd.downloadMedia();
                            }

                            @Override
                            public void onAdClicked(Ad ad) {

                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {
                                // Shared flag: after this, no ad row in this adapter falls back to
                                // a custom image.
                                impressionLogged = true;
                            }
                        };

                        // The listener is set before loadAd, so every callback of this request
                        // reaches it.
                        nativeAd.setAdListener(nativeAdListener);

                        // Load a new NativeAd
                        nativeAd.loadAd(NativeAdBase.MediaCacheFlag.NONE);
            }
        }


    }


    /**
     * Must run on the main thread after media download. It fills the ad views, registers
     * interaction and makes the container visible again.
     */
    private void bindNativeAd(NativeAdViewHolder holder, NativeAd nativeAd) {
        // Clears any earlier view registration of this ad before it is registered on this holder's
        // views.
        nativeAd.unregisterView();

        AdOptionsView adOptionsView = new AdOptionsView(holder.adContainer.getContext(), nativeAd, holder.adContainer);
        // The old AdOptionsView is removed before the new one is added, so a rebound holder
        // carries exactly one.
        holder.adChoicesContainer.removeAllViews();
        holder.adChoicesContainer.addView(adOptionsView, 0);

        // Set the Text.
        holder.adTitle.setText(nativeAd.getAdvertiserName());
        holder.adBody.setText(nativeAd.getAdBodyText());
        holder.adSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE, so the button keeps its space in the layout when the ad has
        // no call to action.
        holder.callToActionButton.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        holder.callToActionButton.setText(nativeAd.getAdCallToAction());
        holder.sponsoredLabel.setText(nativeAd.getSponsoredTranslation());


        // Only the title and the call-to-action button are passed as clickable, so taps elsewhere
        // in the container are not registered as ad clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(holder.adTitle);
        clickableViews.add(holder.callToActionButton);


        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(
                holder.adContainer,
                holder.adMedia,
                holder.adIcon,
                clickableViews);

        // Undoes any hiding done by an earlier fallback in this recycled holder.
        holder.adContainer.setVisibility(View.VISIBLE);

    }

    @Override
    public int getItemViewType(int position) {
        // For example, with adPositions [3, 8], positions 3 and 8 get type 10 and every other
        // position gets type 20.
        return adPositions.contains(position) ? 10 : 20;
    }

    @Override
    public int getItemCount() {
        // Ad rows add nothing to the count; they replace song indexes.
        return songs.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches the song row's views so that binding does not look them up again.
     */
    class VideoViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView artistView;
        ImageView thumbView;


        VideoViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.videotitle);
            artistView = view.findViewById(R.id.videoartist);
            thumbView = view.findViewById(R.id.imglatest);

        }

        /**
         * Replaces any previous click listener on the row view, so a recycled holder reports only
         * its latest song.
         */
        void bind(final kajolEasyPojo song, final int position, final OnItemClickListener listener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    listener.onItemClick(song, position);
                }
            });
        }



    }

    public interface OnItemClickListener {
        void onItemClick(kajolEasyPojo item, int position);
    }

    /**
     * Extends VideoViewHolder, so its constructor also looks up the song-row ids in the ad layout;
     * findViewById returns null for any id that layout lacks.
     */
    private class NativeAdViewHolder extends VideoViewHolder {
        NativeAdLayout adContainer;
        AdIconView adIcon;
        TextView adTitle;
        MediaView adMedia;
        TextView adSocialContext;
        TextView adBody;
        Button callToActionButton;
        LinearLayout adChoicesContainer;
        TextView sponsoredLabel;
        RelativeLayout adImageLayout;
        ImageView adImageView;
        TextView adText;
        /**
         * Set once native media has been bound into this holder; it is not reset when a later bind
         * falls back to an image.
         */
        boolean mediaLoaded;
        /**
         * The ad from this holder's last bind.
         */
        NativeAd nativeAd;

        public NativeAdViewHolder(View view) {
            super(view);

            adContainer = view.findViewById(R.id.fb_native_ad_container);
            adIcon = view.findViewById(R.id.native_ad_icon);
            adTitle = view.findViewById(R.id.native_ad_title);
            adMedia = view.findViewById(R.id.native_ad_media);
            adSocialContext = view.findViewById(R.id.native_ad_social_context);
            adBody = view.findViewById(R.id.native_ad_body);
            callToActionButton = view.findViewById(R.id.native_ad_call_to_action);
            adChoicesContainer = view.findViewById(R.id.ad_choices_container);
            sponsoredLabel = view.findViewById(R.id.sponsored_label);
            adImageLayout = view.findViewById(R.id.adimagelayout);
            adImageView = view.findViewById(R.id.adimageview);
            adText = view.findViewById(R.id.adtext);

            mediaLoaded = false;

        }
    }


}
