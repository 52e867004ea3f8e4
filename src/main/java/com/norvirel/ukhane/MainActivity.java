/*
 * Hosts the main screen: a toolbar with a navigation drawer whose items swap fragments in
 * content_frame, a banner ad, and drawer shortcuts to rate, contact or share the app. onCreate
 * opens the DatabaseAccess singleton and wires the drawer toggle. It shows the first section
 * unless state is being restored, schedules a daily repeating broadcast to NotificationReceiver,
 * and sends an analytics screen view. Tabbed and contact pages are tagged "t" and the other-apps
 * page "tag". onBackPressed branches on that tag: on a "t" page it may show the rating Dialog or
 * finish, and otherwise it returns to a tabbed page.
 */
package com.norvirel.ukhane;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import database.DatabaseAccess;

import fragment.ContactUsFragment;
import fragment.OtherAppsFragment;
import fragment.TabbedFragment;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import notification.NotificationReceiver;

import sharedpreference.SharedPreferenceManager;

public class MainActivity extends AppCompatActivity {

    private String id;
    private String like;
    private String quote;
    private String type;
    TextView Title;

    /* NAVIGATION DRAWER */
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    TextView rate, contact;
    RelativeLayout leftDrawer;
    private String[] mNavigationTitles;

    int db_size;
    DatabaseAccess db;
    SharedPreferenceManager shared;
    NetworkConnection ntwConnect;
    /**
     * Share text prefix made of a label, a newline and the store URL; each text share target
     * appends its own referrer parameter.
     */
    String link = "उखाणे  अॅप - \n https://play.google.com/store/apps/details?id=com.norvirel.ukhane";
    /**
     * Records the last position passed to selectItem.
     */
    int pos = 0;
    public int VALUE_BOOKAMARK = 12, VALUE_TOP_50 = 13;
    private AdView mAdView;
    ProgressDialog mProgressDialog;
    private InterstitialAd interstitial;

    /**
     * Kept as fields after notification() builds and schedules them.
     */
    public AlarmManager alarmManager;
    Intent alarmIntent;
    PendingIntent pendingIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The singleton must be opened, as done below, before getSize is read.
        db = DatabaseAccess.getInstance(MainActivity.this);
        /* ADD BANNER */
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        /* NAV DRAWER */
        leftDrawer = findViewById(R.id.left_drawer1);

        Toolbar toolbar = findViewById(R.id.toolbar);

        shared = new SharedPreferenceManager(getApplicationContext());
        ntwConnect = new NetworkConnection(this);

        Title = toolbar.findViewById(R.id.toolbar_text);
        setSupportActionBar(toolbar);

        db.open();
        db_size = db.getSize();
        // Indexed by drawer position in selectItem, so the array needs at least five entries for
        // positions 0 to 4.
        mNavigationTitles = getResources().getStringArray(R.array.nav_array);

        mDrawerLayout = findViewById(R.id.navigation_drawer);

        rate = findViewById(R.id.text_rate);
        contact = findViewById(R.id.text_contact);


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false); // show or not

        // Ties the drawer to the toolbar's home button; opening or closing the drawer invalidates
        // the options menu so it is rebuilt.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
                toolbar, R.string.drawer_open,
                R.string.drawer_close) {

            public void onDrawerClosed(View view) {
                supportInvalidateOptionsMenu();
            }

            public void onDrawerOpened(View drawerView) {
                supportInvalidateOptionsMenu();
            }
        };

        mDrawerLayout.setDrawerListener(mDrawerToggle);
        mDrawerLayout.setDrawerShadow(R.drawable.shadow, Gravity.RIGHT);

        // Runs only on a fresh start; after recreation the fragment manager restores the earlier
        // fragment, which selectItem(0) would otherwise replace.
        if (savedInstanceState == null) {
            selectItem(0);
        }


        // This runs on every creation. The same request code 0 and the same intent give back one
        // PendingIntent, so setRepeating replaces the earlier alarm instead of adding another.
        notification();

        trackerAnalytics();


        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FlurryAgent.logEvent(getResources().getString(R.string.rate_us));
                openAppInPlayStore(MainActivity.this);
                mDrawerLayout.closeDrawer(leftDrawer);
            }
        });

        contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FlurryAgent.logEvent(getResources().getString(R.string.contact_us));
                FlurryAgent.logEvent(getResources().getString(R.string.home));

                ContactUsFragment contactUsFragment = new ContactUsFragment();
                // Tagged "t" like the tabbed pages, so onBackPressed treats the contact page as a
                // top-level page.
                getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, contactUsFragment, "t").commit();
                mDrawerLayout.closeDrawer(leftDrawer);
                // Goes through the override below, which writes to the toolbar's own TextView.
                setTitle("संपर्क");
            }
        });

    }

    // navigation drawer list item click listener
    private class DrawerItemClickListener implements
            AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {

            selectItem(position);
        }
    }

    public static void openAppInPlayStore(Context context) {
        String appPackageName = context.getPackageName(); // getPackageName() from Context or Activity object

        Uri uri = Uri.parse("market://details?id=" + appPackageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            Toast.makeText(context, " Sorry, Not able to open!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * onClick handler for the drawer's bottom share icons; the view id picks the target package.
     * The first three send the link text as text/plain, and the last two send the installed APK
     * file as a stream. If the target is missing, startActivity throws and is caught, and a toast
     * follows.
     */
    public void shareClick(View v) {

        if (v.getId() == R.id.drawer_bottom_image1) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.setPackage("com.whatsapp");
            // Share text ends in "...id=com.norvirel.ukhane&referrer=utm_source%3Dshrwts".
            // Each target uses its own utm_source value.
            String shareBody = link + "&referrer=utm_source%3Dshrwts";
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            try {

                // The event is logged before startActivity, so it is recorded even when the target
                // app is missing.
                flurry_track("Whatsapp");
                startActivity(sendIntent);

            } catch (Exception e) {
                Toast.makeText(this, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
            }
        }//whatsapp


        if (v.getId() == R.id.drawer_bottom_image3) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.setPackage("com.bsb.hike");
            String shareBody = link + "&referrer=utm_source%3Dshrhike";
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            try {

                flurry_track("Hike");
                startActivity(sendIntent);

            } catch (Exception e) {
                Toast.makeText(this, "Hike not Installed", Toast.LENGTH_SHORT).show();
            }
        }//hike


        if (v.getId() == R.id.drawer_bottom_image2) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.setPackage("com.facebook.orca");
            String shareBody = link + "&referrer=utm_source%3Dshrmsg";
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            try {

                flurry_track("Messenger");
                startActivity(sendIntent);
            } catch (Exception e) {
                Toast.makeText(this, "Messenger not Installed", Toast.LENGTH_SHORT).show();
            }

        }//messenger

        if (v.getId() == R.id.drawer_bottom_image4) {
            // sourceDir is the path of this app's installed APK, sent as a file URI with a
            // wildcard MIME type.
            String app_path = getApplicationInfo().sourceDir;
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("*/*");
            sendIntent.setPackage("cn.xender");
            sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(app_path)));

            try {

                flurry_track("Xender");
                startActivity(sendIntent);

            } catch (Exception e) {
                Toast.makeText(this, "Xender not Installed", Toast.LENGTH_SHORT).show();
            }
        }//xender

        if (v.getId() == R.id.drawer_bottom_image5) {
            String app_path = getApplicationInfo().sourceDir;
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("*/*");
            sendIntent.setPackage("com.lenovo.anyshare.gps");
            sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(app_path)));

            try {
                flurry_track("ShareIt");
                startActivity(sendIntent);

            } catch (Exception e) {
                Toast.makeText(this, "ShareIt not Installed", Toast.LENGTH_SHORT).show();
            }

        }

    }

    /**
     * Swaps fragments in the main content view
     */
    private void selectItem(int position) {
        pos = position;

        // Position 4 is the only one not given a TabbedFragment. Positions 0 to 3 pass their index
        // as the "position" argument and are tagged "t", which onBackPressed looks up.
        if (position == 4) {
            // Update the main content by replacing fragments
            OtherAppsFragment fragment = new OtherAppsFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment,"tag").commit();
        } else {
            Fragment fragment = new TabbedFragment();
            Bundle args = new Bundle();
            args.putInt("position", position);
            fragment.setArguments(args);
            // Insert the fragment by replacing any existing fragment
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment,"t").commit();
        }

        // The title comes from nav_array at the same index, so a position past the array's end
        // throws ArrayIndexOutOfBoundsException.
        setTitle(mNavigationTitles[position]);
        mDrawerLayout.closeDrawer(leftDrawer);
    }

    /**
     * Writes to the toolbar TextView, since the action bar's own title is hidden in onCreate.
     * Title is assigned in onCreate before selectItem first calls this, and that order is needed.
     */
    @Override
    public void setTitle(CharSequence title) {
        Title.setText(title);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwarding keeps the toggle's icon in step with the new configuration.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Drawer row handler that logs a Flurry event and then maps each text view to a section:
     * text_home 0, text_tomane 1, text_top_50 2, text_bookmark 3, text_other_apps 4.
     */
    public void drawerItemClick(View v) {

        switch (v.getId()) {

            case R.id.text_tomane:
                FlurryAgent.logEvent(getResources().getString(R.string.all_cat));
                selectItem(1);
                break;

            case R.id.text_bookmark:
                FlurryAgent.logEvent(getResources().getString(R.string.fav));
                selectItem(3);
                break;

            case R.id.text_top_50:
                FlurryAgent.logEvent(getResources().getString(R.string.top_50));
                selectItem(2);
                break;

            case R.id.text_home:
                FlurryAgent.logEvent(getResources().getString(R.string.home));
                selectItem(0);
                break;

            case R.id.text_other_apps:
                FlurryAgent.logEvent(getResources().getString(R.string.other_apps));
                selectItem(4);
                break;
        }

    }

    /**
     * Sends one screen view through the app-wide tracker held by FirebaseApplication.
     */
    public void trackerAnalytics() {
        // Get tracker.
        Tracker t = ((FirebaseApplication) getApplication()).getTracker(FirebaseApplication.TrackerName.APP_TRACKER);

        // Set screen name.
        t.setScreenName("Home Scene");

        // Send a screen view.
        t.send(new HitBuilders.AppViewBuilder().build());

        // This call enables advertising
        t.enableAdvertisingIdCollection(true);
    }

    /**
     * Schedules a daily wake-up broadcast to NotificationReceiver at 21:30 local time. If that
     * time has already passed today, the first run moves to tomorrow: at 22:00, 21:30 is before
     * now, so one day is added; at 09:00 it stays today.
     */
    void notification() {

        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        alarmIntent = new Intent(MainActivity.this, NotificationReceiver.class);
        pendingIntent = PendingIntent.getBroadcast(MainActivity.this, 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Calendar calendar = Calendar.getInstance();
        Calendar now = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 21);
        calendar.set(Calendar.MINUTE, 30);
        calendar.set(Calendar.SECOND, 00);
        if (now.after(calendar)) {
            Log.d("Hey", "Added a day");
            calendar.add(Calendar.DATE, 1);
        }

        // RTC_WAKEUP uses wall-clock time and wakes the device; INTERVAL_DAY repeats the broadcast
        // every 24 hours.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);

        Log.d("Alarm", "Alarms set for everyday 10 am.");

    }

    @Override
    public void onBackPressed() {
        // Tag "t" marks the tabbed and contact pages.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("t");
        if (fragment != null) {
            // Until the app is rated, the first back asks whether the user likes it; a "no" raises
            // "cnt", so later backs finish.
            if (!shared.getString("Rate").equals("done") && shared.getInt("cnt") == 0) {
                // Dialog is a class of this package shown through the platform fragment manager;
                // setCancelable(false) stops back presses and outside touches from dismissing it.
                Dialog dialog = new Dialog();
                dialog.show(getFragmentManager(), "dialog");
                dialog.setCancelable(false);
            } else {
                finish();
            }
        } else if (fragment == null) {
            Fragment fragobj = new TabbedFragment();
            Bundle args = new Bundle();
            args.putInt("position", 1);
            fragobj.setArguments(args);
            // Insert the fragment by replacing any existing fragment
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragobj,"t").commit();
            Title.setText("होम");
        }
    }

    /**
     * Logs a share event with the chosen target, keyed by the source-click string.
     */
    void flurry_track(String source) {
        Map<String, String> Preference_Source = new HashMap<String, String>();
        Preference_Source.put(getResources().getString(R.string.source_click), source);
        FlurryAgent.logEvent("Share App Drawer", Preference_Source);
    }

}
