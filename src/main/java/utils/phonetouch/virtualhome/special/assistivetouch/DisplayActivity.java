/*
 * Settings screen with two swipeable tabs, one for the floating button and one for the floating
 * panel. onCreate inflates the layout, finds the TabLayout and ViewPager, attaches
 * MyFragmentAdapter and only then links the tabs to the pager, so the tab labels come from
 * getPageTitle. The action-bar home button closes the screen, and fragment interactions arrive
 * through the listener interface but are ignored.
 */
package utils.phonetouch.virtualhome.special.assistivetouch;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import utils.phonetouch.virtualhome.special.assistivetouch.fragment.FloatingFragment;
import utils.phonetouch.virtualhome.special.assistivetouch.fragment.OnFragmentInteractionListener;
import utils.phonetouch.virtualhome.special.assistivetouch.fragment.PanelFragment;

public class DisplayActivity extends AppCompatActivity implements OnFragmentInteractionListener {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private MyFragmentAdapter myPagerAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.display_layout);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(R.string.setting_display_title);
        // Views must be found before the adapter is set, or viewPager would still be null.
        initWiget();
        myPagerAdapter = new MyFragmentAdapter(getSupportFragmentManager());
        viewPager.setAdapter(myPagerAdapter);
        // Runs after the adapter is attached so a tab is built for each of its two pages.
        tabLayout.setupWithViewPager(viewPager);
    }

    private void initWiget() {
        tabLayout = findViewById(R.id.tablayout);
        viewPager = findViewById(R.id.pager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // The up button simply finishes this screen rather than navigating to a parent
            // activity.
            case android.R.id.home:
                finish();
                return false;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onFragmentInteraction(int actionID, Uri uri) {

    }

    /**
     * Pages are created on demand by getItem; positions 0 and 1 map to the floating button and the
     * floating panel.
     */
    public class MyFragmentAdapter extends FragmentStatePagerAdapter {
        public MyFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            // Positions outside 0..1 would return null; getCount keeps the pager to 0 and 1.
            Fragment fragment = null;
            switch (i){
                case 0:
                    // Both fragments are built with two empty-string arguments.
                    fragment = FloatingFragment.newInstance("","");
                    break;
                case 1:
                    fragment = PanelFragment.newInstance("","");
                    break;
            }
            return fragment;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            CharSequence title = null;
            switch (position) {
                case 0:
                    title = getString(R.string.floating_button);
                    break;
                case 1:
                    title = getString(R.string.floating_panel);
                    break;
            }
            return title;
        }

        @Override
        public int getCount() {
            // Must match the cases handled in getItem and getPageTitle.
            return 2;
        }
    }

}
