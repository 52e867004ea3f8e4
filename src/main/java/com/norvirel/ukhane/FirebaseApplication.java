/*
 * Application subclass that sets up Firebase with local persistence and Flurry when the process
 * starts, and hands out Google Analytics trackers. getTracker creates each tracker on its first
 * request and caches it per TrackerName; synchronization stops two threads from building the same
 * tracker twice.
 */
package com.norvirel.ukhane;

import android.app.Application;

import com.firebase.client.Firebase;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Logger;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class FirebaseApplication extends Application
{
    public enum TrackerName{
        APP_TRACKER,
        GLOBAL_TRACKER,
        ECOMMERCE_TRACKER,
    }

    /**
     * Used only when the APP_TRACKER is created.
     */
    private static final String PROPERTY_ID = "UA-XXXXXXXX-X";
    HashMap<TrackerName,Tracker> mTrackers = new HashMap<TrackerName,Tracker>();

    synchronized Tracker getTracker(TrackerName trackerName)
    {
        // Each tracker is built once and reused afterwards; verbose analytics logging is set each
        // time a new one is created.
        if(!mTrackers.containsKey(trackerName))
        {
            GoogleAnalytics googleAnalytics = GoogleAnalytics.getInstance(this);
            googleAnalytics.getLogger().setLogLevel(Logger.LogLevel.VERBOSE);

            Tracker t = null;
            if(trackerName == TrackerName.APP_TRACKER){
                t = googleAnalytics.newTracker(PROPERTY_ID);
            }
            else if (trackerName == TrackerName.GLOBAL_TRACKER) {
                t = googleAnalytics.newTracker(R.xml.global_tracker);
            }
            else{
                t = googleAnalytics.newTracker(R.xml.ecommerce_tracker);
            }

            mTrackers.put(trackerName, t);
        }
        return mTrackers.get(trackerName);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Firebase.setAndroidContext(this);
        // Persistence has to be enabled before any Firebase reference is used, so it is done at
        // application start.
        Firebase.getDefaultConfig().setPersistenceEnabled(true);

        // Starts Flurry with the API key from resources, with its logging turned off.
        new FlurryAgent.Builder().withLogEnabled(false).build(this, getResources().getString(R.string.flury_api_key));
    }
}
