/*
 * Pager adapter that shows one Ukhane quote per page, with a page counter, a favourite checkbox
 * and a share button. Each page is built in instantiateItem and removed in destroyItem. Favourite
 * state is kept in two places: in shared preferences under "fav" plus the id, and in the
 * favourites table through DatabaseAccess, which is opened and closed around each change.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;

import com.norvirel.ukhane.R;
import com.norvirel.ukhane.Ukhane;

import database.DatabaseAccess;

import java.util.ArrayList;

import sharedpreference.SharedPreferenceManager;

public class ViewPagerAdapter extends PagerAdapter
{
    TextView txtQuote;
    Context context;
    TextView page_cnt;
    /**
     * Every element must be a Ukhane, since instantiateItem casts it; getCount reads its size, so
     * the list must not be null.
     */
    ArrayList<Object> data=null;
    LayoutInflater inflater;
    DatabaseAccess db;
    ImageButton btn_share;
    CheckBox check;
    SharedPreferenceManager sfm;
    Boolean val;

    public ViewPagerAdapter(Context context, ArrayList<Object> data)
    {
        this.context = context;
        this.data=data;
        // One preferences manager and the database singleton are shared by the listeners of every
        // page.
        sfm = new SharedPreferenceManager(context);
        db = DatabaseAccess.getInstance(context);
    }

    @Override
    public int getCount()
    {
        return data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        // Pages are identified by the root view that instantiateItem returns; the cast requires
        // the viewpager_item root to be a LinearLayout.
        return view == ((LinearLayout) object);
    }

    @Override
    public int getItemPosition(Object object)
    {
        // The base PagerAdapter returns POSITION_UNCHANGED, so existing pages are kept after
        // notifyDataSetChanged.
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position)
    {
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.viewpager_item, container, false);
        txtQuote = itemView.findViewById(R.id.single_sen);
        btn_share = itemView.findViewById(R.id.share);
        page_cnt = itemView.findViewById(R.id.page_cnt);
        check = itemView.findViewById(R.id.fav_check);

        final Ukhane uku=(Ukhane)data.get(position);
        txtQuote.setText(uku.quote);
        // The counter is 1-based: position 0 of a 12-item list shows "1/12".
        page_cnt.setText(Integer.toString(position + 1) + "/" + Integer.toString(data.size()));
        val = sfm.getBoolean("image"+uku.id);

        // The saved state is applied before the listener is attached, so restoring it does not
        // trigger a database write.
        check.setChecked(sfm.getBoolean("fav"+uku.id));

        check.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                System.out.println("Favourites");
                // The new state is stored in preferences and then copied to the favourites table.
                // Checking adds the row with the id parsed as an int, which throws on a
                // non-numeric id; unchecking deletes it by the id string.
                sfm.setBoolean("fav"+uku.id,b);
                sfm.closeDB();
                db.open();
                if(b) {
                    db.addFav(Integer.parseInt(uku.id), uku.quote, uku.like, uku.type);
                    Toast.makeText(context, "बुकमार्क मध्ये जोडले ", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    db.deleteFav(uku.id);
                    Toast.makeText(context, "बुकमार्क मधून काढले ", Toast.LENGTH_SHORT).show();
                }
                db.close();
            }
        });

        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("Share");
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // The shared text is the quote, a blank line, then a fixed promotional line with a
                // store link.
                String body = uku.quote+"\n\n"+"अजून मराठी उखाण्यांसाठी डाउनलोड करा 'मराठी उखाणे'\n"+"https://play.google.com/store/apps/details?id=com.norvirel.ukhane"+"&referrer=utm_source%3Dshrukhana";
                intent.putExtra(Intent.EXTRA_TEXT, body);
                try {
                    // NEW_TASK lets startActivity work when the adapter's context is not an
                    // Activity; any exception from the launch is caught and ignored.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
                catch (Exception e)
                {
                }
            }
        });
        // The page has to be in the container before it is returned; destroyItem later removes
        // this same view.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        container.removeView((LinearLayout) object);
    }
}
