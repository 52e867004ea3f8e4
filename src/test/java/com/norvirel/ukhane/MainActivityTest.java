/*
 * Drives MainActivity under Robolectric through its navigation drawer and checks where each item
 * lands: which ViewPager tab is current, the toolbar title, and which Intent the activity starts
 * next. Each test begins with startMain from the AppTest base, then taps views by id and reads the
 * results back through the shadows. Within a test the steps depend on their order: the bookmark
 * set on the Top 50 tab is what the Bookmarks tab is then expected to show.
 */
package com.norvirel.ukhane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.Calendar;

import notification.NotificationReceiver;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTest {

    @Test
    public void drawerTabsShowTheirListsAndABookmarkReachesTheBookmarksTab() {
        MainActivity main = startMain();
        ViewPager pager = main.findViewById(R.id.pager);
        // The pager opens on tab 0, the home tab; the tests also expect Top 50 at 2, Bookmarks at
        // 3 and the full list at 1.
        assertEquals(0, pager.getCurrentItem());
        assertEquals("होम", title(main));

        tap(main, R.id.text_top_50);
        pager = main.findViewById(R.id.pager);
        assertEquals(2, pager.getCurrentItem());
        assertEquals("टॉप ५०", title(main));
        RecyclerView top50 = page(main).findViewById(R.id.recycler_view);
        // Exactly 50 rows are expected, so the test data must hold at least fifty entries.
        assertEquals(50, top50.getAdapter().getItemCount());
        // The first row's quote is read before its bookmark box is checked, so it can be compared
        // with the Bookmarks tab afterwards.
        String quote = ((TextView) row(page(main), 0).findViewById(R.id.txt_Quote)).getText().toString();
        ((CheckBox) row(page(main), 0).findViewById(R.id.fav_check)).setChecked(true);

        tap(main, R.id.text_bookmark);
        pager = main.findViewById(R.id.pager);
        assertEquals(3, pager.getCurrentItem());
        assertEquals("बुकमार्क", title(main));
        // The quote must be row 0 of Bookmarks, which holds only if that list had no earlier entry
        // ahead of it.
        assertEquals(quote, ((TextView) row(page(main), 0).findViewById(R.id.txt_Quote)).getText());

        // A swipe to another tab brings its title.
        pager.setCurrentItem(1);
        assertEquals("सर्व उखाणे", title(main));
    }

    @Test
    public void otherAppsListsTheAppsNotInstalledAndBackReturnsToTheTabs() throws Exception {
        // Registering this package in the shadow PackageManager makes it count as installed, so of
        // the two promoted apps below only "Other" should be listed.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.installed.app";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        MainActivity main = startMain();
        tap(main, R.id.text_other_apps);
        assertEquals("इतर अॅप्स", title(main));
        // The id parameter in each store link matches one of the package names, so one promoted
        // app is installed and one is not.
        promote("a", "Installed", "https://play.example/store?id=com.installed.app");
        promote("b", "Other", "https://play.example/store?id=com.other.app");
        // The Other Apps screen is the fragment tagged "tag", and its root view is the ListView.
        ListView list = (ListView) main.getSupportFragmentManager().findFragmentByTag("tag").getView();
        // The list fills in later rather than at once, so the test waits until its adapter exists
        // and holds the single app that is not installed.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("Other", list.getAdapter().getItem(0));

        list.performItemClick(null, 0, 0);
        // The click opens the store link with "&referrer=utm_source%3Dukhane" appended, where %3D
        // is an encoded '='.
        assertEquals(Uri.parse("https://play.example/store?id=com.other.app&referrer=utm_source%3Dukhane"),
                nextStarted().getData());

        main.onBackPressed();
        idle(100);
        // After Back the pager is expected on tab 1 while the title reads the home title.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.pager)).getCurrentItem());
        assertEquals("होम", title(main));
    }

    @Test
    public void rateAndContactItems() {
        MainActivity main = startMain();
        tap(main, R.id.text_rate);
        assertEquals(Uri.parse("market://details?id=com.norvirel.ukhane"), nextStarted().getData());

        tap(main, R.id.text_contact);
        assertEquals("संपर्क", title(main));
        TextView email = main.findViewById(R.id.email);
        assertTrue(email.getText().toString().startsWith("contact.samples@mail.example"));
        ClickableSpan[] link = ((android.text.Spanned) email.getText()).getSpans(0, 28, ClickableSpan.class);
        link[0].onClick(email);
        // The mail link starts a chooser that wraps the mail Intent, which carries the address as
        // the first EXTRA_EMAIL element.
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("contact.samples@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void shareIconsSendTheLinkOrTheApkToTheirApps() {
        MainActivity main = startMain();
        int[] icons = {R.id.drawer_bottom_image1, R.id.drawer_bottom_image2, R.id.drawer_bottom_image3,
                R.id.drawer_bottom_image4, R.id.drawer_bottom_image5};
        String[] packages = {"com.whatsapp", "com.facebook.orca", "com.bsb.hike", "cn.xender",
                "com.lenovo.anyshare.gps"};
        // Only the first three icons send a text link, so only they have a referrer; icons 4 and 5
        // send the installed APK instead.
        String[] referrers = {"shrwts", "shrmsg", "shrhike"};
        for (int i = 0; i < icons.length; i++) {
            tap(main, icons[i]);
            Intent sent = nextStarted();
            assertEquals(packages[i], sent.getPackage());
            if (i < 3) {
                assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("&referrer=utm_source%3D" + referrers[i]));
            } else {
                // The shared stream's path is the app's own sourceDir, the APK file on the device.
                assertEquals(main.getApplicationInfo().sourceDir,
                        ((Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
            }
        }
        // With activity checking on, Robolectric refuses any activity no installed app resolves,
        // so the Xender tap fails and shows a toast instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tap(main, R.id.drawer_bottom_image4);
        assertEquals("Xender not Installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dailyAlarmAt2130FiresTheNotificationReceiverAndHomeSceneIsTracked() {
        MainActivity main = startMain();
        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf(main.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        // The first trigger falls at 21:30 local time and repeats every INTERVAL_DAY.
        assertEquals(21, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        assertEquals(NotificationReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // "&cd" is the Analytics screen name field, which the app tracker holds once the main
        // screen has started.
        assertEquals("Home Scene", ((FirebaseApplication) main.getApplication())
                .getTracker(FirebaseApplication.TrackerName.APP_TRACKER).get("&cd"));
    }
}
