package fragment;

import adapter.PagerAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.norvirel.ukhane.R;

/**
 * The main screen's tabs (home, all categories, top 50, bookmarks) over a pager, opening at the
 * "position" argument. Once open, the activity title follows the tab shown.
 */
public class TabbedFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.tabbed_fragment, container, false);
        final String[] titles = getResources().getStringArray(R.array.nav_array);
        TabLayout tabLayout = rootView.findViewById(R.id.tabs);
        ViewPager viewPager = rootView.findViewById(R.id.pager);
        viewPager.setAdapter(new PagerAdapter(getChildFragmentManager(), 4, getActivity()));
        for (int i = 0; i < 4; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(titles[i]));
        }
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        viewPager.setCurrentItem(getArguments().getInt("position"));
        // Added after the first page is set, so the title that the caller gave stays until the user
        // changes tabs.
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);
                getActivity().setTitle(titles[tab.getPosition()]);
            }
        });
        return rootView;
    }
}
