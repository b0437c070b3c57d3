/*
 * Checks, with Robolectric, the Story tab's list and StoryDetailActivity, which a tap on the
 * list's first row opens. It covers the rows and which parts they hide, and a second, empty data
 * delivery clearing the detail list. It also covers where the share button sends the story and
 * what it logs, and Up closing the story. Share events are read back from the Android log that
 * ShadowLog keeps.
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
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StoryTest {
    private static final String HEADLINE = "गणेश और चूहे की कहानी";
    private Application application;

    @Before
    public void setUp() {
        application = Device.prepare();
    }

    /** Taps the first story of the Story tab. */
    private StoryDetailActivity openStory() {
        View root = Device.startMain().getWindow().getDecorView();
        item(root, R.id.storyList_Rview, 0).performClick();
        return Device.startNext(StoryDetailActivity.class);
    }

    private String shareText(StoryDetailActivity story) {
        // Both share tests compare the whole shared text against this. Its separators must match
        // the app's exactly: space, newline, space, newline after the headline, then an asterisk
        // and a space before the link.
        return HEADLINE + " \n \n" + story.getString(R.string.whatsapp_share_msg) + "* " + story.getString(R.string.short_link);
    }

    private String lastShareEvent() {
        List<ShadowLog.LogItem> events = ShadowLog.getLogsForTag("FirebaseAnalytics");
        // The last line under this tag is the newest event, here from the share just clicked. If
        // no line was logged, get(-1) throws IndexOutOfBoundsException.
        return events.get(events.size() - 1).msg;
    }

    @Test
    public void storyTabListsTheStories() {
        View root = Device.startMain().getWindow().getDecorView();
        assertEquals(2, count(root, R.id.storyList_Rview));
        View first = item(root, R.id.storyList_Rview, 0);
        assertEquals(HEADLINE, ((TextView) first.findViewById(R.id.storyHeadline)).getText());
        ImageView image = first.findViewById(R.id.storyImage);
        // The image view must hold the drawable built from the placeholder mipmap.
        assertEquals(R.mipmap.placeholder, shadowOf(image.getDrawable()).getCreatedFromResId());
        // getLatestDialog gives null if no dialog was ever made, so this needs a dialog to have
        // been created and to be no longer showing once startMain returns.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void storyDetailHidesEmptyParts() {
        StoryDetailActivity story = openStory();
        assertEquals(HEADLINE, story.getTitle());
        View root = story.getWindow().getDecorView();
        // Row 0 has every part. Rows 1, 2 and 3 each lack one part, the headline, the image and
        // the text in turn, and that view must be GONE.
        assertEquals(4, count(root, R.id.story_Rview));
        View full = item(root, R.id.story_Rview, 0);
        assertEquals("आरम्भ", ((TextView) full.findViewById(R.id.storyItemHeadline)).getText());
        assertEquals(View.VISIBLE, full.findViewById(R.id.storyItemImage).getVisibility());
        assertEquals(View.VISIBLE, full.findViewById(R.id.storyItemText).getVisibility());
        assertEquals(View.GONE, item(root, R.id.story_Rview, 1).findViewById(R.id.storyItemHeadline).getVisibility());
        assertEquals(View.GONE, item(root, R.id.story_Rview, 2).findViewById(R.id.storyItemImage).getVisibility());
        assertEquals(View.GONE, item(root, R.id.story_Rview, 3).findViewById(R.id.storyItemText).getVisibility());
    }

    @Test
    public void storyItemsRemovedLaterLeaveNoRows() {
        StoryDetailActivity story = openStory();
        View root = story.getWindow().getDecorView();
        assertEquals(4, Device.shown(root, R.id.story_Rview));
        // Query answers each added listener only once, so a later update is played by calling the
        // activity's own listener again. All four old rows must then go.
        story.StoryDetailListener.onDataChange(Device.nothing());
        Device.idle();
        assertEquals(0, Device.shown(root, R.id.story_Rview));
    }

    @Test
    public void shareGoesToWhatsApp() {
        StoryDetailActivity story = openStory();
        story.findViewById(R.id.fab).performClick();
        Intent share = shadowOf(application).getNextStartedActivity();
        assertEquals("com.whatsapp", share.getPackage());
        assertEquals(shareText(story), share.getStringExtra(Intent.EXTRA_TEXT));
        // FirebaseAnalytics.logEvent writes the event name first and then key=value pairs, so the
        // name starts the line and the medium is one pair.
        assertTrue(lastShareEvent().startsWith("story_share"));
        assertTrue(lastShareEvent().contains("ShareMedium=WhatsApp"));
    }

    @Test
    public void shareWithoutWhatsAppOffersAChooser() {
        StoryDetailActivity story = openStory();
        // Only a chooser resolves, and Robolectric now throws for unresolved intents, so the
        // WhatsApp-targeted start fails. The app must show a toast, then wrap the same text in a
        // chooser.
        shadowOf(application.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_CHOOSER), new ResolveInfo());
        shadowOf(application).checkActivities(true);
        story.findViewById(R.id.fab).performClick();
        assertEquals(story.getString(R.string.whatsapp_not_installed), ShadowToast.getTextOfLatestToast());
        Intent chooser = shadowOf(application).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(shareText(story), send.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(lastShareEvent().contains("ShareMedium=Other Apps"));
    }

    @Test
    public void upClosesTheStory() {
        StoryDetailActivity story = openStory();
        // Simulates the action bar's Up button.
        shadowOf(story).clickMenuItem(android.R.id.home);
        assertTrue(story.isFinishing());
    }
}
