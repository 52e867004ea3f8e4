/*
 * Lists the categories and opens a DataFragment for the tapped one, putting an interstitial ad in
 * front of every third tap. A tap counter lives both in a field and in the "my_count_pref"
 * preferences, so it survives the fragment being recreated. One ad is requested when the view is
 * built. On the third tap it is shown if loaded, and the category opens from the ad's close
 * callback, which also requests the next ad. Otherwise the category opens at once, and the counter
 * resets to 0 after each third tap.
 */
package fragment;

import adapter.GridAdapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.norvirel.ukhane.R;

import sharedpreference.SharedPreferenceManager;

public class AllCategoryFragment extends Fragment {
    ListView gv;
    SharedPreferenceManager sfm;
    SharedPreferences sp;
    int myIntValue;
    private InterstitialAd interstitial;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.all_cat_frag, container, false);
        sp = getContext().getSharedPreferences("my_count_pref",
                Context.MODE_PRIVATE);
        // Restores the saved count. The fallback is the field's current value, which is 0 on a new
        // fragment.
        myIntValue= sp.getInt("my_count",myIntValue);

        // The ad is requested when the view is built, so it has time to load before the third tap.
        interstitial = new InterstitialAd(getContext());

        // set the ad unit ID
        interstitial.setAdUnitId(getString(R.string.interstitial_full_screen));

        AdRequest adRequest = new AdRequest.Builder()
                .build();

        // Load ads into Interstitial Ads
        interstitial.loadAd(adRequest);

        gv = rootView.findViewById(R.id.gridView);
        sfm = new SharedPreferenceManager(getActivity());
        gv.setAdapter(new GridAdapter(getActivity()));

        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The count is increased and saved before it is checked, so a tap still counts if
                // the fragment is recreated before the next one.
                myIntValue++;
                sp = getContext().getSharedPreferences("my_count_pref",
                        Context.MODE_PRIVATE);
                SharedPreferences.Editor editor=sp.edit();
                editor.putInt("my_count",myIntValue);
                editor.apply();
                System.out.println("my count value : " + myIntValue);

                // With a counter starting at 0, taps one and two take the direct branch below. The
                // third tap reaches 3, takes this branch, and then the counter is reset to 0.
                if (myIntValue == 3) {
                    if (interstitial.isLoaded()) {
                        System.out.println("Ad Loaded");
                    }
                    // Displaying the Interstitial Ad

                    if (interstitial.isLoaded()) {
                        interstitial.show();
                    } else {

                        Fragment fragment = new DataFragment();
                        Bundle bundle = new Bundle();
                        // The category id passed on is the row position plus one. The key is the
                        // string "position", the same one DataFragment reads through its own
                        // ARG_POSITION.
                        bundle.putInt(ContactUsFragment.ARG_POSITION, position + 1);
                        fragment.setArguments(bundle);

                        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment, "tag").commit();
                    }

                    // The listener is registered on every third tap, so onAdClosed opens the
                    // category from that tap's position. It replaces any listener set on an
                    // earlier third tap.
                    interstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {

                            // Open the selected category once the ad is closed

                            Fragment fragment = new DataFragment();
                            Bundle bundle = new Bundle();
                            bundle.putInt(ContactUsFragment.ARG_POSITION, position + 1);
                            fragment.setArguments(bundle);

                            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment, "tag").commit();


                            // Load the next ad
                            AdRequest adRequest = new AdRequest.Builder()
                                    .build();

                            // Loading ads into Interstitial Ads
                            interstitial.loadAd(adRequest);

                        }

                    });

                    // The reset happens whether or not the ad was shown, and it reuses the editor
                    // made at the start of this tap.
                    myIntValue=0;
                    editor.putInt("my_count",myIntValue);
                    editor.apply();
                } else {
                    // Taps other than the third one open the category directly.
                    Fragment fragment = new DataFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt(ContactUsFragment.ARG_POSITION, position + 1);
                    fragment.setArguments(bundle);

                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment, "tag").commit();
                }
            }
        });


            return rootView;
    }
}
