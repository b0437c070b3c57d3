/*
 * Checks the main screen's tabs, god grids and video rows against the sample data, both online and
 * offline, and the special header driven by Remote Config. remoteConfigFile captures, when the
 * test object is built, the system property that points Remote Config at its values file. One test
 * points that property at a temporary JSON file, and restoreSettings puts the captured value back
 * after every test, so later tests see the default values again.
 */
package in.elvano.aarti;

import static in.elvano.aarti.Device.count;
import static in.elvano.aarti.Device.item;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubeThumbnailView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Read at construction, before any test method changes the property.
     */
    private final String remoteConfigFile = System.getProperty(FirebaseRemoteConfig.FILE_PROPERTY);

    @Before
    public void setUp() {
        Device.prepare();
    }

    @After
    public void restoreSettings() {
        System.setProperty(FirebaseRemoteConfig.FILE_PROPERTY, remoteConfigFile);
    }

    @Test
    public void startShowsThreeTabs() {
        MainActivity activity = Device.startMain();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Home", tabs.getTabAt(0).getText());
        assertEquals("Story", tabs.getTabAt(1).getText());
        assertEquals("Shopping", tabs.getTabAt(2).getText());
        FragmentPagerAdapter pages = (FragmentPagerAdapter) ((ViewPager) activity.findViewById(R.id.pager)).getAdapter();
        // getItem makes a new fragment on each call, so these checks do not touch the pages on
        // screen.
        assertTrue(pages.getItem(0) instanceof FeedAastha);
        assertTrue(pages.getItem(1) instanceof FeedStory);
        assertTrue(pages.getItem(2) instanceof FeedShopping);
    }

    @Test
    public void godGridsListAllGodsAndTheFavourite() {
        MainActivity activity = Device.startMain();
        RecyclerView gods = activity.findViewById(R.id.god_list);
        assertEquals(2, ((GridLayoutManager) gods.getLayoutManager()).getSpanCount());
        assertEquals(6, count(activity.getWindow().getDecorView(), R.id.god_list));
        assertEquals("गणेश", ((TextView) item(gods, R.id.god_list, 0).findViewById(R.id.god_name)).getText());
        // Only god 3, हनुमान, is stored as a favourite, so the second grid shows one card and the
        // no-favourite text stays hidden.
        assertEquals(1, count(gods.getRootView(), R.id.aradhya_dev_view));
        assertEquals("हनुमान", ((TextView) item(gods.getRootView(), R.id.aradhya_dev_view, 0)
                .findViewById(R.id.god_name)).getText());
        assertEquals(View.GONE, activity.findViewById(R.id.noAradhya).getVisibility());
    }

    @Test
    public void noFavouriteShowsTheText() {
        DataBaseHandler db = new DataBaseHandler(RuntimeEnvironment.getApplication());
        // Opening first makes sure the database file exists before the favourite is cleared, so
        // the activity starts with no favourite at all.
        db.openDataBase();
        db.updateFavGod(new GodEntity(3, null, null, null, null, null, null, null, 0));
        MainActivity activity = Device.startMain();
        assertEquals(0, count(activity.getWindow().getDecorView(), R.id.aradhya_dev_view));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noAradhya).getVisibility());
    }

    @Test
    public void videoRowsListTheirEntries() {
        View root = Device.startMain().getWindow().getDecorView();
        assertEquals(2, count(root, R.id.aastha_video_feed));
        View katha = item(root, R.id.aastha_video_feed, 1);
        assertEquals("शिव महिमा कथा", ((TextView) katha.findViewById(R.id.videoTitle)).getText());
        YouTubeThumbnailView thumbnail = katha.findViewById(R.id.yt_thumbnail);
        // The video id is kept as the thumbnail's tag under R.id.videoid, which is what this row
        // entry is checked by.
        assertEquals("kathaVid002", thumbnail.getTag(R.id.videoid));

        // The daily aarti is picked by weekday: the lowercased English day name cut to three
        // letters starts the expected id, so on a Monday the id is monAarti01.
        String today = new SimpleDateFormat("EEEE", Locale.ENGLISH).format(new Date()).toLowerCase();
        assertEquals(1, count(root, R.id.daily_aarti));
        assertEquals(today.substring(0, 3) + "Aarti01",
                item(root, R.id.daily_aarti, 0).findViewById(R.id.yt_thumbnail).getTag(R.id.videoid));

        assertEquals(2, count(root, R.id.FeedOneView));
        assertEquals("दीपावली विशेष", ((TextView) item(root, R.id.FeedOneView, 0)
                .findViewById(R.id.videoTitle)).getText());
    }

    @Test
    public void aRowEmptiedLaterShowsNoEntries() {
        MainActivity activity = Device.startMain();
        View root = activity.getWindow().getDecorView();
        // shown counts the rows laid out, not the adapter's entries, because the test is about
        // what disappears from the screen.
        assertEquals(2, Device.shown(root, R.id.aastha_video_feed));
        // The FeedAastha page is found among the manager's fragments, so its live listener can be
        // fed directly.
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page instanceof FeedAastha) {
                ((FeedAastha) page).inspireListener.onDataChange(Device.nothing());
            }
        }
        Device.idle();
        assertEquals(0, Device.shown(root, R.id.aastha_video_feed));
    }

    @Test
    public void offlineHidesTheVideoCards() {
        Device.offline();
        MainActivity activity = Device.startMain();
        assertEquals(View.GONE, activity.findViewById(R.id.videoFeedCard).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.dailyAartiCard).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.homeFeedOne).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noInternet).getVisibility());
        // The god grid comes from the local database, so it stays full without a network.
        assertEquals(6, count(activity.getWindow().getDecorView(), R.id.god_list));
    }

    @Test
    public void specialHeaderFollowsRemoteConfig() {
        MainActivity activity = Device.startMain();
        TextView header = activity.findViewById(R.id.FeedOneName);
        // With the default Remote Config values, the header takes the configured text and colour,
        // while the background stays the bundled bg image.
        assertEquals("त्योहार विशेष", header.getText());
        assertEquals(Color.parseColor("#E65100"), header.getCurrentTextColor());
        ImageView background = activity.findViewById(R.id.card_background);
        assertEquals(R.mipmap.bg, shadowOf(background.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void specialHeaderKeptWhenStatusIsNotYes() throws Exception {
        File values = folder.newFile("remote.json");
        // statusOne is "no", so none of the other values in this file may reach the header; its
        // text, colour and background must stay at their layout defaults.
        Files.write(values.toPath(), ("{\"home_video_feeds\": {\"statusOne\": \"no\", \"headerOne\": \"Other\","
                + " \"image\": \"http://localhost/x.png\", \"headerOneColor\": \"#00FF00\"}}").getBytes(StandardCharsets.UTF_8));
        // Points Remote Config at this file for this test only; restoreSettings resets the
        // property afterwards.
        System.setProperty(FirebaseRemoteConfig.FILE_PROPERTY, values.getPath());
        MainActivity activity = Device.startMain();
        TextView header = activity.findViewById(R.id.FeedOneName);
        assertEquals("विशेष", header.getText());
        assertEquals(activity.getResources().getColor(R.color.header_black), header.getCurrentTextColor());
        ImageView background = activity.findViewById(R.id.card_background);
        assertEquals(R.mipmap.bg, shadowOf(background.getDrawable()).getCreatedFromResId());
    }
}
