/*
 * Counts ad requests through the log lines tagged Ads and checks banner visibility as the user
 * moves through the app. Each test starts the main activity through Device and then opens further
 * screens, so the expected counts add up within a test.
 */
package in.elvano.aarti;

import static in.elvano.aarti.Device.item;
import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Before
    public void setUp() {
        Device.prepare();
    }

    private static int adRequests() {
        // ShadowLog keeps every line logged during the test, so this total only grows.
        return ShadowLog.getLogsForTag("Ads").size();
    }

    private static int bannerVisibility(MainActivity main, int listId) {
        // The banner is looked up beside the list, under the list's parent, because each tab's
        // layout holds its own adView.
        return ((View) main.findViewById(listId).getParent()).findViewById(R.id.adView).getVisibility();
    }

    @Test
    public void bannersRequestedAndTabBannersHiddenOnFailure() {
        MainActivity main = Device.startMain();
        // Starting the main screen creates the first two pages, Home and Story, and the test
        // expects two requests at this point.
        assertEquals(2, adRequests());
        assertEquals(View.GONE, bannerVisibility(main, R.id.storyList_Rview));
        item(main.getWindow().getDecorView(), R.id.god_list, 0).performClick();
        Device.startNext(GodActivity.class);
        assertEquals(3, adRequests());

        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(2, false);
        Device.idle();
        // Moving to the third tab creates the Shopping page, which brings the count to four.
        assertEquals(4, adRequests());
        assertEquals(View.GONE, bannerVisibility(main, R.id.shopping_feed));
    }

    @Test
    public void storyDetailRequestsItsAdsAndHidesTheNativeCard() throws InterruptedException {
        MainActivity main = Device.startMain();
        item(main.getWindow().getDecorView(), R.id.storyList_Rview, 0).performClick();
        StoryDetailActivity story = Device.startNext(StoryDetailActivity.class);
        assertEquals(4, adRequests());
        // Polls for up to 100 rounds of 100 ms, about ten seconds. The card is not hidden at once,
        // and each round lets the main looper run again.
        for (int i = 0; i < 100 && story.findViewById(R.id.fb_horizontal).getVisibility() != View.GONE; i++) {
            Thread.sleep(100);
            Device.idle();
        }
        assertEquals(View.GONE, story.findViewById(R.id.fb_horizontal).getVisibility());
        // Calling the listener directly, with null, checks that a loaded ad brings the card back
        // into view.
        story.onAdLoaded(null);
        assertEquals(View.VISIBLE, story.findViewById(R.id.fb_horizontal).getVisibility());
    }
}
