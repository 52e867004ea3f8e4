/*
 * First step of a feedback prompt: a transparent dialog with no title, whose yes button leads to
 * RateDialog and whose no button leads to EmailDialog. Each button plays a press animation, then
 * after a delay dismisses this dialog, shows the next one as non-cancelable and logs a Flurry
 * event. The no path also increments the "cnt" preference, counting refusals.
 */
package com.norvirel.ukhane;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;

import sharedpreference.SharedPreferenceManager;

public class Dialog extends DialogFragment
{
    Button yes_btn,no_btn;
    Animation animation_btn;
    FragmentManager manager;
    RateDialog dialog1;
    EmailDialog dialog;
    SharedPreferenceManager sfm;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog, null, false);
        // requestFeature has to run before the window content is set, which is why it happens here
        // while the view is still being created.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        yes_btn = view.findViewById(R.id.yes_btn);
        no_btn = view.findViewById(R.id.no_btn);
        sfm = new SharedPreferenceManager(getActivity());
        yes_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animation_btn = AnimationUtils.loadAnimation(getActivity(), R.anim.btn_animation);
                v.startAnimation(animation_btn);
                // The 500 ms delay lets the press animation play before this dialog closes and the
                // rating dialog replaces it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                        manager = getFragmentManager();
                        dialog1 = new RateDialog();
                        dialog1.show(manager, "dialog");
                        // RateDialog cannot be closed by a back press or an outside touch.
                        dialog1.setCancelable(false);
                        FlurryAgent.logEvent(getResources().getString(R.string.dialog_yes));
                    }
                }, 500);
            }
        });

        no_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animation_btn = AnimationUtils.loadAnimation(getActivity(), R.anim.btn_animation);
                v.startAnimation(animation_btn);
                // The no path waits a shorter 300 ms before switching to the email dialog.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                        manager = getFragmentManager();
                        dialog = new EmailDialog();
                        dialog.show(manager, "dialog");
                        dialog.setCancelable(false);
                        // The counter goes from its stored value n to n+1 each time no is chosen,
                        // with connectDB and closeDB around the access.
                        sfm.connectDB();
                        int cnt = sfm.getInt("cnt");
                        sfm.setInt("cnt",(cnt+1));
                        sfm.closeDB();
                        FlurryAgent.logEvent(getResources().getString(R.string.dialog_no));
                    }
                }, 300);
            }
        });
        return view;
    }

    /**
     * Opens a store listing through a market: URI. If no installed app handles it, the
     * ActivityNotFoundException is caught and a toast is shown instead. It is static, so any
     * Context can call it.
     */
    public static void openAppInPlayStore(Context context) {
        Uri uri = Uri.parse("market://details?id=com.marathiapps.ukhane");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, " Sorry, Not able to open!", Toast.LENGTH_SHORT).show();
        }

    }

}
