/*
 * Backs a list of quote rows, each showing the quote text, a share button and a bookmark check
 * box. Items are cast to Ukhane at their position, so the data list must hold only that type.
 * Bookmark state is kept in two places that the check box listener updates together: a boolean
 * preference keyed "fav" plus the row id, which sets the initial check, and the database
 * favourites table. Tapping a row opens SingleRow with the row position and the list type, and
 * increments a stored tap counter.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.formats.NativeContentAdView;
import com.norvirel.ukhane.MainActivity;
import com.norvirel.ukhane.R;
import com.norvirel.ukhane.SingleRow;
import com.norvirel.ukhane.Ukhane;

import database.DatabaseAccess;

import java.util.ArrayList;

import sharedpreference.SharedPreferenceManager;

public class ListAdapter extends BaseAdapter {

    ArrayList<Object> data = null;
    Activity context;
    int layoutResourceId;
    Boolean val;
    SharedPreferenceManager sfm;
    DatabaseAccess db;
    String type;
    MainActivity mainActivity;

    /**
     * type must be a decimal integer string, because the row click parses it with Integer.parseInt
     * and throws NumberFormatException on anything else.
     */
    public ListAdapter(Activity context, int layoutResourceId, ArrayList<Object> data, String type) {
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;
        this.type = type;
        sfm = new SharedPreferenceManager(context);
        db = DatabaseAccess.getInstance(context);
        mainActivity = new MainActivity();
    }

    public int getCount() {
        return data.size();
    }

    /**
     * Every row is of the one view type, so the count stays 1 whether the list is empty or grows
     * after the adapter is set.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
            throws IllegalArgumentException {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        boolean attachToRoot = false;
        // Inflating against parent without attaching gives the row the parent's layout params and
        // leaves adding the row to the list view.
        convertView = inflater.inflate(layoutResourceId, parent, attachToRoot);
        final Holder finalHolder;
        finalHolder = new Holder();
        finalHolder.txtQuote = convertView.findViewById(R.id.txt_Quote);
        finalHolder.btn_share = convertView.findViewById(R.id.btn_share);
        finalHolder.check = convertView.findViewById(R.id.fav_check);
        // position indexes the data list directly, so it runs from 0 to size minus 1, matching
        // getCount.
        final Ukhane singleRow = (Ukhane) data.get(position);

        finalHolder.txtQuote.setText(singleRow.quote);

        finalHolder.btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                // The shared text is the quote as displayed, followed by a fixed promotional
                // suffix.
                sendIntent.putExtra(Intent.EXTRA_TEXT, (finalHolder.txtQuote.getText() + "\n\nअजून मराठी उखाण्यांसाठी डाउनलोड करा 'मराठी उखाणे'\nhttps://play.google.com/store/apps/details?id=com.norvirel.ukhane&referrer=utm_source%3Dshrukhana"));
                try {
                    sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(sendIntent);
                } catch (Exception e) {

                }
            }
        });

        // The old listener is cleared first so that setting the stored state below does not fire a
        // handler and add or delete a favourite.
        finalHolder.check.setOnCheckedChangeListener(null);
        // The preference key is "fav" followed by the row id, so id "12" reads "fav12". This value
        // decides whether the box starts checked.
        finalHolder.check.setChecked(sfm.getBoolean("fav" + singleRow.id));
        finalHolder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The database is opened before either write and closed at the end of the handler,
                // so addFav and deleteFav run while it is open.
                db.open();
                // The preference is written before the table, so the next bind shows the new
                // state.
                sfm.setBoolean("fav" + singleRow.id, isChecked);
                sfm.closeDB();
                if (isChecked) {
                    // addFav takes the id as an int, so a non-numeric id throws
                    // NumberFormatException here after the preference has already changed.
                    db.addFav(Integer.parseInt(singleRow.id), singleRow.quote, singleRow.like, singleRow.type);
                    Toast.makeText(context, "बुकमार्क मध्ये जोडले  ", Toast.LENGTH_SHORT).show();
                } else {
                    db.deleteFav(singleRow.id);
                    Toast.makeText(context, "बुकमार्क मधून काढले  ", Toast.LENGTH_SHORT).show();
                }
                db.close();
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent singleRowIntent = new Intent(context, SingleRow.class);
                singleRowIntent.putExtra("pos", position);
                // For example, type "3" sends posi 3, and pos is the unadjusted list position.
                singleRowIntent.putExtra("posi", Integer.parseInt(type));
                singleRowIntent.putExtra("val", "app");
                context.startActivity(singleRowIntent);

                // Each row tap increases the "cnt" preference by one.
                int shared = incrShared();
                System.out.println("SHARED VALUE " + shared);
                System.out.println("VALUES** pos " + position + " posi " + Integer.parseInt(type));

            }
        });
        convertView.setTag(finalHolder);

        return convertView;
    }

    /**
     * Reads "cnt", adds one, stores it and returns the new value, so a stored 4 becomes 5.
     * connectDB and closeDB surround the read and the write.
     */
    int incrShared() {
        int c;
        sfm.connectDB();
        c = sfm.getInt("cnt");
        c = c + 1;
        sfm.setInt("cnt", c);
        sfm.closeDB();
        return c;
    }


    /**
     * Holds the row's child views. getView stores it as the row tag.
     */
    static class Holder {
        NativeContentAdView adView;

        TextView txtQuote;
        CheckBox check;
        Button btn_share;
    }
}
