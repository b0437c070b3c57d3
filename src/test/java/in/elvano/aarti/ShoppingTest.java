/*
 * Checks the shopping feed on the main activity's third pager page with Robolectric. setUp opens
 * that page and keeps the window's decor view as root, so every lookup spans the whole window, and
 * Device.item finds rows of R.id.shopping_feed. One test reads the two product rows; the other two
 * click the first row's buy button and inspect the intent that click started.
 */
package in.elvano.aarti;

import static in.elvano.aarti.Device.count;
import static in.elvano.aarti.Device.item;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Paint;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class ShoppingTest {
    private static final Uri DIYA = Uri.parse("http://localhost/shop/diya");
    private Application application;
    private View root;

    @Before
    public void openShoppingTab() {
        application = Device.prepare();
        MainActivity main = Device.startMain();
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(2, false);
        Device.idle();
        root = main.getWindow().getDecorView();
    }

    private TextView text(int position, int id) {
        return (TextView) item(root, R.id.shopping_feed, position).findViewById(id);
    }

    @Test
    public void productsShowPriceMrpAndOffer() {
        assertEquals(2, count(root, R.id.shopping_feed));
        assertEquals("पीतल का दीपक", text(0, R.id.productName).getText());
        assertEquals(application.getString(R.string.price, "299"), text(0, R.id.productPrice).getText());
        assertEquals(application.getString(R.string.price, "499"), text(0, R.id.productMRP).getText());
        // Masks the one strike-through bit out of the paint flags, so the MRP must be drawn struck
        // through.
        assertTrue((text(0, R.id.productMRP).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals(application.getString(R.string.offer, "40% छूट"), text(0, R.id.productOffer).getText());
        assertEquals(View.VISIBLE, text(0, R.id.productDescription).getVisibility());
        // The second product has no description or offer, and those views must be GONE, not shown
        // empty.
        assertEquals(View.GONE, text(1, R.id.productDescription).getVisibility());
        assertEquals(View.GONE, text(1, R.id.productOffer).getVisibility());
    }

    @Test
    public void buyNowOpensChrome() {
        item(root, R.id.shopping_feed, 0).findViewById(R.id.buyNow).performClick();
        // Robolectric queues each started intent, and this takes the click's intent off that
        // queue.
        Intent open = shadowOf(application).getNextStartedActivity();
        assertEquals("com.android.chrome", open.getPackage());
        assertEquals(DIYA, open.getData());
    }

    @Test
    public void buyNowWithoutChromeOpensAnyBrowser() {
        // Only a plain view intent of the product link resolves, and checkActivities makes
        // Robolectric throw ActivityNotFoundException for anything unresolved. The Chrome-targeted
        // start must therefore fail, and the app must retry with no package.
        shadowOf(application.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, DIYA), new ResolveInfo());
        shadowOf(application).checkActivities(true);
        item(root, R.id.shopping_feed, 0).findViewById(R.id.buyNow).performClick();
        Intent open = shadowOf(application).getNextStartedActivity();
        assertNull(open.getPackage());
        assertEquals(DIYA, open.getData());
    }
}
