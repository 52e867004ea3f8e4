/*
 * Shows a borderless dialog that asks the user to rate the app. Both buttons play the same click
 * animation and act only after a short delay, so the animation is seen before the dialog closes.
 * The yes path dismisses the dialog, opens the store listing through openAppInPlayStore, saves
 * "Rate" as "done" in the preference store and logs an analytics event. The no path only
 * dismisses.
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

public class RateDialog extends DialogFragment
{
  Button yes_btn,no_btn;
  EmailDialog dialog;
  FragmentManager manager;
  SharedPreferenceManager sfm;
  Animation animation_btn;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {

    View view = inflater.inflate(R.layout.rate_dialog, null, false);
    // Removing the title bar and clearing the window background leave only the inflated layout
    // visible, so the layout's own shape forms the dialog's edge.
    getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    yes_btn  =view.findViewById(R.id.yes_btn);
    no_btn =view.findViewById(R.id.no_btn);

    sfm = new SharedPreferenceManager(getActivity());

    yes_btn.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(final View v)
      {
        // The animation is reloaded on each click and kept in the shared field, so both buttons
        // overwrite the same reference.
        animation_btn = AnimationUtils.loadAnimation(getActivity(), R.anim.btn_animation);
        v.startAnimation(animation_btn);
        Handler handler = new Handler();
        // The 500 ms delay lets the button animation play before the dialog is dismissed and the
        // store opens.
        handler.postDelayed(new Runnable() {
          @Override
          public void run() {

            dismiss();
            openAppInPlayStore(getActivity());
            // The write sits between connectDB and closeDB, the same open-use-close order
            // SingleRow follows with this manager.
            sfm.connectDB();
            sfm.setString("Rate", "done");
            sfm.closeDB();
            FlurryAgent.logEvent((getResources().getString(R.string.rate_dialog_yes)));
          }
        }, 500);



      }
    });

    no_btn.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(final View v)
      {
        animation_btn = AnimationUtils.loadAnimation(getActivity(), R.anim.btn_animation);
        v.startAnimation(animation_btn);
        Handler handler = new Handler();
        // This is a shorter 300 ms delay. Declining saves nothing and logs nothing, unlike the yes
        // path.
        handler.postDelayed(new Runnable() {
          @Override
          public void run() {

            dismiss();
          }
        }, 300);



      }
    });

    return view;

  }
  /**
   * Fires an ACTION_VIEW intent on a market-scheme URI. If no installed activity can handle it,
   * the ActivityNotFoundException is caught and a short toast is shown instead of crashing.
   */
  public static void  openAppInPlayStore(Context context)
  {
    String link = "market://details?id=com.marathiapps.ukhane";
    Uri uri = Uri.parse(link);
    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
    try {
      context.startActivity(intent);
    } catch (ActivityNotFoundException e) {
      Toast.makeText(context, " Sorry, Not able to open!", Toast.LENGTH_SHORT).show();
    }
  }
}
