/*
 * Checks the home tab. The quote of the day and top 50 are built once per calendar day and cached
 * in preferences. Each quote on home opens the reader on that quote. The carousel runs one timer
 * thread while home is shown. The share button targets one messaging app, or shows a toast when
 * that app cannot be started.
 */
package com.norvirel.ukhane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends AppTest {

    /**
     * Quote texts of the rows in order, so row lists can be compared by content.
     */
    static ArrayList<String> quotes(ArrayList<Ukhane> rows) {
        ArrayList<String> out = new ArrayList<>();
        for (Ukhane row : rows) out.add(row.quote);
        return out;
    }

    @Test
    public void quoteOfTheDayIsBuiltOnceADay() {
        // The same yyyy/MM/dd form that the app is expected to store under "date2_top50".
        String today = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
        String day = text(page(startMain()), R.id.text_day);
        ArrayList<String> top50 = quotes(rows(db -> db.get_top_50()));
        assertEquals(50, top50.size());
        assertEquals(day, prefs().getString("day1"));
        assertEquals(today, prefs().getString("date2_top50"));

        // A second start the same day keeps the day's quote and top 50.
        assertEquals(day, text(page(startMain()), R.id.text_day));
        // The same quotes in the same order show that the second start did not rebuild top 50.
        assertEquals(top50, quotes(rows(db -> db.get_top_50())));

        // A start on a later day builds them again.
        prefs().setString("date2_top50", "2000/01/01");
        // An old date alone triggers the rebuild; "old" in "day1" lets the test see that the day's
        // quote was replaced, not just read back.
        prefs().setString("day1", "old");
        String next = text(page(startMain()), R.id.text_day);
        assertNotEquals("old", next);
        assertEquals(next, prefs().getString("day1"));
        assertEquals(today, prefs().getString("date2_top50"));
        assertEquals(50, rows(db -> db.get_top_50()).size());
    }

    /**
     * Counts live threads named like default java.util.Timer threads ("Timer-0", "Timer-1", …).
     */
    static int timers() {
        int count = 0;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("Timer-")) count++;
        }
        return count;
    }

    @Test
    public void quotesOnHomeOpenTheReaderOnThemAndRefreshShowsAnother() throws Exception {
        // Baseline taken before the app starts, so only home's carousel timer is measured against
        // it.
        int timersBefore = timers();
        ArrayList<String> all = new ArrayList<>();
        // Every quote of categories 1 to 11; a refreshed quote must be one of them.
        for (int type = 1; type <= 11; type++) {
            int category = type;
            all.addAll(quotes(rows(db -> db.getData(category))));
        }
        MainActivity main = startMain();
        View home = page(main);
        home.findViewById(R.id.refresh_btn).performClick();
        // Idled longer than a plain tap so the refresh's posted work has run before the text is
        // read.
        idle(700);
        String random = text(home, R.id.text);
        assertTrue(all.contains(random));
        home.findViewById(R.id.text).performClick();
        assertEquals(random, shown(reader(nextStarted())));

        String day = text(home, R.id.text_day);
        home.findViewById(R.id.text_day).performClick();
        assertEquals(day, shown(reader(nextStarted())));

        View card = row(home, 0);
        assertEquals(5, ((androidx.recyclerview.widget.RecyclerView) home.findViewById(R.id.recycler_view))
                .getAdapter().getItemCount());
        String carousel = text(card, R.id.text_day);
        // Carousel cards show quotes of category 1.
        assertTrue(quotes(rows(db -> db.getData(1))).contains(carousel));
        card.findViewById(R.id.text_day).performClick();
        assertEquals(carousel, shown(reader(nextStarted())));

        // Home's view made anew keeps five cards and one carousel timer; leaving home stops it.
        Fragment fragment = tab(main);
        // Detach then attach destroys and rebuilds the fragment's view in place.
        fragment.getFragmentManager().beginTransaction().detach(fragment).commitNow();
        fragment.getFragmentManager().beginTransaction().attach(fragment).commitNow();
        assertEquals(5, ((RecyclerView) fragment.getView().findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        // Polled, because the count of live threads may lag behind the view's creation.
        await(() -> timers() == timersBefore + 1);
        // Leaving home for another screen must end the carousel's timer.
        tap(main, R.id.text_contact);
        await(() -> timers() == timersBefore);
    }

    @Test
    public void shareButtonSendsTheAppLinkToWhatsApp() {
        View home = page(startMain());
        home.findViewById(R.id.fab).performClick();
        Intent share = nextStarted();
        assertEquals("com.whatsapp", share.getPackage());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.norvirel.ukhane"));
        // From here on startActivity throws when nothing resolves the intent, so the next tap
        // takes the not-installed toast path.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        home.findViewById(R.id.fab).performClick();
        assertEquals("WhatsApp not Installed", ShadowToast.getTextOfLatestToast());
    }
}
