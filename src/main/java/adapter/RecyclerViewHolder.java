/*
 * Holds the text view and card view of one random_recycler_item row, looked up once when the
 * holder is created.
 */
package adapter;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.norvirel.ukhane.R;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public CardView cardView;

    public RecyclerViewHolder(View view) {
        super(view);
        title = view.findViewById(R.id.text_day);
        cardView = view.findViewById(R.id.r);
    }
}
