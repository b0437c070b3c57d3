/*
 * Builds the launcher screen from a ViewPager, whose adapter makes one fragment per tab, and a
 * TabLayout bound to that pager. The titles array is shared by getCount and getPageTitle, so its
 * length sets both the number of tabs and each position's title. getItem must cover the same
 * positions, and setupWithViewPager comes after setAdapter so the tabs are built from these
 * titles.
 */
package in.elvano.aarti;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

/**
 * Launcher screen: the Home, Story and Shopping tabs.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        final int[] titles = {R.string.tab_home, R.string.tab_story, R.string.tab_shopping};
        ViewPager pager = findViewById(R.id.pager);
        // FragmentPagerAdapter calls getItem only when the fragment manager holds no fragment for
        // that position yet, so each page's fragment is not rebuilt on every swipe.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return new FeedAastha();
                    case 1:
                        return new FeedStory();
                    // Every position above 1 lands here; with three titles, only position 2
                    // reaches it.
                    default:
                        return new FeedShopping();
                }
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(titles[position]);
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(pager);
    }
}
