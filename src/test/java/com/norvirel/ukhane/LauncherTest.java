/*
 * Covers the app's first screen, LauncherActivity: its start button, the promoted-app list fed
 * from Firebase, and the exit prompt. It also covers the reset of the rating counter and
 * NetworkConnection's check and settings dialog. Promoted apps are written through AppTest.promote
 * and waited for with await, since Firebase answers on its own threads.
 */
package com.norvirel.ukhane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Button;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class LauncherTest extends AppTest {

    /**
     * Created, started and resumed, so the launcher's views and listeners are live.
     */
    static LauncherActivity launch() {
        return Robolectric.buildActivity(LauncherActivity.class).setup().get();
    }

    @Test
    public void appStartsAtTheLauncherAndStartOpensMainActivity() {
        // Robolectric builds the manifest's application class, here FirebaseApplication.
        assertTrue(RuntimeEnvironment.getApplication() instanceof FirebaseApplication);
        LauncherActivity launcher = launch();
        ListView list = launcher.findViewById(R.id.listView);
        Button start = launcher.findViewById(R.id.btn);
        assertTrue(list.isShown() && start.isShown());

        start.performClick();
        // Idled so a start posted or delayed by up to half a second has been sent before it is
        // read.
        idle(500);
        Intent next = nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Opened from the launcher's intent, the main screen shows the home title.
        assertEquals("होम", title(main));
    }

    @Test
    public void promotedAppsLeaveOutInstalledOnesAndOpenWithTheReferrer() throws Exception {
        // Installed before the launcher starts, so the check for row "a" finds it.
        install("com.installed.app");
        // The controller is kept so this launcher can be destroyed later in the test.
        ActivityController<LauncherActivity> first = Robolectric.buildActivity(LauncherActivity.class).setup();
        promote("a", "Installed", "https://play.example/store?id=com.installed.app");
        promote("b", "Other", "https://play.example/store?id=com.other.app");
        ListView list = first.get().findViewById(R.id.listView);
        // Two apps are written but one row is shown: "a" is left out because its id names an
        // installed package.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("Other", text(list.getAdapter().getView(0, null, list), R.id.textView));

        list.performItemClick(null, 0, 0);
        // The opened link is the row's own link with "&referrer=utm_source%3Dukhane" appended, the
        // inner '=' percent-encoded.
        assertEquals(Uri.parse("https://play.example/store?id=com.other.app&referrer=utm_source%3Dukhane"),
                nextStarted().getData());

        // Closed and opened again in the same process, the launcher lists the apps anew (one
        // installed meanwhile drops out) and a row opens its own link; the closed one stops listening.
        first.pause().stop().destroy();
        // Installed after the first launch, so the second launcher leaves out both "a" and "b" and
        // lists only "c".
        install("com.other.app");
        ListView again = launch().findViewById(R.id.listView);
        promote("c", "Third", "https://play.example/store?id=com.third.app");
        await(() -> again.getAdapter() != null && again.getAdapter().getCount() == 1);
        again.performItemClick(null, 0, 0);
        assertEquals(Uri.parse("https://play.example/store?id=com.third.app&referrer=utm_source%3Dukhane"),
                nextStarted().getData());
        // The destroyed launcher's list still has one row, so it received no "c" after it closed.
        assertEquals(1, list.getAdapter().getCount());

        // With unresolved starts now throwing, the row's click shows the failure toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        again.performItemClick(null, 0, 0);
        assertEquals(" Sorry, Not able to open!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backAsksBeforeClosingAndYesFinishes() {
        LauncherActivity launcher = launch();
        launcher.onBackPressed();
        // The negative button only closes the prompt; the launcher keeps running.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(100);
        assertFalse(launcher.isFinishing());
        launcher.onBackPressed();
        // The positive button finishes the launcher.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void eachLaunchResetsCntUntilTheAppIsRated() {
        prefs().setInt("cnt", 3);
        launch();
        // A launch with no "Rate" value sets "cnt" back to 0; once "Rate" is "done", a launch
        // leaves it at 3.
        assertEquals(0, prefs().getInt("cnt"));
        prefs().setString("Rate", "done");
        prefs().setInt("cnt", 3);
        launch();
        assertEquals(3, prefs().getInt("cnt"));
    }

    @Test
    public void networkConnectionAnswersFromTheActiveNetworkAndOffersSettings() {
        LauncherActivity launcher = launch();
        NetworkConnection network = new NetworkConnection(launcher);
        assertTrue(network.isNetworkAvailable());
        // With no active network the check answers false, so it reads the active network on each
        // call.
        shadowOf(launcher.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertFalse(network.isNetworkAvailable());

        network.showSettingsAlert();
        // The positive button opens the system settings screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertEquals(Settings.ACTION_SETTINGS, nextStarted().getAction());
        network.showSettingsAlert();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(100);
        // The default of true in this read shows that the negative button wrote "isFirst" = false
        // to the "dialog" preferences.
        assertFalse(launcher.getSharedPreferences("dialog", Context.MODE_PRIVATE).getBoolean("isFirst", true));
    }
}
