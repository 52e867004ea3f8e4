/*
 * Opens lists from the main screen and checks what their rows and dialogs do. The all-categories
 * grid opens a category fragment tagged "tag". Rows bookmark, share and open the reader. A counter
 * under "my_count" in "my_count_pref" cycles 1, 2, 0 over three opens. Results are read back
 * through DatabaseAccess and the app's preferences as well as from the views.
 */
package com.norvirel.ukhane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import adapter.ListAdapter;

import androidx.recyclerview.widget.RecyclerView;

import dialog.RandomDialog;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** All categories, the category, top 50 and bookmark lists, RandomDialog and ListAdapter. */
public class ListsTest extends AppTest {

    /** Opens category `position` from the all-categories tab and returns the list's view. */
    static View openCategory(MainActivity main, int position) {
        // Brings up the all-categories grid first, so the item click lands on it.
        tap(main, R.id.text_tomane);
        ListView grid = main.findViewById(R.id.gridView);
        grid.performItemClick(null, position, 0);
        idle(100);
        // The category list is added in the support fragment manager under "tag", and its view is
        // the list shown.
        return main.getSupportFragmentManager().findFragmentByTag("tag").getView();
    }

    static int myCount(MainActivity main) {
        // -1 marks a counter that was never written.
        return main.getSharedPreferences("my_count_pref", Context.MODE_PRIVATE).getInt("my_count", -1);
    }

    @Test
    public void allCategoriesOpenTheirListsAndTheThirdTapWithNoAdToo() {
        MainActivity main = startMain();
        tap(main, R.id.text_tomane);
        ListView grid = main.findViewById(R.id.gridView);
        // Eleven categories, the last labelled by grid_array[10].
        assertEquals(11, grid.getAdapter().getCount());
        assertEquals(main.getResources().getStringArray(R.array.grid_array)[10],
                text(grid.getAdapter().getView(10, null, grid), R.id.textView1));

        for (int tap = 1; tap <= 3; tap++) {
            // Grid position 2 is category 3, so the first row matches getData(3)'s first quote.
            View list = openCategory(main, 2);
            assertEquals(rows(db -> db.getData(3)).get(0).quote, text(row(list, 0), R.id.txt_Quote));
            // tap % 3 gives 1, 2, 0: the counter wraps on the third open, and that open still
            // shows the list.
            assertEquals(tap % 3, myCount(main));
            // Back returns to the grid for the next round.
            main.onBackPressed();
            idle(100);
        }
    }

    @Test
    public void aCategoryRowBookmarksSharesAndOpensTheReader() {
        MainActivity main = startMain();
        View list = openCategory(main, 0);
        RecyclerView recycler = list.findViewById(R.id.recycler_view);
        // One row per entry of category 1.
        assertEquals(rows(db -> db.getData(1)).size(), recycler.getAdapter().getItemCount());
        Ukhane second = rows(db -> db.getData(1)).get(1);

        ((CheckBox) row(list, 1).findViewById(R.id.fav_check)).setChecked(true);
        // Checking a row's box shows this toast and adds the entry, so it is getFav's first row.
        assertEquals("बुकमार्क मध्ये जोडले  ", ShadowToast.getTextOfLatestToast());
        assertEquals(second.quote, rows(db -> db.getFav()).get(0).quote);
        row(list, 1).findViewById(R.id.txt_Quote).performClick();
        Intent open = nextStarted();
        // The reader gets the row index as "pos" and the category number as "posi", 1 and 1 here.
        assertEquals(1, open.getIntExtra("pos", -1));
        assertEquals(1, open.getIntExtra("posi", -1));
        SingleRow reader = reader(open);
        assertEquals(second.quote, shown(reader));
        // The reader's page for a bookmarked entry shows its box already checked.
        assertTrue(((CheckBox) shownPage(reader).findViewById(R.id.fav_check)).isChecked());

        ((CheckBox) row(list, 1).findViewById(R.id.fav_check)).setChecked(false);
        assertTrue(rows(db -> db.getFav()).isEmpty());
        // Unchecking empties getFav and sets the "fav" + id preference to false.
        assertFalse(prefs().getBoolean("fav" + second.id));

        row(list, 1).findViewById(R.id.btn_share).performClick();
        // The shared text begins with the row's quote.
        assertTrue(nextStarted().getStringExtra(Intent.EXTRA_TEXT).startsWith(second.quote));
    }

    @Test
    public void rateCardFabAndRandomDialog() {
        MainActivity main = startMain();
        View list = openCategory(main, 0);
        // The rate card stores "Rate" = "done" and opens the store page; the close button then
        // hides the card.
        list.findViewById(R.id.card).performClick();
        assertEquals("done", prefs().getString("Rate"));
        assertEquals(Uri.parse("market://details?id=com.norvirel.ukhane"), nextStarted().getData());
        list.findViewById(R.id.close).performClick();
        assertEquals(View.GONE, list.findViewById(R.id.card).getVisibility());

        list.findViewById(R.id.fab).performClick();
        // The fab shows the random dialog in the framework fragment manager under the tag
        // "dialog".
        idle(100);
        View dialog = ((RandomDialog) main.getFragmentManager().findFragmentByTag("dialog")).getView();
        String quote = text(dialog, R.id.random);
        // The dialog's quote is one of category 1's.
        assertTrue(HomeTest.quotes(rows(db -> db.getData(1))).contains(quote));
        ((CheckBox) dialog.findViewById(R.id.fav_check)).setChecked(true);
        assertEquals(quote, rows(db -> db.getFav()).get(0).quote);
        dialog.findViewById(R.id.share).performClick();
        assertTrue(nextStarted().getStringExtra(Intent.EXTRA_TEXT).startsWith(quote));
    }

    @Test
    public void listAdapterRowShowsItsQuoteAndOpensTheReader() {
        MainActivity main = startMain();
        // The adapter is built directly over category 2's rows, with "2" as its last argument,
        // outside any screen.
        ListAdapter adapter = new ListAdapter(main, R.layout.listview_item_row,
                new ArrayList<Object>(rows(db -> db.getData(2))), "2");
        View row = adapter.getView(3, null, new ListView(main));
        assertEquals(rows(db -> db.getData(2)).get(3).quote, text(row, R.id.txt_Quote));
        row.performClick();
        Intent open = nextStarted();
        // Row 3 opens the reader with pos 3, posi 2 and val "app", and raises "cnt" to 1.
        assertEquals(3, open.getIntExtra("pos", -1));
        assertEquals(2, open.getIntExtra("posi", -1));
        assertEquals("app", open.getStringExtra("val"));
        assertEquals(1, prefs().getInt("cnt"));
        // A caller's list view takes the adapter while its list is still empty.
        new ListView(main).setAdapter(new ListAdapter(main, R.layout.listview_item_row, new ArrayList<Object>(), "2"));
    }
}
