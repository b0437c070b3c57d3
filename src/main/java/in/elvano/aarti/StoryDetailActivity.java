/*
 * Shows one story: the headline and share text come from the launching intent's extras, while the
 * story's body rows are read live from the Firebase Realtime Database node "StoryDetail" and
 * rendered by StoryDetailAdapter through a list the two share by reference. Around the content it
 * loads an AdMob banner, an exit interstitial and a horizontal strip of Facebook native ads, and
 * the ad callbacks show or hide the card that holds that strip. The floating button shares the
 * headline to WhatsApp and falls back to a general share chooser. onCreate must run first, since
 * it creates the query, listener and banner that onDestroy later releases.
 */
package in.elvano.aarti;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdScrollView;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdsManager;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

public class StoryDetailActivity extends AppCompatActivity implements AdListener, NativeAdsManager.Listener {
    public String STORY_DETAIL_API;
    /**
     * These three are filled in onCreate from the extras that StoryListAdapter puts on the
     * launching intent.
     */
    public String storyHeadline;
    public String storyImage;
    public String storyCode;
    /**
     * Alias for this activity, used wherever a Context is needed: inflater, analytics, adapter,
     * share logger and toasts.
     */
    final Context activityContext = this;
    private FirebaseAnalytics mFirebaseAnalytics;
    private TextView HeaderTitle;
    private ImageView HeaderImage;
    RecyclerView storyRecyclerView;
    StoryDetailAdapter storyDetailAdapter;
    LayoutInflater layoutInflater;
    private TextView ViralTag;
    private Button WAShare;
    private Button FBShare;
    /**
     * Handed by reference to StoryDetailAdapter in onCreate, so the database listener's clear and
     * add calls change exactly what the adapter displays; holds StoryDetailEntity objects.
     */
    private List<Object> StoryDetail = new ArrayList<>();
    private InterstitialAd mInterstitialAd;
    public com.google.android.gms.ads.AdView mAdView;
    private FirebaseDatabase mFirebaseInstance;
    private DatabaseReference mReference;
    // Kept so that onDestroy can remove the listener that onCreate adds.
    private Query StoryDetailQuery;
    ValueEventListener StoryDetailListener;
    // FACEBOOK Native AD
    private NativeAdScrollView scrollView;
    private AlertDialog dialog;
    private NativeAdsManager manager;
    /**
     * Card around the native-ad strip: made VISIBLE when ads load and GONE on either error
     * callback.
     */
    private CardView FB_Horizontal;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.story_detail);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(activityContext);
        // getExtras() returns null when the intent carries no extras, so this activity expects to
        // be started with a bundle, as StoryListAdapter does.
        storyHeadline = getIntent().getExtras().getString("storyHeadline");
        storyImage = getIntent().getExtras().getString("storyImage");
        storyCode = getIntent().getExtras().getString("storyCode");
        STORY_DETAIL_API = storyCode;
        layoutInflater = (LayoutInflater) activityContext.getSystemService(activityContext.LAYOUT_INFLATER_SERVICE);
        HeaderTitle = findViewById(R.id.story_headline);
        // The headline appears twice: as the action bar title and in the header text view.
        setTitle(storyHeadline);
        HeaderTitle.setText(storyHeadline);
        FB_Horizontal = findViewById(R.id.fb_horizontal);
        storyRecyclerView = findViewById(R.id.story_Rview);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activityContext);
        storyRecyclerView.setLayoutManager(layoutManager);
        storyDetailAdapter = new StoryDetailAdapter(activityContext, StoryDetail);
        storyRecyclerView.setAdapter(storyDetailAdapter);
        // Getting Firebase Database Instance
        mFirebaseInstance = FirebaseDatabase.getInstance();
        mReference = mFirebaseInstance.getReference();
        // Matches every child of "StoryDetail" whose "code" equals storyCode, so one story can be
        // spread over several entries, each becoming one row in the list.
        StoryDetailQuery = mReference.child("StoryDetail").orderByChild("code").equalTo(storyCode);
        StoryDetailListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Each callback delivers the full matching set, so the list is emptied first;
                // otherwise three rows followed by one edit would leave six rows on screen.
                StoryDetail.clear();
                storyDetailAdapter.notifyDataSetChanged();
                for (DataSnapshot postsnapshot : dataSnapshot.getChildren()) {
                    StoryDetailEntity item = postsnapshot.getValue(StoryDetailEntity.class);
                    StoryDetail.add(item);
                    storyDetailAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        };
        // A value listener stays attached and fires again on every change to the matching entries
        // until onDestroy removes it.
        StoryDetailQuery.addValueEventListener(StoryDetailListener);
        // Initialize Floating Action Button
        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                whatsappShare();
            }
        });
        mAdView = findViewById(R.id.storyBannerAd);
        // The test device id from resources makes that device receive test ads rather than live
        // ones.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(activityContext.getString(R.string.test_device))
                .build();

        mAdView.loadAd(adRequest);
        // Interstitial at Page Exit
        mInterstitialAd = newInterstitialAd();
        loadInterstitial();
        // Asks for up to 5 native ads for the placement id in resources; the results arrive in
        // onAdsLoaded or onAdError on this activity.
        manager = new NativeAdsManager(getApplicationContext(), getResources().getString(R.string.Story_Detail_HSCROLL), 5);
        manager.setListener(this);
        manager.loadAds(NativeAdBase.MediaCacheFlag.ALL);
        AdSettings.addTestDevice(getResources().getString(R.string.fb_test_device));
    }

    /**
     * Runs when the manager's batch is ready and may run again, which is why any earlier strip is
     * taken out of hscrollNotif before a new HEIGHT_300 strip is added.
     */
    @Override
    public void onAdsLoaded() {
        FB_Horizontal.setVisibility(View.VISIBLE);
        if (scrollView != null) {
            LinearLayout scroll = findViewById(R.id.hscrollNotif);
            scroll.removeView(scrollView);
        }
        scrollView = new NativeAdScrollView(StoryDetailActivity.this, manager, NativeAdView.Type.HEIGHT_300);
        LinearLayout scroll = findViewById(R.id.hscrollNotif);
        scroll.addView(scrollView);
    }

    /**
     * Manager-level failure: no ads came back, so the empty card is hidden.
     */
    @Override
    public void onAdError(com.facebook.ads.AdError adError) {
        FB_Horizontal.setVisibility(View.GONE);
    }

    /**
     * Per-ad failure callback from AdListener; it hides the card the same way.
     */
    @Override
    public void onError(Ad ad, com.facebook.ads.AdError error) {
        FB_Horizontal.setVisibility(View.GONE);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        FB_Horizontal.setVisibility(View.VISIBLE);
    }

    /**
     * Click and impression callbacks are required by AdListener but take no action here.
     */
    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    /**
     * Builds the exit interstitial for the ad unit in resources; load and failure callbacks do
     * nothing, and onAdClosed requests a fresh ad so the next show has content.
     */
    private InterstitialAd newInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.Story_Exit_Interstitial));
        interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdClosed() {
                loadInterstitial();
            }
        });
        return interstitialAd;
    }

    /**
     * Needs mInterstitialAd already set, which holds because onCreate assigns it before the first
     * call and onAdClosed only fires on that same object.
     */
    private void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().
                addTestDevice(getResources().getString(R.string.test_device))
                .setRequestAgent("android_studio:ad_template").build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Shows the ad only when it has finished loading; otherwise leaving proceeds with no ad.
     */
    private void showInterstitial() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    /**
     * Generic share through the system chooser, used directly or as the fallback from
     * whatsappShare. For a headline "H" the text becomes "H \n \n" plus the share message, "* "
     * and the short link. The story_share event with medium "Other Apps" is logged as soon as the
     * chooser starts, whether or not the user completes a share.
     */
    public void doShare() {
        AppEventsLogger logger = AppEventsLogger.newLogger(activityContext);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.share));
        String sAux = storyHeadline +
                " \n \n" + getResources().getString(R.string.whatsapp_share_msg) + "* " +
                getResources().getString(R.string.short_link);
        intent.putExtra(Intent.EXTRA_TEXT, sAux);
        startActivity(Intent.createChooser(intent, getResources().getString(R.string.share)));
        Bundle bundle = new Bundle();
        bundle.putString("StoryName", storyHeadline);
        bundle.putString("ShareMedium", "Other Apps");
        mFirebaseAnalytics.logEvent("story_share", bundle);
    }

    /**
     * Same text as doShare but aimed only at the com.whatsapp package. If that app is missing,
     * startActivity throws ActivityNotFoundException before the "WhatsApp" event is logged; a
     * toast is shown and doShare runs, which logs "Other Apps" instead.
     */
    public void whatsappShare() {
        AppEventsLogger logger = AppEventsLogger.newLogger(activityContext);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage("com.whatsapp");
        String sAux = storyHeadline +
                " \n \n" + getResources().getString(R.string.whatsapp_share_msg) + "* " +
                getResources().getString(R.string.short_link);
        intent.putExtra(Intent.EXTRA_TEXT, sAux);
        try {
            startActivity(intent);
            Bundle bundle = new Bundle();
            bundle.putString("StoryName", storyHeadline);
            bundle.putString("ShareMedium", "WhatsApp");
            mFirebaseAnalytics.logEvent("story_share", bundle);
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(activityContext,
                    getResources().getString(R.string.whatsapp_not_installed),
                    Toast.LENGTH_SHORT).show();
            doShare();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_story_detail, menu);
        return true;
    }

    /**
     * The Up arrow is routed to onBackPressed so it also gets the exit interstitial; true is
     * returned for every item, marking each as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
        }

        return true;
    }

    /**
     * Shows the exit interstitial if it is loaded, then performs the normal back handling for this
     * activity.
     */
    @Override
    public void onBackPressed() {
        showInterstitial();
        super.onBackPressed();
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Detaches the database listener so later changes no longer touch the list or adapter of a
     * destroyed screen, and releases the banner; both fields are set in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        StoryDetailQuery.removeEventListener(StoryDetailListener);
        mAdView.destroy();
        finish();
    }
}
