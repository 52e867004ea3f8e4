/*
 * Shows a launcher screen with a banner ad, a preloaded interstitial and a list of promoted apps
 * streamed from a Firebase location, and leads on to MainActivity. Each child added at that
 * location is read as a name, a link and an image. Apps whose package id is already installed are
 * dropped, and the three parallel lists are rebound to a fresh vizadapter. Tapping a row opens the
 * stored link through vizadapter's shared list and logs the app name to Flurry. The start button
 * and the back key both show the interstitial when it is loaded, and then leave the navigation or
 * the exit dialog to the ad's close callback.
 */
package com.norvirel.ukhane;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.firebase.client.ChildEventListener;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import sharedpreference.SharedPreferenceManager;

public class LauncherActivity extends Activity {

    /**
     * Kept as a field so onDestroy can detach listener from the same reference it was added to.
     */
    Firebase ref;
    private Animation animation_btn;
    Button btn_start;
    /**
     * Read in the row click handler at the tapped position to name the app in the Flurry event.
     */
    ArrayList<String> AppName = new ArrayList<String>();
    ArrayList<String> ImageLink = new ArrayList<String>();
    /**
     * Handed to vizadapter as its shared app_link, which the static openAppInPlayStore reads.
     * Entries are appended together with AppName and ImageLink in onChildAdded, and a list
     * position indexes all three.
     */
    ArrayList<String> AppLink = new ArrayList<String>();
    ListView list;
    private AdView mAdView;
    private InterstitialAd interstitial;
    SharedPreferenceManager sfm;
    /**
     * Returned by addChildEventListener and removed in onDestroy; without that removal, child
     * callbacks would keep arriving after the activity is gone.
     */
    ChildEventListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launcher_activity);
        btn_start = findViewById(R.id.btn);

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // Loading starts here so the ad has time to be ready before mainAct or onBackPressed check
        // isLoaded().
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.interstitial_full_screen));

        AdRequest adRequest1 = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest1);
        list = findViewById(R.id.listView);
        ref = new Firebase("https://promo-links.example/links");
        sfm = new SharedPreferenceManager(getApplicationContext());

        listener = ref.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                // Each child must be a map holding "link", "img" and "name"; if a key is missing,
                // get returns null and the toString calls below throw.
                HashMap<String, String> newPost = dataSnapshot.getValue(HashMap.class);
                String pkg = newPost.get("link").toString();
                // The package id is the text after the last '='. For example, a link ending in
                // "details?id=com.example.app" gives "com.example.app"; with no '=' at all,
                // lastIndexOf returns -1 and the whole link is used.
                String id = pkg.substring(pkg.lastIndexOf("=") + 1);
                // Installed apps are skipped, so only apps the user lacks are listed.
                if (isPackageInstalled(id, getApplicationContext())) {
                    System.out.println("IF CALLED");
                } else {
                    ImageLink.add(newPost.get("img").toString());
                    AppLink.add(newPost.get("link").toString());
                    AppName.add(newPost.get("name").toString());
                }

                // A new adapter is built and set after every added child, skipped or not, so the
                // list shows all entries gathered so far.
                vizadapter vizAdapter = new vizadapter(LauncherActivity.this, AppName, AppLink, ImageLink);
                list.setAdapter(vizAdapter);
            }

            // Changes, removals, moves and cancellation are ignored, so the list only grows while
            // this activity lives.
            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {

            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });

        sfm.connectDB();

        // When "Rate" is still empty, "cnt" is reset to 0, which is the value
        // MainActivity.onBackPressed needs before it shows its rating dialog.
        if (sfm.getString("Rate").equals("")) {
            System.out.println("RATE value : null");
            sfm.setInt("cnt", 0);
        }

        sfm.closeDB();

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // position indexes AppName directly and, through openAppInPlayStore,
            // vizadapter.app_link, which is the AppLink list passed in above.
            public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                LauncherActivity.openAppInPlayStore(LauncherActivity.this, position);
                flurry_track(AppName.get(position));
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ref.removeEventListener(listener);
    }

    /**
     * Returns true when the package manager finds the name; a NameNotFoundException is taken to
     * mean not installed.
     */
    public static boolean isPackageInstalled(String packagename, Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    /**
     * Start button handler: plays the press animation, then after 500 ms either shows the
     * interstitial or, if none is loaded, logs the click and opens MainActivity directly.
     */
    public void mainAct(View view) {
        animation_btn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.btn_animation);
        view.startAnimation(animation_btn);

        // The delay lets the animation play before the screen changes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (interstitial.isLoaded()) {
                    interstitial.show();
                } else {
                    FlurryAgent.logEvent(getResources().getString(R.string.enter_click));
                    Intent i = new Intent(LauncherActivity.this, MainActivity.class);
                    startActivity(i);
                }

                // Set after show() returns. When an ad was shown, this close callback does the
                // navigation and loads a fresh ad for the next click. onBackPressed also replaces
                // this listener, so the last one set decides what closing the ad does.
                interstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        FlurryAgent.logEvent(getResources().getString(R.string.enter_click));
                        Intent intent = new Intent(LauncherActivity.this, MainActivity.class);
                        startActivity(intent);
                        AdRequest adRequest1 = new AdRequest.Builder().build();
                        interstitial.loadAd(adRequest1);
                    }
                });

            }
        }, 500);
    }

    /**
     * Appends a referrer parameter to the link at position and opens it with ACTION_VIEW. The link
     * must already have a query string for '&' to act as a separator. If no app can handle the
     * URI, a toast is shown instead.
     */
    public static void openAppInPlayStore(Context context, int position) {
        String packageName = vizadapter.app_link.get(position) + "&referrer=utm_source%3Dukhane";
        Uri uri = Uri.parse(packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            Toast.makeText(context, " Sorry, Not able to open!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Logs the source-click event with the app name under the "Promotion Page" key.
     */
    void flurry_track(String source) {
        Map<String, String> Promotion_Source = new HashMap<String, String>();
        Promotion_Source.put("Promotion Page", source);
        FlurryAgent.logEvent(getResources().getString(R.string.source_click), Promotion_Source);
    }

    @Override
    public void onBackPressed() {

        // With an ad loaded, the ad is shown first and the exit dialog waits for onAdClosed below;
        // otherwise the dialog opens right away.
        if (interstitial.isLoaded()) {
            interstitial.show();
        } else {
            new AlertDialog.Builder(this)
                    .setTitle("बंद")
                    .setMessage("आपण अॅप्लिकेशन बंद करू इच्छिता ?")
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setPositiveButton("हो", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();

                        }

                    })
                    .setNegativeButton("नाही", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert).show();
        }

        // This replaces any listener set by mainAct, so closing an ad after a back press shows the
        // exit dialog instead of opening MainActivity.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // The next ad is requested as soon as this one closes; the negative button
                // requests one again.
                interstitial.loadAd(new AdRequest.Builder().build());

                new AlertDialog.Builder(LauncherActivity.this)
                        .setTitle("बंद")
                        .setMessage("आपण अॅप्लिकेशन बंद करू इच्छिता ?")
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setPositiveButton("हो", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();

                            }

                        })
                        .setNegativeButton("नाही", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                interstitial.loadAd(new AdRequest.Builder().build());
                                dialog.cancel();
                            }
                        })
                        .setIcon(android.R.drawable.ic_dialog_alert).show();
            }
        });
    }
}
