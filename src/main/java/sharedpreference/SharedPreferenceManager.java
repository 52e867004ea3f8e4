package sharedpreference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored values, kept in its private preferences. Each setter applies its value at once,
 * so it is there for the next reader whether or not the caller opened the editor with connectDB or
 * wrote it out with closeDB. Missing values read as "", 0 and false.
 */
public class SharedPreferenceManager
{
  private SharedPreferences preferences;
  private SharedPreferences.Editor editor;

  public SharedPreferenceManager(Context context)
  {
    preferences = context.getSharedPreferences("ukhane", Context.MODE_PRIVATE);
    connectDB();
  }

  /**
   * Opens a fresh editor for the setters that follow.
   */
  public void connectDB()
  {
    editor = preferences.edit();
  }

  /**
   * Writes the stored values to disk before returning.
   */
  public void closeDB()
  {
    editor.commit();
  }

  public String getString(String key)
  {
    return preferences.getString(key, "");
  }

  public void setString(String key, String value)
  {
    editor.putString(key, value).apply();
  }

  public int getInt(String key)
  {
    return preferences.getInt(key, 0);
  }

  public void setInt(String key, int value)
  {
    editor.putInt(key, value).apply();
  }

  public boolean getBoolean(String key)
  {
    return preferences.getBoolean(key, false);
  }

  public void setBoolean(String key, boolean value)
  {
    editor.putBoolean(key, value).apply();
  }
}
