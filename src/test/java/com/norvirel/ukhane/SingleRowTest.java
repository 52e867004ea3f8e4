/*
 * Tests the SingleRow reader, opened with an Intent whose "posi" extra picks the list and whose
 * "pos" extra picks the start row. Rows are read and written through the rows and change helpers
 * of AppTest. These are checked against what the reader shows, its title and its page counter.
 * Other tests feed the same database from remote Firebase writes and from the daily notification.
 * A final check covers the page transformer's scale and alpha at two swipe positions.
 */
package com.norvirel.ukhane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.firebase.client.Firebase;

import java.util.HashMap;

import notification.NotificationReceiver;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import viewpager_anim.ForegroundToBackgroundTransformer;

/** The swipe reader, opened from the lists, the daily notification and fed by remote likes. */
public class SingleRowTest extends AppTest {

    /**
     * Type selects the list (2 is a grid category, 12 Bookmarks, 13 Top 50); pos is the row the
     * pager starts on.
     */
    static SingleRow open(int type, int pos) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleRow.class);
        return reader(intent.putExtra("posi", type).putExtra("pos", pos).putExtra("val", "app"));
    }

    @Test
    public void readerOpensEachListAtPosAndSwipes() {
        SingleRow reader = open(2, 1);
        // For list type 2 the title is grid_array[1].
        assertEquals(reader.getResources().getStringArray(R.array.grid_array)[1], title(reader));
        assertEquals(rows(db -> db.getData(2)).get(1).quote, shown(reader));
        // The counter reads pos + 1 over the list size, so pos 1 in a five-row list gives "2/5".
        assertEquals("2/5", text(shownPage(reader), R.id.page_cnt));
        ((ViewPager) reader.findViewById(R.id.pager)).setCurrentItem(2);
        // Idling lets the pager finish its move before the shown quote is read.
        idle(1000);
        assertEquals(rows(db -> db.getData(2)).get(2).quote, shown(reader));
        shadowOf(reader).clickMenuItem(android.R.id.home);
        assertTrue(reader.isFinishing());

        Ukhane first = rows(db -> db.getData(4)).get(0);
        Ukhane second = rows(db -> db.getData(5)).get(1);
        // The first entry is bookmarked and both entries are added with addData; the test expects
        // the Top 50 list (type 13) to then hold just these two, giving "2/2" at pos 1.
        change(db -> {
            db.addFav(Integer.parseInt(first.id), first.quote, first.like, first.type);
            db.addData(Integer.parseInt(first.id), first.quote, first.like, first.type);
            db.addData(Integer.parseInt(second.id), second.quote, second.like, second.type);
        });
        reader = open(12, 0);
        assertEquals("बुकमार्क", title(reader));
        assertEquals(first.quote, shown(reader));
        reader = open(13, 1);
        assertEquals("टॉप ५०", title(reader));
        assertEquals(second.quote, shown(reader));
        assertEquals("2/2", text(shownPage(reader), R.id.page_cnt));
    }

    @Test
    public void aRemoteChangeOfAnEntryUpdatesItsLikesInDataAndBookmarks() throws Exception {
        Ukhane entry = rows(db -> db.getData(1)).get(0);
        // Bookmarking the entry first lets one remote change be checked in both the data list and
        // the bookmarks.
        change(db -> db.addFav(Integer.parseInt(entry.id), entry.quote, entry.like, entry.type));
        // This reader is set up and then paused and stopped, and its adapter kept, to show that a
        // stopped reader ignores remote changes.
        ActivityController<SingleRow> stopped = Robolectric.buildActivity(SingleRow.class,
                new Intent(RuntimeEnvironment.getApplication(), SingleRow.class)).setup().pause().stop();
        ViewPager pager = stopped.get().findViewById(R.id.pager);
        PagerAdapter pages = pager.getAdapter();
        // A started reader on list 1 is the one whose remote updates reach the database.
        open(1, 0);
        HashMap<String, Object> value = new HashMap<>();
        value.put("id", entry.id);
        value.put("text", entry.quote);
        value.put("type", 1);
        value.put("like", 5);
        Firebase child = new Firebase("https://data.example/entries").child(entry.id);
        child.setValue(value);
        // Two writes follow each other; the wait ends only once the last like, 9, is stored.
        value.put("like", 9);
        child.setValue(value);
        await(() -> rows(db -> db.getData(1)).get(0).like == 9);
        assertEquals(9, rows(db -> db.getFav()).get(0).like);

        // A stopped reader leaves its pages alone; started again, it follows the changes anew.
        assertSame(pages, pager.getAdapter());
        stopped.restart();
        value.put("like", 12);
        child.setValue(value);
        // After a restart, a further write must replace the restarted reader's adapter.
        await(() -> pager.getAdapter() != pages);
    }

    @Test
    public void dailyAlarmPostsAnEntryThatTheNotificationOpensInTheReader() throws Exception {
        MainActivity main = startMain();
        // Robolectric delivers broadcasts only through intent filters, so the test hands the
        // alarm's intent to the receiver that it names (MainActivityTest checks the name).
        Intent alarm = shadowOf(shadowOf(main.getSystemService(AlarmManager.class)).getNextScheduledAlarm().operation)
                .getSavedIntent();
        // The receiver posts the notification and stores the chosen row of list 1 as "random_not"
        // and "ok" under "noti".
        new NotificationReceiver().onReceive(main, alarm);
        assertEquals("ok", prefs().getString("noti"));
        String quote = rows(db -> db.getData(1)).get(prefs().getInt("random_not")).quote;
        Notification posted = shadowOf(main.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals(quote, posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // Opening the notification's content Intent shows the same quote, and the reader then
        // clears "noti" to "".
        SingleRow reader = reader(shadowOf(posted.contentIntent).getSavedIntent());
        assertEquals(quote, shown(reader));
        assertEquals("", prefs().getString("noti"));
    }

    @Test
    public void transformerKeepsTheFrontPageWholeAndShrinksAPageOnItsWayOut() {
        View page = new View(RuntimeEnvironment.getApplication());
        ForegroundToBackgroundTransformer transformer = new ForegroundToBackgroundTransformer();
        transformer.transformPage(page, 0f);
        // At position 0, the product of both scales and alpha must be exactly 1.
        assertEquals(1f, page.getScaleX() * page.getScaleY() * page.getAlpha(), 0f);
        transformer.transformPage(page, -0.5f);
        // Halfway out to the left, both scales and the alpha fall below 1.
        assertTrue(page.getScaleX() < 1f && page.getScaleY() < 1f && page.getAlpha() < 1f);
    }
}
