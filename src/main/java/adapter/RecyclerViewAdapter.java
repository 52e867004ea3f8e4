/*
 * Binds a list of quote items into a RecyclerView using the listview_item_row layout, which shows
 * the quote text, a share button and a bookmark check box. getItemViewType tells native ad objects
 * apart from other items, but onCreateViewHolder builds a MenuItemViewHolder for every view type
 * and onBindViewHolder casts each item to Ukhane, so the list must hold only Ukhane items.
 * Bookmark state is kept in step between a "fav"+id preference and the database favourites table.
 * Tapping the quote opens SingleRow with a position adjusted by the loaded flag, plus the list
 * type.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.norvirel.ukhane.R;
import com.norvirel.ukhane.SingleRow;
import com.norvirel.ukhane.Ukhane;

import database.DatabaseAccess;

import java.util.ArrayList;

import sharedpreference.SharedPreferenceManager;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {

    /**
     * View type codes from getItemViewType. App-install ads map to 1, content ads to 2, and every
     * other item to 0.
     */
    private static final int MENU_ITEM_VIEW_TYPE = 0;
    private static final int NATIVE_APP_INSTALL_AD_VIEW_TYPE = 1;
    private static final int NATIVE_CONTENT_AD_VIEW_TYPE = 2;


    private final Context mContext;
    private final ArrayList<Object> mRecyclerViewItems;
    private DatabaseAccess db;
    private SharedPreferenceManager sfm;
    /**
     * When this is 1, the tap handler sends the position minus one for any position of 1 or more.
     */
    int loaded = 0;
    /**
     * Sent to SingleRow unchanged as the "posi" extra.
     */
    int type = 0;

    public RecyclerViewAdapter(Context context, ArrayList<Object> recyclerViewItems, int type, int loaded) {
        mContext = context;
        mRecyclerViewItems = recyclerViewItems;
        sfm = new SharedPreferenceManager(mContext);
        db = DatabaseAccess.getInstance(mContext);
        this.loaded = loaded;
        this.type = type;
    }

    @Override
    public int getItemCount() {
        return mRecyclerViewItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object recyclerViewItem = mRecyclerViewItems.get(position);
        if (recyclerViewItem instanceof NativeAppInstallAd) {
            return NATIVE_APP_INSTALL_AD_VIEW_TYPE;
        } else if (recyclerViewItem instanceof NativeContentAd) {
            return NATIVE_CONTENT_AD_VIEW_TYPE;
        }
        return MENU_ITEM_VIEW_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The same quote row layout is inflated whatever viewType is passed.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listview_item_row,
                viewGroup, false);
        return new MenuItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        getItemViewType(position);
        final MenuItemViewHolder menuItemHolder = (MenuItemViewHolder) viewHolder;

        // Every bound item must be a Ukhane, or this cast throws ClassCastException.
        final Ukhane singleRow = (Ukhane) mRecyclerViewItems.get(position);

        menuItemHolder.txtQuote.setText(singleRow.quote);

        menuItemHolder.btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                // The shared text is the displayed quote followed by a fixed promotional suffix.
                sendIntent.putExtra(Intent.EXTRA_TEXT, (menuItemHolder.txtQuote.getText()+"\n\nअजून मराठी उखाण्यांसाठी डाउनलोड करा 'मराठी उखाणे'\nhttps://play.google.com/store/apps/details?id=com.norvirel.ukhane&referrer=utm_source%3Dshrukhana"));
                try {
                    sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(sendIntent);
                }
                catch (Exception e) {

                }
            }
        });
        // A recycled holder still carries the previous row's listener. Without clearing it,
        // setChecked would fire that listener with the old row and change the old row's bookmark.
        menuItemHolder.check.setOnCheckedChangeListener(null);
        menuItemHolder.check.setChecked(sfm.getBoolean("fav" + singleRow.id));
        menuItemHolder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                db.open();
                // The preference is written before the table, so the next bind shows the new
                // state. The database stays open for addFav or deleteFav until the close call at
                // the end.
                sfm.setBoolean("fav" + singleRow.id, isChecked);
                sfm.closeDB();
                if (isChecked) {
                    // Integer.parseInt requires a numeric id, or it throws NumberFormatException
                    // after the preference has changed.
                    db.addFav(Integer.parseInt(singleRow.id), singleRow.quote, singleRow.like, singleRow.type);
                    Toast.makeText(mContext, "बुकमार्क मध्ये जोडले  ", Toast.LENGTH_SHORT).show();
                } else {
                    db.deleteFav(singleRow.id);
                    Toast.makeText(mContext, "बुकमार्क मधून काढले  ", Toast.LENGTH_SHORT).show();
                }
                db.close();
            }
        });
        menuItemHolder.txtQuote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent singleRowIntent = new Intent(mContext, SingleRow.class);
                System.out.println("loaded "+loaded+" position "+position);
                // For example, with loaded 1, position 0 sends 0 and position 3 sends 2. With
                // loaded 0, position 3 sends 3.
                if(loaded==1 && position>=1)
                    singleRowIntent.putExtra("pos", position-1);
                else
                    singleRowIntent.putExtra("pos", position);
                singleRowIntent.putExtra("posi", type);
                singleRowIntent.putExtra("val", "app");
                mContext.startActivity(singleRowIntent);
            }
        });
    }

    /**
     * Looks up the three row views once per holder, so each bind only sets text, the check state
     * and listeners.
     */
    public class MenuItemViewHolder extends RecyclerView.ViewHolder {
        private TextView txtQuote;
        private Button btn_share;
        private CheckBox check;

        MenuItemViewHolder(View view) {
            super(view);

            txtQuote = view.findViewById(R.id.txt_Quote);
            btn_share = view.findViewById(R.id.btn_share);
            check = view.findViewById(R.id.fav_check);

        }
    }
}
