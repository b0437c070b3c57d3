/*
 * Fills a home screen with three horizontal video rows, two two-column god grids, a configurable
 * special-feed header and a banner ad. onCreateView wires each RecyclerView to an adapter over a
 * field list, then fills the lists. The video rows come from realtime-database children of
 * HomeFeed whose feedType is Katha, today's upper-case English weekday, or Special. The grids come
 * from the local DataBaseHandler. Each database listener clears its list and rebuilds it from the
 * full snapshot, so the adapters follow every update; without a network the video rows are never
 * built and the noInternet card replaces them.
 */
package in.elvano.aarti;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedAastha extends Fragment {

    /**
     * Local database handle, created and opened on each getGodList call and read for both the full
     * god list and the favourites.
     */
    private DataBaseHandler db;

    private FirebaseDatabase mFirebaseInstance;
    private DatabaseReference mReference;
    // Kept so that onDestroyView can remove the listeners that onCreateView adds.
    private Query queryInspire, queryAarti, queryFeedOne;
    ValueEventListener inspireListener, aartiListener, feedOneListener;
    private static final String HOME_FEEDS = "home_video_feeds";
    FirebaseRemoteConfig remoteConfig;

    /**
     * Raw JSON text of the home_video_feeds remote-config value; fetchRemote parses it into the
     * four string fields below.
     */
    private String homeFeedStatus;
    private TextView Video_Feed_Name, noAradhya, FeedOneName;
    private RecyclerView Aastha_Video_Feed, Aradhya_Dev_View, Daily_Aarti_View, feedOneView, God_List_View;
    private String name_of_day;
    private CardView homeFeedOne, videoFeedCard, dailyAartiCard, noInternet;

    /**
     * Parsed from the statusOne, headerOne, image and headerOneColor keys in that order; a missing
     * key stops parsing, so fields read after it keep their earlier values, which are null after a
     * first failed parse.
     */
    private String StatusOne, BGImage, NameOne, StatusOneColor;
    private ImageView card_background;

    public AdView mAdView;

    /**
     * Each list is handed to its adapter by reference, so the listeners and getGodList change a
     * row just by editing the list and calling notifyDataSetChanged.
     */
    private List<Object> VideoFeed = new ArrayList<>();
    AdapterVideoList videoFeedAdapter;

    private List<Object> GodList = new ArrayList<>();
    AdapterGodList godListAdapter;

    private List<Object> FavGodList = new ArrayList<>();
    AdapterGodList favGodAdapter;

    private List<Object> DayAarti = new ArrayList<>();
    AdapterVideoList dayAartiAdapter;

    private List<Object> feedOne  = new ArrayList<>();
    AdapterVideoList feedOneAdapter;

    LayoutInflater layoutInflater;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_aastha, container, false);

        layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        Video_Feed_Name = rootView.findViewById(R.id.VideoFeedName);
        noAradhya = rootView.findViewById(R.id.noAradhya);

        videoFeedCard = rootView.findViewById(R.id.videoFeedCard);
        dailyAartiCard = rootView.findViewById(R.id.dailyAartiCard);
        noInternet = rootView.findViewById(R.id.noInternet);

        homeFeedOne = rootView.findViewById(R.id.homeFeedOne);
        card_background = rootView.findViewById(R.id.card_background);
        FeedOneName = rootView.findViewById(R.id.FeedOneName);

        remoteConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();
        remoteConfig.setConfigSettings(configSettings);
        // The XML defaults back getString whenever no fetched values have been activated.
        remoteConfig.setDefaults(R.xml.remote_config_defaults);
        // Runs only after FeedOneName and card_background are looked up above, because the
        // completion callback writes into both.
        fetchRemote();


        // Offline, the three video rows get no layout manager or adapter and the listeners further
        // down are not added, so only the noInternet card and the god grids show data.
        if(isNetworkAvailable()) {

            Aastha_Video_Feed = rootView.findViewById(R.id.aastha_video_feed);
            // Each video row scrolls sideways and has nested scrolling turned off on both the view
            // and through ViewCompat, so it does not take part in nested scrolling with a parent.
            LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            Aastha_Video_Feed.setLayoutManager(horizontalLayoutManager);
            videoFeedAdapter = new AdapterVideoList(getContext(), VideoFeed);
            Aastha_Video_Feed.setAdapter(videoFeedAdapter);
            Aastha_Video_Feed.setNestedScrollingEnabled(false);
            ViewCompat.setNestedScrollingEnabled(Aastha_Video_Feed, false);

            Daily_Aarti_View = rootView.findViewById(R.id.daily_aarti);
            LinearLayoutManager horizontalLayoutAarti = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            Daily_Aarti_View.setLayoutManager(horizontalLayoutAarti);
            dayAartiAdapter = new AdapterVideoList(getContext(), DayAarti);
            Daily_Aarti_View.setAdapter(dayAartiAdapter);
            Daily_Aarti_View.setNestedScrollingEnabled(false);
            ViewCompat.setNestedScrollingEnabled(Daily_Aarti_View, false);

            feedOneView = rootView.findViewById(R.id.FeedOneView);
            LinearLayoutManager horizontalLayoutFeedOne = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            feedOneView.setLayoutManager(horizontalLayoutFeedOne);
            feedOneAdapter = new AdapterVideoList(getContext(), feedOne);
            feedOneView.setAdapter(feedOneAdapter);
            feedOneView.setNestedScrollingEnabled(false);
            ViewCompat.setNestedScrollingEnabled(feedOneView, false);

        }else {
            dailyAartiCard.setVisibility(View.GONE);
            videoFeedCard.setVisibility(View.GONE);
            homeFeedOne.setVisibility(View.GONE);
            noInternet.setVisibility(View.VISIBLE);
        }

        Aradhya_Dev_View = rootView.findViewById(R.id.aradhya_dev_view);
        // Two columns per row; both grids are built whether or not the device is online, because
        // their data is local.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(),2);
        Aradhya_Dev_View.setLayoutManager(gridLayoutManager);
        favGodAdapter = new AdapterGodList(getContext(), FavGodList);
        Aradhya_Dev_View.setAdapter(favGodAdapter);
        Aradhya_Dev_View.setNestedScrollingEnabled(false);
        ViewCompat.setNestedScrollingEnabled(Aradhya_Dev_View, false);

        God_List_View = rootView.findViewById(R.id.god_list);
        GridLayoutManager gridLayoutManagerGodList = new GridLayoutManager(getContext(),2);
        God_List_View.setLayoutManager(gridLayoutManagerGodList);
        godListAdapter = new AdapterGodList(getContext(), GodList);
        God_List_View.setAdapter(godListAdapter);
        God_List_View.setNestedScrollingEnabled(false);
        ViewCompat.setNestedScrollingEnabled(God_List_View, false);

        Date d = new Date();
        long dateInMillis = d.getTime();
        // Formats today in English whatever the device language, e.g. Monday, which upper-cases to
        // MONDAY and must equal the feedType stored for that day's aarti entries.
        name_of_day = new SimpleDateFormat("EEEE", Locale.ENGLISH).format(dateInMillis);
        String name_of_day_in_capital = name_of_day.toUpperCase();

        // Listeners are added only here, and all three together, so onDestroyView can treat a
        // non-null queryInspire as proof that all three exist.
        if (isNetworkAvailable()) {

            mFirebaseInstance = FirebaseDatabase.getInstance();
            mReference = mFirebaseInstance.getReference();

            // Check video for Aastha Feed
            queryInspire = mReference.child("HomeFeed").orderByChild("feedType").equalTo("Katha");
            // addValueEventListener returns the listener it was given, which is stored for
            // removal; the callback fires with the current matches and again whenever they change.
            inspireListener = queryInspire.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    // The snapshot holds every matching child, so the list is rebuilt from empty;
                    // notifying right after clearing empties the row even when no child matches.
                    VideoFeed.clear();
                    videoFeedAdapter.notifyDataSetChanged();
                    for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                        // Only heading and videoLink of each entry are kept, wrapped in a
                        // VideoListEntity for the video adapter.
                        AasthaFeedEntity aasthaFeedEntity = snapshot.getValue(AasthaFeedEntity.class);
                        String heading = aasthaFeedEntity.heading;
                        String link = aasthaFeedEntity.videoLink;
                        VideoListEntity vfe = new VideoListEntity(heading, link);
                        VideoFeed.add(vfe);
                        videoFeedAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {

                }
            });

            // Check Daily Aarti Feed

            queryAarti = mReference.child("HomeFeed").orderByChild("feedType").equalTo(name_of_day_in_capital);
            // Matches e.g. feedType MONDAY on a Monday; the day is computed once per onCreateView,
            // so a view kept past midnight still queries the previous day.
            aartiListener = queryAarti.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    DayAarti.clear();
                    dayAartiAdapter.notifyDataSetChanged();
                    for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                        AasthaFeedEntity aasthaFeedEntity = snapshot.getValue(AasthaFeedEntity.class);
                        String heading = aasthaFeedEntity.heading;
                        String link = aasthaFeedEntity.videoLink;
                        VideoListEntity vfe = new VideoListEntity(heading, link);
                        DayAarti.add(vfe);
                        dayAartiAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {

                }
            });

            // Check for Specials Feed

            queryFeedOne = mReference.child("HomeFeed").orderByChild("feedType").equalTo("Special");
            // Same clear-and-rebuild as the other two rows, for entries typed Special.
            feedOneListener = queryFeedOne.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    feedOne.clear();
                    feedOneAdapter.notifyDataSetChanged();
                    for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                        AasthaFeedEntity aasthaFeedEntity = snapshot.getValue(AasthaFeedEntity.class);
                        String heading = aasthaFeedEntity.heading;
                        String link = aasthaFeedEntity.videoLink;
                        VideoListEntity vfe = new VideoListEntity(heading, link);
                        feedOne.add(vfe);
                        feedOneAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {

                }
            });

        }

        // Must follow the creation of both grid adapters, since getGodList notifies them as it
        // fills the lists.
        getGodList();

        //Admob Banner Ad
        mAdView = rootView.findViewById(R.id.aasthaBannerAd);
        // The test-device id from resources makes that device receive test ads; other devices get
        // normal ones.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(getString(R.string.test_device))
                .build();
        mAdView.loadAd(adRequest);

        return rootView;
    }

    /**
     * True while the active network is connected or still connecting, false when there is no
     * active network; reads the service through getActivity, so the fragment must be attached.
     */
    private boolean isNetworkAvailable() {
        Context context = getActivity();
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Reloads both grids from the local database; clearing first makes a repeated call replace
     * entries rather than duplicate them, and the empty-favourites message is updated last, once
     * FavGodList is final.
     */
    private void getGodList(){
        db = new DataBaseHandler(getContext());
        db.openDataBase();

        GodList.clear();
        FavGodList.clear();

        //Normal God List
        for (GodEntity ge : db.getListofGod()){
            GodList.add(ge);
            godListAdapter.notifyDataSetChanged();
        }

        //Fav God List
        for (GodEntity ge : db.getFavGod()){
            FavGodList.add(ge);
            favGodAdapter.notifyDataSetChanged();
        }

        //Check for Empty Fav God and Update Text
        noAradhyaCheck();
    }

    /**
     * Zero favourites makes the noAradhya message visible; one or more hides it.
     */
    private void noAradhyaCheck(){
        if (FavGodList.size()==0){
            noAradhya.setVisibility(View.VISIBLE);
        }else {
            noAradhya.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches remote config, activating new values only on success, then always applies whatever
     * values are active, so a failed fetch still shows the defaults or the last activated values.
     */
    private void fetchRemote() {
        // Expiration in seconds: a cached fetch younger than 10000 seconds, about 2.8 hours, is
        // reused instead of refetched; zero, chosen only in developer mode, would bypass the
        // cache, and onCreateView sets developer mode off.
        long cacheExpiration = 10000;
        if (remoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()){
            cacheExpiration = 0;
        }

        remoteConfig.fetch(cacheExpiration)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()){
                            // Makes the just-fetched values the ones getString returns; without
                            // activation they would not be read below.
                            remoteConfig.activateFetched();
                        }
                        homeFeedStatus = remoteConfig.getString(HOME_FEEDS);
                        try {
                            // Expects one JSON object with string values; a malformed string or
                            // missing key is caught and logged, and execution continues below with
                            // whatever fields were set.
                            JSONObject feedsObject = new JSONObject(homeFeedStatus);
                            StatusOne = feedsObject.getString("statusOne");

                            NameOne = feedsObject.getString("headerOne");
                            BGImage = feedsObject.getString("image");
                            StatusOneColor = feedsObject.getString("headerOneColor");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Literal first, so a null StatusOne from failed parsing just skips the
                        // header; the colour must be a string Color.parseColor accepts, such as
                        // #RRGGBB.
                        if ("yes".equals(StatusOne)){
                            FeedOneName.setText(NameOne);
                            FeedOneName.setTextColor(Color.parseColor(StatusOneColor));
                        }

                        // The background loads whatever statusOne says; the placeholder shows
                        // until the image arrives, and fit with centerCrop scales it to fill
                        // card_background, cropping the overflow.
                        Picasso.with(getContext())
                                .load(BGImage)
                                .placeholder(R.mipmap.bg)
                                .fit()
                                .centerCrop()
                                .into(card_background);
                    }
                });
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Removing the listeners stops database callbacks from updating adapters of a view that no
        // longer exists; the ad is destroyed along with the view that holds it.
        super.onDestroyView();
        // Only an online view added the listeners.
        if (queryInspire != null) {
            queryInspire.removeEventListener(inspireListener);
            queryAarti.removeEventListener(aartiListener);
            queryFeedOne.removeEventListener(feedOneListener);
        }
        mAdView.destroy();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Requests a garbage collection, which the runtime may treat only as a hint.
        Runtime.getRuntime().gc();
    }

}
