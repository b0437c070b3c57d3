/*
 * Shows one god's detail screen. The name and image come from the launching intent, and the aarti,
 * chalisa and pooja cards and the favourite checkbox come from the local database row. Three
 * horizontal video rows are filled live from the Firebase GodVideo node. All setup happens in
 * onCreate, and godID picks both the database row and the Firebase query. The listener refills the
 * feedOne, feedTwo and feedThree lists handed to the three adapters, and visibilityCheck hides
 * each card whose list is empty. onDestroy detaches the listener and destroys the banner ad.
 */
package in.elvano.aarti;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class GodActivity extends AppCompatActivity {

    /**
     * Row loaded for GodID; the three card click handlers read its texts and the favourite
     * checkbox updates its fav value.
     */
    private GodEntity godEntity;
    private String God;
    private String GodImage;
    private int GodID;
    /**
     * First taken from the fav extra, then replaced by the stored value from godEntity before the
     * checkbox state is set.
     */
    private int GodFav;

    private TextView godName;
    private ImageView godImage;

    private TextView feedOneName;
    private TextView feedTwoName;
    private TextView feedThreeName;

    private RecyclerView feedOneView;
    private RecyclerView feedTwoView;
    private RecyclerView feedThreeView;

    /**
     * Each list backs one feed row; onDataChange clears and refills them, and visibilityCheck
     * decides card visibility from their sizes.
     */
    private List<Object> feedOne = new ArrayList<>();
    private List<Object> feedTwo = new ArrayList<>();
    private List<Object> feedThree = new ArrayList<>();

    private CheckBox aradhyaDevCB;

    private CardView aartiCard;
    private CardView chalisaCard;
    private CardView poojaCard;

    /**
     * Containers around the three feed rows, hidden or shown by visibilityCheck and by the offline
     * check in onCreate.
     */
    private CardView videoFeedOne;
    private CardView videoFeedTwo;
    private CardView videoFeedThree;

    /**
     * Made visible only when onCreate finds no active network, at the same moment the feed cards
     * are hidden.
     */
    private CardView noInternet;

    private String Aarti;
    private String Chalisa;
    private String PoojaOne;
    private String PoojaTwo;
    private String PoojaThree;

    private FirebaseDatabase mFirebaseInstance;
    private DatabaseReference mReference;
    // Kept so that onDestroy can remove the listener that onCreate adds.
    private Query godVideoQuery;
    ValueEventListener godVideoListener;

    AdapterVideoList feedOneAdapter;
    AdapterVideoList feedTwoAdapter;
    AdapterVideoList feedThreeAdapter;

    private LinearLayout sharingView;

    /**
     * The activity itself, used as the Context inside anonymous listeners for adapters, Picasso,
     * intents and toasts.
     */
    final Context context = this;

    /**
     * Opened in onCreate before the first read; getGodDetail and updateFavGod both go through it.
     */
    private DataBaseHandler db;

    public AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_god);

        // Shows the up arrow; onOptionsItemSelected sends its home id to onBackPressed.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);

        godName = findViewById(R.id.god_name);
        godImage = findViewById(R.id.god_image);

        feedOneName = findViewById(R.id.FeedOneName);
        feedTwoName = findViewById(R.id.FeedTwoName);
        feedThreeName = findViewById(R.id.FeedThreeName);

        aartiCard = findViewById(R.id.aartiCard);
        chalisaCard = findViewById(R.id.chalisaCard);
        poojaCard = findViewById(R.id.poojaCard);

        aradhyaDevCB = findViewById(R.id.aradhyaCheckBox);

        videoFeedOne = findViewById(R.id.videoFeedOne);
        videoFeedTwo = findViewById(R.id.videoFeedTwo);
        videoFeedThree = findViewById(R.id.videoFeedThree);

        noInternet = findViewById(R.id.noInternet);

        // The launching intent must carry extras, or getExtras() returns null here. A missing
        // godID or fav reads as 0, and a missing god or godImage reads as null.
        God = getIntent().getExtras().getString("god");
        GodImage = getIntent().getExtras().getString("godImage");
        GodID = getIntent().getExtras().getInt("godID");
        GodFav = getIntent().getExtras().getInt("fav");

        db = new DataBaseHandler(this);
        db.openDataBase();

        // godEntity is needed by the card handlers and the checkbox set up below, so it is read
        // here before they are wired.
        godEntity = db.getGodDetail(GodID);

        setTitle(God);
        godName.setText(God);

        feedOneName.setText(getResources().getString(R.string.feed_one));
        feedTwoName.setText(getResources().getString(R.string.feed_two));
        feedThreeName.setText(getResources().getString(R.string.feed_three));

        // Loads the image URL from the intent, scaled to fill the view and cropped around the
        // centre.
        Picasso.with(context).load(GodImage).fit().centerCrop().into(godImage);

        // Each row gets its own horizontal layout manager, because one LinearLayoutManager can
        // serve only one RecyclerView. Nested scrolling is turned off both directly and through
        // ViewCompat, so the row does not pass scrolls on to its parent.
        feedOneView = findViewById(R.id.FeedOneView);
        LinearLayoutManager horizontalLayout = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        feedOneView.setLayoutManager(horizontalLayout);

        feedOneAdapter = new AdapterVideoList(context, feedOne);
        feedOneView.setAdapter(feedOneAdapter);
        feedOneView.setNestedScrollingEnabled(false);
        ViewCompat.setNestedScrollingEnabled(feedOneView, false);

        feedTwoView = findViewById(R.id.FeedTwoView);
        LinearLayoutManager horizontalLayoutTwo = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        feedTwoView.setLayoutManager(horizontalLayoutTwo);

        feedTwoAdapter = new AdapterVideoList(context, feedTwo);
        feedTwoView.setAdapter(feedTwoAdapter);
        feedTwoView.setNestedScrollingEnabled(false);
        ViewCompat.setNestedScrollingEnabled(feedTwoView, false);

        feedThreeView = findViewById(R.id.FeedThreeView);
        LinearLayoutManager horizontalLayoutThree = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        feedThreeView.setLayoutManager(horizontalLayoutThree);

        feedThreeAdapter = new AdapterVideoList(context, feedThree);
        feedThreeView.setAdapter(feedThreeAdapter);
        feedThreeView.setNestedScrollingEnabled(false);
        ViewCompat.setNestedScrollingEnabled(feedThreeView, false);

        mFirebaseInstance = FirebaseDatabase.getInstance();
        mReference = mFirebaseInstance.getReference();

        // This listener stays attached until onDestroy. onDataChange fires with every current
        // match and again on each later change, so the lists are cleared and rebuilt each time.
        // equalTo(GodID) compares numbers, so god_id must be stored as a number to match.
        godVideoQuery = mReference.child("GodVideo").orderByChild("god_id").equalTo(GodID);
        godVideoListener = godVideoQuery.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                feedOne.clear();
                feedTwo.clear();
                feedThree.clear();
                feedOneAdapter.notifyDataSetChanged();
                feedTwoAdapter.notifyDataSetChanged();
                feedThreeAdapter.notifyDataSetChanged();
                for(DataSnapshot videoSnapshot : dataSnapshot.getChildren()){
                    // getValue builds a GodFeedEntity with its no-argument constructor and
                    // setters. setGod_id maps to the god_id key that the query filters on.
                    GodFeedEntity godFeedEntity = videoSnapshot.getValue(GodFeedEntity.class);
                    String heading = godFeedEntity.getHeading();
                    String videoLink = godFeedEntity.getVideoLink();
                    VideoListEntity videoListEntity = new VideoListEntity(heading, videoLink);
                    // type picks the row: 1, 2 and 3 go to feed one, two and three, and any other
                    // value is dropped. For example, an entry with type 2 is appended to feedTwo
                    // and only feedTwoAdapter is refreshed.
                    switch (godFeedEntity.getType()) {
                        case 1:
                            feedOne.add(videoListEntity);
                            feedOneAdapter.notifyDataSetChanged();
                            break;
                        case 2:
                            feedTwo.add(videoListEntity);
                            feedTwoAdapter.notifyDataSetChanged();
                            break;
                        case 3:
                            feedThree.add(videoListEntity);
                            feedThreeAdapter.notifyDataSetChanged();
                            break;
                    }
                    // Runs after each entry, so a card is shown as soon as its first item has been
                    // added.
                    visibilityCheck();
                }
                // With no entries the loop never runs, so the emptied cards are hidden here.
                visibilityCheck();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        // Runs once, right after the listener is attached. A later onDataChange with entries calls
        // visibilityCheck, which can show feed cards again while noInternet stays visible.
        if(!isNetworkAvailable()){
            videoFeedOne.setVisibility(View.GONE);
            videoFeedTwo.setVisibility(View.GONE);
            videoFeedThree.setVisibility(View.GONE);
            noInternet.setVisibility(View.VISIBLE);
        }

        SharedPreferences prefs = getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE);
        boolean isRated = prefs.getBoolean("UserHasRated", false);
        mAdView = findViewById(R.id.godBannerAd);
        // Registers the device named by the test_device string as a test device, so that device
        // receives test ads.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(getString(R.string.test_device))
                .build();
        mAdView.loadAd(adRequest);

        // Each card opens NotificationDetailActivity with a Hindi header built from the god's name
        // and the matching text from godEntity.
        aartiCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(context, NotificationDetailActivity.class);
                i.putExtra("header", godEntity.getGod_name() + " की आरती");
                i.putExtra("content", godEntity.getAarti());
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            }
        });

        chalisaCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(context, NotificationDetailActivity.class);
                i.putExtra("header", godEntity.getGod_name() + " चालीसा");
                i.putExtra("content", godEntity.getChalisa());
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            }
        });

        poojaCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(context, NotificationDetailActivity.class);
                i.putExtra("header", godEntity.getGod_name() + " पूजा विधि");
                // The three pooja texts are joined with newlines into one body; by Java string
                // concatenation, a null part appears as the text null.
                i.putExtra("content", godEntity.getPooja_first() + "\n" + godEntity.getPooja_second() + "\n" + godEntity.getPooja_third());
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            }
        });

        // A stored fav of 1 gives a checked box with bold primary-coloured text; any other value
        // gives an unchecked box with normal header_black text.
        GodFav = godEntity.getFav();
        if(GodFav == 1){
            aradhyaDevCB.setChecked(true);
            aradhyaDevCB.setText(getResources().getString(R.string.aradhya_dev));
            aradhyaDevCB.setTextColor(getResources().getColor(R.color.colorPrimary));
            aradhyaDevCB.setTypeface(null, Typeface.BOLD);
        }else {
            aradhyaDevCB.setChecked(false);
            aradhyaDevCB.setText(getResources().getString(R.string.aradhya_dev_false));
            aradhyaDevCB.setTextColor(getResources().getColor(R.color.header_black));
            aradhyaDevCB.setTypeface(null, Typeface.NORMAL);
        }

        // isChecked already holds the toggled state when onClick runs, so the branch matches the
        // user's new choice. The fav value is written to the database at once through
        // updateFavGod.
        aradhyaDevCB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 if (aradhyaDevCB.isChecked()){
                     aradhyaDevCB.setText(getResources().getString(R.string.aradhya_dev));
                     aradhyaDevCB.setTextColor(getResources().getColor(R.color.colorPrimary));
                     aradhyaDevCB.setTypeface(null, Typeface.BOLD);
                     godEntity.setFav(1);
                     db.updateFavGod(godEntity);
                 }else {
                     aradhyaDevCB.setText(getResources().getString(R.string.aradhya_dev_false));
                     aradhyaDevCB.setTextColor(getResources().getColor(R.color.header_black));
                     aradhyaDevCB.setTypeface(null, Typeface.NORMAL);
                     godEntity.setFav(0);
                     db.updateFavGod(godEntity);
                 }
            }
        });
    }

    /**
     * Shows each feed card only when its list has at least one item. It is called after each entry
     * in onDataChange and once more after the loop.
     */
    private void visibilityCheck() {
        if (feedOne.size() == 0){
            videoFeedOne.setVisibility(View.GONE);
        }else {
            videoFeedOne.setVisibility(View.VISIBLE);
        }

        if (feedTwo.size() == 0){
            videoFeedTwo.setVisibility(View.GONE);
        }else {
            videoFeedTwo.setVisibility(View.VISIBLE);
        }

        if (feedThree.size() == 0){
            videoFeedThree.setVisibility(View.GONE);
        }else {
            videoFeedThree.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns true only when the system reports an active network that is connected or connecting;
     * null network info counts as offline.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Opens this package's store listing through the market scheme. If no app handles that scheme,
     * it opens the web listing URL instead, then shows the rate_help toast.
     */
    public void rateUs() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
        Toast.makeText(context, getResources().getString(R.string.rate_help), Toast.LENGTH_SHORT).show();
    }

    /**
     * Sends the share_msg text through the system chooser, using the share string as both subject
     * and chooser title.
     */
    public void shareApp(){
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        String shareBody = getResources().getString(R.string.share_msg);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.share));
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.share)));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_story_detail, menu);
        return true;
    }

    /**
     * Only the home item is acted on, yet every item returns true and is reported as consumed.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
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
     * Removing the listener stops later onDataChange calls from touching this destroyed activity's
     * lists and views.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        godVideoQuery.removeEventListener(godVideoListener);
        mAdView.destroy();
        finish();
    }
}
