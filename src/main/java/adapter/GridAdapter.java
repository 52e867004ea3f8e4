/*
 * Shows one text cell per entry of the grid_array string-array resource in a grid, inflating a new
 * grid_row layout for each position. The constructor loads the array into a static field, so
 * getCount, getView and the tracking call all read the array loaded by the most recent
 * construction. Each time a cell is built, a Flurry event is logged with that cell's category text
 * as a parameter.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.norvirel.ukhane.R;

import java.util.HashMap;
import java.util.Map;

public class GridAdapter extends BaseAdapter {

    /**
     * Static, so constructing another adapter replaces the array that every existing instance
     * reads.
     */
    public static String[] categories;
    private LayoutInflater inflater;
    private Context context;

    public GridAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        categories = context.getResources().getStringArray(R.array.grid_array);
    }

    @Override
    public int getCount() {
        return categories.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = new Holder();
        View rowView;
        rowView = inflater.inflate(R.layout.grid_row, null);
        holder.tv = rowView.findViewById(R.id.textView1);
        holder.tv.setText(categories[position]);
        // Runs every time the cell is built, so a cell that scrolls back into view logs the event
        // again.
        flurry_track(position);
        return rowView;
    }

    void flurry_track(int position) {
        Map<String,String> params = new HashMap<>();
        params.put("category", categories[position]);
        // The event name comes from the category_click string resource, and the single parameter
        // holds the category text.
        FlurryAgent.logEvent(context.getResources().getString(R.string.category_click),params);
    }

    public class Holder {
        TextView tv;
        ImageView img;
    }

}
