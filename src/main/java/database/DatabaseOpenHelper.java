/*
 * Opens the ukhane.db database shipped with the app's assets through SQLiteAssetHelper, at schema
 * version 2.
 */
package database;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class DatabaseOpenHelper extends SQLiteAssetHelper {

  private static final String DATABASE_NAME = "ukhane.db";
  private static final int DATABASE_VERSION = 2;

  public DatabaseOpenHelper(Context context) {
    super(context, DATABASE_NAME, null, DATABASE_VERSION);
    // With a forced upgrade to version 2, an installed database older than 2 is replaced by the
    // asset copy rather than migrated, so local changes in it are lost.
    setForcedUpgrade(DATABASE_VERSION);
  }


}
