/*
 * Wraps a Context to check connectivity and to show an alert that sends the user to system
 * settings. isNetworkAvailable returns true only when ConnectivityManager reports an active
 * network that is connected; a null active network counts as offline.
 */
package com.norvirel.ukhane;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

public class NetworkConnection {
	private Context _context;

	SharedPreferences sharedpreferences;
	SharedPreferences.Editor shared;

	public NetworkConnection(Context context) {
		this._context = context;
	}

	/**
	 * _context must be an Activity for AlertDialog.Builder to show its window.
	 */
	public void showSettingsAlert() {

		AlertDialog.Builder alertDialog = new AlertDialog.Builder(_context);

		alertDialog.setTitle("Internet settings");

		alertDialog
				.setMessage("Please check your Internet settings.");

		alertDialog.setPositiveButton("Settings",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(
								Settings.ACTION_SETTINGS);
						_context.startActivity(intent);
					}
				});

		alertDialog.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						// On Cancel, "isFirst" is written as false to the private "dialog"
						// preferences; commit writes it synchronously before the dialog closes.
						sharedpreferences = _context
								.getSharedPreferences("dialog",
										Context.MODE_PRIVATE);
						shared = sharedpreferences.edit();
						shared.putBoolean("isFirst", false);
						shared.commit();
						dialog.cancel();
					}
				});

		alertDialog.show();
	}

	public boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) _context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();

		if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
			return true;
		}
		return false;

	}
}
