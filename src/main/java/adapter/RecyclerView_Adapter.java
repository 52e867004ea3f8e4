/*
 * Shows each item's quote text in a list of cards. Tapping an item opens SingleRow with the
 * position taken from the posi array at the same index, and with the list type fixed at 1. Items
 * must be Ukhane, and posi needs at least as many entries as arrayList, or a tap throws
 * ArrayIndexOutOfBoundsException.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.norvirel.ukhane.R;
import com.norvirel.ukhane.SingleRow;
import com.norvirel.ukhane.Ukhane;

import java.util.ArrayList;

public class RecyclerView_Adapter extends RecyclerView.Adapter<RecyclerViewHolder> {

    private Context context;
    private ArrayList<Object> arrayList;
    int[] posi;

    public RecyclerView_Adapter(Context context, ArrayList<Object> arrayList, int[] posi) {
        this.context = context;
        this.arrayList = arrayList;
        this.posi = posi;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder viewHolder, final int i) {

        // The cast requires every item to be a Ukhane.
        final Ukhane singleRow = (Ukhane) arrayList.get(i);
        viewHolder.title.setText(singleRow.quote);
        viewHolder.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent singleRowIntent = new Intent(context, SingleRow.class);
                // For example, with posi {7, 2}, tapping item 1 sends pos 2.
                singleRowIntent.putExtra("pos", posi[i]);
                singleRowIntent.putExtra("val", "app");
                singleRowIntent.putExtra("posi", 1);
                context.startActivity(singleRowIntent);
            }
        });
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View myLayout = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.random_recycler_item, viewGroup, false);
        return new RecyclerViewHolder(myLayout);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound.
        return (null != arrayList ? arrayList.size() : 0);
    }
}
