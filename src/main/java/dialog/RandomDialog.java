/*
 * Shows one entry picked at random from category 1 in a borderless dialog, with share and bookmark
 * controls. onCreateView loads the whole list once, picks an index through randomNumber, and binds
 * that entry's quote. Share sends the displayed text plus a fixed promotional line as plain text.
 * The bookmark box starts from the stored "fav"+id flag. Toggling it rewrites that flag and adds
 * or removes the entry's favourite row in the database.
 */
package dialog;

import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.firebase.client.Firebase;
import com.norvirel.ukhane.R;
import com.norvirel.ukhane.Ukhane;

import database.DatabaseAccess;

import java.util.ArrayList;
import java.util.Random;

import sharedpreference.SharedPreferenceManager;

public class RandomDialog extends DialogFragment {
    private int randomNumber;
    CheckBox bookmark;
    ImageButton share;
    Ukhane ukhane;
    DatabaseAccess db;
    SharedPreferenceManager sfm;
    Firebase ref;
    private ArrayList<Object> arrayList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with no parent, and the window loses its title and background
        // here. requestFeature must run before the dialog's content is set, so it cannot be moved
        // to a later callback.
        View view = inflater.inflate(R.layout.random_dialog, null, false);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        sfm = new SharedPreferenceManager(getActivity());
        ref = new Firebase("https://sample-db.example/sample_data");
        final TextView textView = view.findViewById(R.id.random);
        bookmark = view.findViewById(R.id.fav_check);
        share = view.findViewById(R.id.share);
        db = DatabaseAccess.getInstance(getActivity());
        db.open();
        // The list is read between open and close, so the database is closed again before the
        // dialog is used.
        arrayList = db.getData(1);
        db.close();

        // randomNumber only returns 1 to size-1, so the entry at index 0 is never shown.
        randomNumber = randomNumber();
        ukhane = (Ukhane) arrayList.get(randomNumber);
        textView.setText(ukhane.quote);

        System.out.println("random " + randomNumber);




        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(android.content.Intent.EXTRA_TEXT,
                        textView.getText()+"\n\n"+"अजून मराठी उखाण्यांसाठी डाउनलोड करा 'मराठी उखाणे'\nhttps://play.google.com/store/apps/details?id=com.norvirel.ukhane&referrer=utm_source%3Dshrukhana");
                try {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivity().startActivity(intent);
                } catch (Exception e) {
                }
            }
        });

        //set bookmark value
        bookmark.setOnCheckedChangeListener(null);
        // The listener was removed just above, so restoring the saved state here does not add or
        // delete a favourite.
        bookmark.setChecked(sfm.getBoolean("fav" + ukhane.id));
        bookmark.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The database is reopened for each toggle because it was closed once loading
                // finished.
                db.open();
                sfm.setBoolean("fav" + ukhane.id, isChecked);
                sfm.closeDB();
                if (isChecked) {
                    db.addFav(Integer.parseInt(ukhane.id), ukhane.quote, ukhane.like, ukhane.type);
                    Toast.makeText(getActivity(), "बुकमार्क मध्ये जोडले  ", Toast.LENGTH_SHORT).show();
                } else {
                    db.deleteFav(ukhane.id);
                    Toast.makeText(getActivity(), "बुकमार्क मधून काढले  ", Toast.LENGTH_SHORT).show();
                }
                db.close();
            }
        });

        return view;
    }


    /**
     * Returns a value in [min, max], which is [1, size-1]. For a list of 10, max is 9, nextInt(9)
     * gives 0 to 8, and adding 1 gives 1 to 9. The list needs at least two entries, because a
     * smaller bound makes nextInt throw.
     */
    int randomNumber() {
        int size = arrayList.size()-1;
        int min = 1, max = size;
        Random r = new Random();
        int i1 = r.nextInt(max - min + 1) + min;
        return i1;

    }
}
