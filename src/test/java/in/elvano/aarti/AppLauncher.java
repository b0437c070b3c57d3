/*
 * Walks through every tab of the main screen under Robolectric, printing the visible texts of each
 * page and saving a PNG of the whole window. The NATIVE graphics mode makes drawing produce real
 * pixels. The fixed screen qualifiers give the decor view a size to draw into.
 */
package in.elvano.aarti;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as a user would, under Robolectric: not part of the test suite, run it by name
 * with mvn test -Dtest=AppLauncher. The stand-ins read the sample data in stubs/data (settings
 * in pom.xml). For each tab it prints the texts shown and saves target/tab-N.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h1000dp")
public class AppLauncher {

    @Test
    public void start() throws Exception {
        Device.prepare();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.pager);
        // The loop bound comes from the adapter's getCount, so a tab added to MainActivity is
        // walked as well.
        for (int tab = 0; tab < pager.getAdapter().getCount(); tab++) {
            pager.setCurrentItem(tab, false);
            // Switching tabs may create a page; idling lets its posted work and background answers
            // land before anything is read.
            Device.idle();
            System.out.println("== Tab " + pager.getAdapter().getPageTitle(tab));
            // FragmentPagerAdapter tags each page as android:switcher:<pager id>:<position>, so
            // this finds the fragment for the current tab.
            Fragment page = activity.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.pager + ":" + tab);
            printTexts(page.getView());
            View decor = activity.getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size; a zero width or height would make
            // createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File png = new File("target/tab-" + tab + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   screenshot: " + png);
        }
    }

    private static void printTexts(View view) {
        // A hidden view is skipped together with all its children, so only texts that are on
        // screen are printed.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
