/*
 * Drives GodActivity from a tap on the Home grid and checks what it shows and what it starts.
 * openGod goes through the main screen every time, so each test runs on the sample gods from the
 * database and the video data behind the feeds. nextStarted then reads the intents the screen
 * fires, oldest first. Grid positions follow god ids: 0 is गणेश, 1 is शिव, and 2 is हनुमान, the
 * one stored as the favourite.
 */
package in.elvano.aarti;

import static in.elvano.aarti.Device.count;
import static in.elvano.aarti.Device.item;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GodTest {
    private Application application;

    @Before
    public void setUp() {
        application = Device.prepare();
    }

    /** Taps a god card of the Home grid, as a user opens a god. */
    private GodActivity openGod(int position) {
        MainActivity main = Device.startMain();
        // The click makes the app start GodActivity; startNext then builds it with that exact
        // intent, extras included.
        item(main.getWindow().getDecorView(), R.id.god_list, position).performClick();
        return Device.startNext(GodActivity.class);
    }

    private Intent nextStarted() {
        // Each call removes the intent it returns, so two calls in a row read two different
        // starts.
        return shadowOf(application).getNextStartedActivity();
    }

    @Test
    public void godScreenShowsTheTappedGod() {
        GodActivity god = openGod(2);
        assertEquals("हनुमान", god.getTitle());
        assertEquals("हनुमान", ((TextView) god.findViewById(R.id.god_name)).getText());
        // The image URL is only passed along as an extra, so this reads it from the intent rather
        // than from a view.
        assertEquals("http://localhost/images/hanuman.png", god.getIntent().getStringExtra("godImage"));
        CheckBox aradhya = god.findViewById(R.id.aradhyaCheckBox);
        // Position 2 is the stored favourite, so the check box starts checked and shows the
        // aradhya text.
        assertTrue(aradhya.isChecked());
        assertEquals(god.getString(R.string.aradhya_dev), aradhya.getText());
    }

    @Test
    public void cardsOpenTheTextsFromTheDatabase() {
        GodActivity god = openGod(0);
        GodEntity ganesh = new DataBaseHandler(god).getGodDetail(1);
        god.findViewById(R.id.chalisaCard).performClick();
        Intent chalisa = nextStarted();
        assertEquals("गणेश चालीसा", chalisa.getStringExtra("header"));
        // The chalisa text is compared with what the database holds, so the check keeps up with
        // changes to the sample data.
        assertEquals(ganesh.getChalisa(), chalisa.getStringExtra("content"));
        god.findViewById(R.id.poojaCard).performClick();
        Intent pooja = nextStarted();
        assertEquals("गणेश पूजा विधि", pooja.getStringExtra("header"));
        // The pooja content is the three stored parts joined with newlines, in the order first,
        // second, third.
        assertEquals(ganesh.getPooja_first() + "\n" + ganesh.getPooja_second() + "\n" + ganesh.getPooja_third(),
                pooja.getStringExtra("content"));

        god.findViewById(R.id.aartiCard).performClick();
        // Only the aarti card is opened here as a full activity, to check that
        // NotificationDetailActivity shows the header and content it is given.
        NotificationDetailActivity text = Device.startNext(NotificationDetailActivity.class);
        assertEquals("गणेश की आरती", text.getTitle());
        assertEquals(ganesh.getAarti(), ((TextView) text.findViewById(R.id.content)).getText().toString());
    }

    @Test
    public void aradhyaCheckBoxSavesTheFavourite() {
        GodActivity god = openGod(0);
        CheckBox aradhya = god.findViewById(R.id.aradhyaCheckBox);
        assertFalse(aradhya.isChecked());
        // Checking the box keeps the aradhya_dev text, colours it colorPrimary in bold, and stores
        // fav 1 for god 1.
        aradhya.performClick();
        assertEquals(god.getString(R.string.aradhya_dev), aradhya.getText());
        assertEquals(god.getResources().getColor(R.color.colorPrimary), aradhya.getCurrentTextColor());
        assertEquals(Typeface.BOLD, aradhya.getTypeface().getStyle());
        assertEquals(1, new DataBaseHandler(god).getGodDetail(1).getFav());
        View home = Device.startMain().getWindow().getDecorView();
        // A freshly started Home screen now lists two favourites: the stored हनुमान and the god
        // just checked.
        assertEquals(2, count(home, R.id.aradhya_dev_view));

        aradhya.performClick();
        assertEquals(god.getString(R.string.aradhya_dev_false), aradhya.getText());
        assertEquals(god.getResources().getColor(R.color.header_black), aradhya.getCurrentTextColor());
        // A view in normal style may have no typeface set at all, so null is accepted alongside
        // NORMAL.
        assertTrue(aradhya.getTypeface() == null || aradhya.getTypeface().getStyle() == Typeface.NORMAL);
        assertEquals(0, new DataBaseHandler(god).getGodDetail(1).getFav());
    }

    @Test
    public void videoFeedsFilledByTypeAndOthersDropped() {
        GodActivity god = openGod(0);
        View root = god.getWindow().getDecorView();
        // God 1 has one video of each feed type in the sample data, and entries of other types are
        // left out, so each row holds exactly one.
        assertEquals(1, count(root, R.id.FeedOneView));
        assertEquals(1, count(root, R.id.FeedTwoView));
        assertEquals(1, count(root, R.id.FeedThreeView));
        assertEquals("गणेश आरती", ((TextView) item(root, R.id.FeedTwoView, 0).findViewById(R.id.videoTitle)).getText());
        assertEquals(View.VISIBLE, god.findViewById(R.id.videoFeedThree).getVisibility());
        assertEquals(View.GONE, god.findViewById(R.id.noInternet).getVisibility());
    }

    @Test
    public void feedCardsHiddenWithoutVideos() {
        // Position 1 has no videos in the sample data, so all three feed cards are hidden.
        GodActivity god = openGod(1);
        assertEquals(View.GONE, god.findViewById(R.id.videoFeedOne).getVisibility());
        assertEquals(View.GONE, god.findViewById(R.id.videoFeedTwo).getVisibility());
        assertEquals(View.GONE, god.findViewById(R.id.videoFeedThree).getVisibility());
    }

    @Test
    public void feedsEmptiedLaterAreHidden() {
        GodActivity god = openGod(0);
        assertEquals(View.VISIBLE, god.findViewById(R.id.videoFeedThree).getVisibility());
        // Feeds the live listener an empty snapshot, like the one the database sends when entries
        // are removed later; the filled card must then hide again.
        god.godVideoListener.onDataChange(Device.nothing());
        Device.idle();
        assertEquals(View.GONE, god.findViewById(R.id.videoFeedThree).getVisibility());
    }

    @Test
    public void offlineShowsTheNoInternetCard() {
        // Must be set before openGod, so the screen starts without a network.
        Device.offline();
        GodActivity god = openGod(1);
        assertEquals(View.VISIBLE, god.findViewById(R.id.noInternet).getVisibility());
        assertEquals(View.GONE, god.findViewById(R.id.videoFeedOne).getVisibility());
    }

    @Test
    public void videoCardOpensThePlayer() {
        GodActivity god = openGod(0);
        item(god.getWindow().getDecorView(), R.id.FeedOneView, 0).performClick();
        YoutubePlayer player = Device.startNext(YoutubePlayer.class);
        assertEquals("गणेश भजन", ((TextView) player.findViewById(R.id.video_title)).getText());
        // The first line the player logs under YouTubePlayer names the id it loaded, which must be
        // the tapped card's id.
        assertEquals("playing god1Type1Vid", ShadowLog.getLogsForTag("YouTubePlayer").get(0).msg);
    }

    @Test
    public void rateUsOpensTheMarketOrTheWeb() {
        GodActivity god = openGod(0);
        // With activity checks off, the market intent is recorded as started and the help toast is
        // shown.
        god.rateUs();
        assertEquals(Uri.parse("market://details?id=in.elvano.aarti"), nextStarted().getData());
        assertEquals(god.getString(R.string.rate_help), ShadowToast.getTextOfLatestToast());

        Uri web = Uri.parse("http://play.google.com/store/apps/details?id=in.elvano.aarti");
        shadowOf(application.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), new ResolveInfo());
        // With activity checks on, a start throws ActivityNotFoundException when nothing resolves
        // the intent. Only the web link has a resolver, so the test expects rateUs to start the
        // web link.
        shadowOf(application).checkActivities(true);
        god.rateUs();
        assertEquals(web, nextStarted().getData());
    }

    @Test
    public void shareAppOffersAChooser() {
        GodActivity god = openGod(0);
        god.shareApp();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent under EXTRA_INTENT, and that intent carries the
        // share message as its text.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(god.getString(R.string.share_msg), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void upClosesTheScreen() {
        GodActivity god = openGod(0);
        // The up arrow arrives as the android.R.id.home menu item.
        shadowOf(god).clickMenuItem(android.R.id.home);
        assertTrue(god.isFinishing());
    }
}
