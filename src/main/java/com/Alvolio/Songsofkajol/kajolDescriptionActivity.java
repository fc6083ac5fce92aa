/*
 * Shows one video's details taken from the launching intent, keeps its favourite state in the
 * local favourites table and opens the player screen. Ads are chosen by the "advar" extra: "1"
 * uses a Google banner and interstitial with Facebook fallbacks, "0" uses StartApp, and any other
 * value shows no ads and leaves the play button doing nothing. The favourite checkbox is preset
 * from stored ids before its listener is attached, and each toggle then inserts or deletes rows. A
 * static play counter shared by all instances decides when the Google interstitial runs. Any
 * exception during setup shows a toast and leaves the screen.
 */
package com.Alvolio.Songsofkajol;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.banner.BannerListener;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

import java.util.ArrayList;

public class kajolDescriptionActivity extends AppCompatActivity {

    TextView categoryTextView, titleTextView, descriptionTextView;
    String videoUrl, videoId, videoTitle, videoArtists, videoDescription, itemId, categoryName,adType;
    ImageView thumbnail;
    CheckBox favCheckBox;
    Button shareButton;
    private kajolMyApplication myApplication;
    private RelativeLayout.LayoutParams adParams;
    boolean enabled = true;
    /**
     * Static, so it counts play taps across every instance of this screen in the process; it
     * starts at 1 and is only ever incremented.
     */
    public static int count = 1;
    /**
     * With 3, the Google interstitial runs on the taps where count is 3, 6, 9 and so on.
     */
    int adInterval = 3;
    ProgressDialog progressDialog;
    ArrayList<kajolEasyPojo> pojoList;
    InterstitialAd interstitialAd;
    private AdView adView;
    private com.facebook.ads.AdView fbAdView;
    com.facebook.ads.InterstitialAd fbInterstitialAd;
    ImageButton btnPlay;
    private RelativeLayout bannerLayout;
    StartAppAd startAppAd;

    @SuppressLint("InlinedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Everything after super.onCreate sits in this try, so any throw during setup leads to the
        // catch at the end.
        try {
            setContentView(R.layout.kajollyricalactivity_description);
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Please Wait...");
            // Not cancelable, so the user cannot dismiss it while an interstitial loads; only the
            // ad callbacks and fallbacks close it.
            progressDialog.setCancelable(false);
            Window window = this.getWindow();
            // Clearing the translucent flag and letting the window draw system bar backgrounds is
            // what lets setStatusBarColor take effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(
                    R.color.colorPrimaryDark));

            // Only a warning; setup carries on either way.
            if (!isNetworkAvailable()) {
                Toast.makeText(this, "No Internet Connection Available", Toast.LENGTH_LONG).show();
            }

            // The application object must be a kajolMyApplication; otherwise the cast throws and
            // the catch block closes the screen.
            myApplication = (kajolMyApplication) getApplicationContext();

            bannerLayout = findViewById(R.id.descriptionLayout);
            categoryTextView = findViewById(R.id.tvcatname);
            titleTextView = findViewById(R.id.tvvideotitle);
            descriptionTextView = findViewById(R.id.tvvideodes);
            thumbnail = findViewById(R.id.imgdes);
            favCheckBox = findViewById(R.id.checkfav);
            btnPlay = findViewById(R.id.imgplay);
            shareButton = findViewById(R.id.btnshare);
            pojoList = new ArrayList<>();

            Bundle bundle = getIntent().getExtras();
            // The assert only acts when assertions are enabled; otherwise a missing extras bundle
            // throws on the next line and ends in the catch block.
            assert bundle != null;
            categoryName = bundle.getString("category_name");
            videoId = bundle.getString("video_id");
            videoTitle = bundle.getString("video_title");
            videoArtists = bundle.getString("video_artists");
            videoDescription = bundle.getString("video_description");
            videoUrl = bundle.getString("video_url");
            itemId = bundle.getString("id");
            adType = bundle.getString("advar");

            // When myApplication is set, a null adType throws at the first equals call in
            // setupBannerAd and ends in the catch block.
            assert adType != null;
            if (myApplication != null) {
                setupBannerAd();

                if (adType.equals("1")) {
                    // Without a full-screen unit id the interstitial stays null, and
                    // showInterstitialAd then goes straight to the video.
                    if (myApplication.getFull_id() != null) {
                        interstitialAd = new InterstitialAd(this);
                        interstitialAd.setAdUnitId(myApplication.getFull_id());
                    }
                } else if (adType.equals("0")) {
                    startAppAd = new StartAppAd(this);
                }
            }

            // Strips only these three paragraph and break tags; other markup stays in the text,
            // and a missing description throws here.
            videoDescription = videoDescription.replace("<p>", "");
            videoDescription = videoDescription.replace("<br />", "");
            videoDescription = videoDescription.replace("</p>", "");

            categoryTextView.setText(categoryName);
            titleTextView.setText(videoTitle);
            descriptionTextView.setText(videoDescription);
            Glide.with(this).load("http://img.youtube.com/vi/" + videoId + "/hqdefault.jpg").into(thumbnail);

            // Scans every stored id and checks the box on a match; this runs before the listener
            // is attached, so presetting the box does not insert a second row.
            kajolDatabase database = new kajolDatabase(this);
            database.open();
            Cursor cursor = database.getID();
            if (cursor.moveToFirst()) {
                do {
                    // Column 0 is the id, the only column getID selects.
                    if (itemId.equals(cursor.getString(0))) {
                        favCheckBox.setChecked(true);
                    }
                } while (cursor.moveToNext());
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
            database.close();

            // Each toggle opens its own database handle, changes rows and closes it again;
            // checking inserts the current item, unchecking deletes every row with its id.
            favCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        kajolDatabase database = new kajolDatabase(kajolDescriptionActivity.this);
                        database.open();
                        database.insertData(itemId, videoTitle, videoArtists, videoDescription, videoId, categoryName);
                        database.close();
                    } else {
                        kajolDatabase database = new kajolDatabase(kajolDescriptionActivity.this);
                        database.open();
                        database.DeleteData(itemId);
                        database.close();
                    }
                }
            });

            btnPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example with adInterval 3: taps with count 1 and 2 open the video directly,
                    // the tap with count 3 shows the interstitial, and count is raised before
                    // either call in both branches.
                    if (adType.equals("1")){
                        if (kajolDescriptionActivity.count % adInterval == 0) {
                            count++;
                            showInterstitialAd(videoId);
                        } else {
                            count++;
                            openVideoActivity(videoId);
                        }
                    }else if (adType.equals("0")){
                        // The StartApp ad is shown on every tap, and the video opens once the ad
                        // is hidden or if it was not displayed at all.
                        startAppAd.showAd(new AdDisplayListener() {
                            @Override
                            public void adHidden(Ad ad) {
                                openVideoActivity(videoId);
                            }

                            @Override
                            public void adDisplayed(Ad ad) {

                            }

                            @Override
                            public void adClicked(Ad ad) {

                            }

                            @Override
                            public void adNotDisplayed(Ad ad) {
                                openVideoActivity(videoId);
                            }
                        });
                    }

                }
            });

            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Shares plain text made of the title, the cleaned description and a store
                    // link built from this app's package name.
                    Intent sharingIntent = new Intent();
                    Resources res = getResources();
                    res.getText(res.getIdentifier("app_name", "string", getPackageName()));
                    sharingIntent.setAction(Intent.ACTION_SEND);
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, videoTitle + "\n\n" + videoDescription +
                            "\n\nDownload Kajol Video with Songs Lyrics App \nat:\n" + "https://play.google.com/store/apps/details?id=" + getPackageName());
                    sharingIntent.setType("text/plain");
                    startActivity(sharingIntent);
                }
            });

        } catch (Exception e) {
            // Any failure in setup, including the null and cast cases above, shows a toast and
            // leaves the screen through onBackPressed.
            Toast.makeText(myApplication, "Something went wrong", Toast.LENGTH_SHORT).show();
            onBackPressed();
        }
    }

    /**
     * Both banner kinds use the same full-width, bottom-centred layout params, and the Facebook
     * fallback reuses the adParams field, so it is already set when a Google banner fails.
     */
    private void setupBannerAd() {
        adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        if (adType.equals("1")) {

            // No Google banner is added when the app has no banner id, and then no Facebook
            // fallback is tried either.
            if (myApplication.getBanner_id() != null) {
                adView = new AdView(this);
                adView.setLayoutParams(adParams);
                adView.setAdSize(AdSize.BANNER);
                adView.setAdUnitId(myApplication.getBanner_id());
                bannerLayout.addView(adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);

                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        bannerLayout.removeView(adView);
                        if (myApplication.getFbbanner_id() != null){
                            fbAdView = new com.facebook.ads.AdView(kajolDescriptionActivity.this,
                                    myApplication.getFbbanner_id(), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                            fbAdView.setLayoutParams(adParams);
                            bannerLayout.addView(fbAdView);
                            fbAdView.setAdListener(new com.facebook.ads.AdListener() {
                                @Override
                                public void onError(com.facebook.ads.Ad ad, AdError adError) {
                                }
                                @Override
                                public void onAdLoaded(com.facebook.ads.Ad ad) {
                                }
                                @Override
                                public void onAdClicked(com.facebook.ads.Ad ad) {
                                }
                                @Override
                                public void onLoggingImpression(com.facebook.ads.Ad ad) {
                                }
                            });
                            fbAdView.loadAd();
                        }
                    }
                });
            }
        } else if (adType.equals("0")){
            // The StartApp banner is added to the layout at once, with no explicit load call or
            // fallback here.
            Banner banner = new Banner(this, new BannerListener() {
                @Override
                public void onReceiveAd(View view) {

                }
                @Override
                public void onFailedToReceiveAd(View view) {

                }
                @Override
                public void onClick(View view) {

                }
            });
            banner.setLayoutParams(adParams);
            bannerLayout.addView(banner);
        }
    }

    /**
     * The dialog is shown before loading and hidden when an ad appears, the Facebook load fails or
     * no ad is left to try. The order is Google interstitial, then Facebook, then straight to the video.
     */
    private void showInterstitialAd(final String videoId) {
        progressDialog.show();
        AdRequest adRequest = new AdRequest.Builder().build();
        // interstitialAd is null when no full-screen id was available in onCreate; then the dialog
        // is closed and the video opens at once.
        if (interstitialAd!= null){
            interstitialAd.loadAd(adRequest);

            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    } else {
                        progressDialog.cancel();
                    }
                    interstitialAd.show();
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // The video opens only after the user closes the ad, not when it is shown.
                    openVideoActivity(videoId);

                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    // Falls back to a Facebook interstitial when a Facebook full-screen id exists;
                    // otherwise the dialog is closed and the video opens.
                    if (myApplication.getFbfull_id() != null){

                        fbInterstitialAd = new com.facebook.ads.InterstitialAd(kajolDescriptionActivity.this, myApplication.getFbfull_id());
                        fbInterstitialAd.setAdListener(new InterstitialAdListener() {
                            @Override
                            public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                } else {
                                    progressDialog.cancel();
                                }

                            }

                            @Override
                            public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                                // The Facebook ad is destroyed before moving on in both the
                                // dismiss and error paths, so each instance serves one display.
                                fbInterstitialAd.destroy();
                                openVideoActivity(videoId);
                            }

                            @Override
                            public void onError(com.facebook.ads.Ad ad, AdError adError) {
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                } else {
                                    progressDialog.cancel();
                                }
                                fbInterstitialAd.destroy();
                                openVideoActivity(videoId);
                            }

                            @Override
                            public void onAdLoaded(com.facebook.ads.Ad ad) {
                                // Shown as soon as it loads; the dialog is closed later, in
                                // onInterstitialDisplayed.
                                fbInterstitialAd.show();
                            }

                            @Override
                            public void onAdClicked(com.facebook.ads.Ad ad) {

                            }

                            @Override
                            public void onLoggingImpression(com.facebook.ads.Ad ad) {

                            }
                        });
                        fbInterstitialAd.loadAd();

                    }else {
                        progressDialog.dismiss();
                        openVideoActivity(videoId);
                    }
                }
            });
        }else {
            progressDialog.dismiss();
            openVideoActivity(videoId);
        }
    }

    /**
     * The extra comes from the videoId field rather than the parameter; every caller here passes
     * that same field value, so the two agree.
     */
    private void openVideoActivity(String videoId) {
        Intent videoIntent = new Intent(kajolDescriptionActivity.this, kajolVideo.class);
        videoIntent.putExtra("video_id", this.videoId);
        startActivity(videoIntent);
    }

    /**
     * True only when there is an active network that reports itself connected; no active network
     * gives false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        assert connectivityManager != null;
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resets the static call flag on kajolSplashScreen each time this screen resumes, and
        // again when it is destroyed.
        kajolSplashScreen.call = false;
        if (adView!=null)adView.resume();
        // StartApp is told about resume and pause only for ad type "0", the only case where
        // startAppAd may have been created.
        if (adType!= null) if (adType.equals("0"))startAppAd.onResume();
    }

    @Override
    protected void onPause() {
        // The Google banner is paused before the activity's own pause and resumed after its
        // resume, and both banners are destroyed in onDestroy.
        if (adView!=null)adView.pause();
        super.onPause();
        if (adType!= null) if (adType.equals("0"))startAppAd.onPause();
    }

    @Override
    protected void onDestroy() {
        kajolSplashScreen.call = false;
        if (adView!=null)adView.destroy();
        if (fbAdView!=null)fbAdView.destroy();
        super.onDestroy();
    }

}
