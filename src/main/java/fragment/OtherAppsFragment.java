/*
 * Lists promoted apps read from a Firebase location and leaves out any app whose package is
 * already installed. Each child added there reaches onChildAdded. That callback reads the child's
 * link, image and name, and checks the package named after the link's last '='. If the package is
 * absent, it appends to three lists and resets the adapter. A click passes only the row position
 * to LauncherActivity.openAppInPlayStore. The listener is kept in a field so onDestroyView can
 * detach it.
 */
package fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.firebase.client.ChildEventListener;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.norvirel.ukhane.LauncherActivity;
import com.norvirel.ukhane.vizadapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The launcher's promoted apps as a list in the main screen: the same Firebase location, rows and
 * rules for leaving out installed apps and opening a link.
 */
public class OtherAppsFragment extends Fragment {
    /**
     * Parallel lists: index i of each describes the same row, so a child is added to all three or
     * to none.
     */
    ArrayList<String> AppName = new ArrayList<String>();
    ArrayList<String> ImageLink = new ArrayList<String>();
    ArrayList<String> AppLink = new ArrayList<String>();
    Firebase ref = new Firebase("https://promo-links.example/links");
    ChildEventListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final ListView list = new ListView(getActivity());
        listener = ref.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                HashMap<String, String> app = dataSnapshot.getValue(HashMap.class);
                String link = app.get("link");
                // The package is the text after the last '='; for "…/store?id=com.other.app" that
                // is "com.other.app". With no '=' in the link, lastIndexOf gives -1, so the whole
                // link is checked.
                if (!LauncherActivity.isPackageInstalled(link.substring(link.lastIndexOf("=") + 1), getActivity())) {
                    ImageLink.add(app.get("img"));
                    AppLink.add(link);
                    AppName.add(app.get("name"));
                    // A new adapter over the same three lists is set after each shown child, so
                    // the list redraws with every row so far.
                    list.setAdapter(new vizadapter(getActivity(), AppName, AppLink, ImageLink));
                }
            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {
            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {
            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                LauncherActivity.openAppInPlayStore(getActivity(), position);
            }
        });
        return list;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching here stops further children from adding rows for a view that no longer exists.
        ref.removeEventListener(listener);
    }
}
