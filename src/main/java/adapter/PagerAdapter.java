/*
 * Supplies the fragments for a tabbed pager: position 0 gives a home page, position 1 a category
 * list, and positions 2 and 3 the same data fragment, told by a "position" argument whether to
 * show the top-50 list or the bookmarks. Each fragment creation logs a Flurry event named from a
 * string resource. Fragments at positions 0, 2 and 3 stay in a sparse array until the pager
 * destroys them, so callers can reach the live fragment through getRegisteredFragment.
 */
package adapter;

import android.app.Activity;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.flurry.android.FlurryAgent;
import com.norvirel.ukhane.MainActivity;
import com.norvirel.ukhane.R;

import fragment.AllCategoryFragment;
import fragment.DataFragment;
import fragment.HomeFragment;

import java.util.HashMap;
import java.util.Map;

public class PagerAdapter extends FragmentStatePagerAdapter {
    /**
     * The tab count passed in by the caller. getItem builds fragments only for positions 0 to 3
     * and returns null for any other position.
     */
    int mNumOfTabs;
    SparseArray<Fragment> registeredFragments = new SparseArray<>();
    Activity activity;
    MainActivity mainActivity;

    public PagerAdapter(FragmentManager fm, int NumOfTabs, Activity activity) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
        this.activity = activity;
        mainActivity = new MainActivity();
    }

    @Override
    public Fragment getItem(int position) {
        // The events are logged each time the pager creates a page's fragment, not on every tab
        // switch.
        switch (position) {
            case 0:
                FlurryAgent.logEvent(activity.getResources().getString(R.string.home));
                HomeFragment fragmentHome = new HomeFragment();
                registeredFragments.put(position, fragmentHome);
                return fragmentHome;
            case 1:
                FlurryAgent.logEvent(activity.getResources().getString(R.string.all_cat));
                // This fragment is not registered, so getRegisteredFragment(1) returns null.
                return new AllCategoryFragment();
            case 2:
                FlurryAgent.logEvent(activity.getResources().getString(R.string.top_50));
                DataFragment fragment2 = new DataFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("position", mainActivity.VALUE_TOP_50);
                fragment2.setArguments(bundle);
                registeredFragments.put(position, fragment2);
                return fragment2;
            case 3:
                FlurryAgent.logEvent(activity.getResources().getString(R.string.fav));
                DataFragment fragment3 = new DataFragment();
                Bundle bundle1 = new Bundle();
                bundle1.putInt("position", mainActivity.VALUE_BOOKAMARK);
                fragment3.setArguments(bundle1);
                registeredFragments.put(position, fragment3);
                return fragment3;
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removed before the superclass destroys the page, so the array holds only fragments the
        // pager still keeps.
        registeredFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    /**
     * Returns null for any position that has no live registered fragment.
     */
    public Fragment getRegisteredFragment(int position) {
        return registeredFragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return null;
    }

    /**
     * Logs event with one parameter whose key is the source_click string and whose value is type.
     */
    void flurry_track1(String event, String type) {
        Map<String, String> params = new HashMap<>();
        params.put(activity.getResources().getString(R.string.source_click), type);

        FlurryAgent.logEvent(event, params);
    }
}
