/*
 * Lists the entries for one category in a vertical RecyclerView. The category comes from the
 * "position" argument, and positions equal to MainActivity's bookmark or top-50 values load
 * favourites or the top-50 table instead. updateList picks the query, and when the result is
 * non-empty it attaches a new RecyclerViewAdapter. A dismissable card records "Rate" as done and
 * opens the app's store page when tapped, while its close icon only hides it. The floating button
 * opens RandomDialog.
 */
package fragment;

import adapter.ListAdapter;
import adapter.RecyclerViewAdapter;

import android.app.FragmentManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flurry.android.FlurryAgent;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.norvirel.ukhane.MainActivity;
import com.norvirel.ukhane.R;

import database.DatabaseAccess;

import dialog.RandomDialog;

import java.util.ArrayList;

import sharedpreference.SharedPreferenceManager;

public class DataFragment extends Fragment {
    public static final String ARG_POSITION = "position";
    public static final int NUMBER_OF_ADS = 1;
    ListView list;
    private SharedPreferenceManager sfm;
    ArrayList<Object> arraylist1 = new ArrayList<>();
    private ListAdapter adapter;
    MainActivity mainActivity;
    int position;
    DatabaseAccess db;
    FragmentManager manager;
    RandomDialog dialog;
    private FloatingActionButton FAB;
    RecyclerView mRecyclerView;
    private String[] categories;
    CardView dismissableButton;
    private static final int DFP_APP_INSTALL_AD_INDEX = 1;

    ImageView close;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.data_fragment, container, false);
        // The fragment must be created with an argument bundle holding this key, as
        // AllCategoryFragment does.
        position = getArguments().getInt(ARG_POSITION);
        list = rootView.findViewById(R.id.listView);
        categories = getResources().getStringArray(R.array.grid_array);
        close = rootView.findViewById(R.id.close);
        dismissableButton = rootView.findViewById(R.id.card);
        mRecyclerView = rootView.findViewById(R.id.recycler_view);
        // This instance is used in updateList only to read the bookmark and top-50 position
        // values.
        mainActivity = new MainActivity();
        sfm = new SharedPreferenceManager(getActivity());


        db = DatabaseAccess.getInstance(getActivity());

        db.open();

        System.out.println("*** " + db.getData(position));


        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the card is not saved, unlike a tap on the card itself.
                dismissableButton.setVisibility(View.GONE);
            }
        });


            dismissableButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The preference write is bracketed by connectDB and closeDB before the store
                    // page is opened.
                    sfm.connectDB();
                    sfm.setString("Rate", "done");
                    sfm.closeDB();
                    openAppInPlayStore(getActivity());
                }
            });


        updateList();
        FAB = rootView.findViewById(R.id.fab);
        FAB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                FlurryAgent.logEvent(getResources().getString(R.string.floating_random));
                // The platform FragmentManager is used because RandomDialog extends
                // android.app.DialogFragment, not the androidx class.
                manager = getActivity().getFragmentManager();
                dialog = new RandomDialog();
                dialog.show(manager, "dialog");
            }
        });
        return rootView;
    }

    public void updateList() {
        db.open();
        // The bookmark and top-50 values are checked first, so any other position is treated as a
        // category id.
        if (position == mainActivity.VALUE_BOOKAMARK) {
            // clear empties the previous list object, which an earlier adapter may still hold,
            // before the field is pointed at the new result.
            arraylist1.clear();
            arraylist1 = db.getFav();
        } else if (position == mainActivity.VALUE_TOP_50) {
            arraylist1.clear();
            arraylist1 = db.get_top_50();
        } else {
            arraylist1.clear();
            arraylist1 = db.getData(position);
        }
        // An empty result leaves the RecyclerView as it was, without attaching a new adapter.
        if (arraylist1.size() != 0) {
            System.out.println("*List size before " + arraylist1.size());
            mRecyclerView.setHasFixedSize(true);
            LinearLayoutManager layoutManager;
            layoutManager = new LinearLayoutManager(getContext());
            mRecyclerView.setLayoutManager(layoutManager);

            System.out.println("*List size after " + arraylist1.size());
            RecyclerViewAdapter mAdapter = new
                    RecyclerViewAdapter(getActivity(), arraylist1, position, 0);
            mRecyclerView.setAdapter(mAdapter);
        }
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    public static void openAppInPlayStore(Context c){
        Uri uri = Uri.parse("market://details?id=" + c.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            c.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
           Toast.makeText(c," Sorry, Not able to open!", Toast.LENGTH_SHORT).show();
        }
    }

}
