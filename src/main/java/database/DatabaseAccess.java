/*
 * A process-wide single access point to the SQLite database opened by DatabaseOpenHelper. Callers
 * must call open before any query and close after, because every method goes through the database
 * field. The tables data, fav and top50 are read with the column order id, text, like, type. The
 * three list readers turn those rows into Ukhane objects, while the other methods change like
 * counts, bookmarks and the top-50 rows.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.norvirel.ukhane.Ukhane;

import java.util.ArrayList;

public class DatabaseAccess
{

  private SQLiteOpenHelper openHelper;
  private SQLiteDatabase database;
  private static DatabaseAccess instance;
  private String TABLE_UKHANE="data",TABLE_FAV="fav";
  private String ID="id",LIKE="like",TEXT="text",TYPE="type";
  private int id,like,type;
  private String text;

  private DatabaseAccess(Context context)
  {
    this.openHelper = new DatabaseOpenHelper(context);
  }

  /**
   * The first caller's context builds the helper. Contexts passed on later calls are ignored.
   */
  public static DatabaseAccess getInstance(Context context)
  {
    if (instance == null)
    {
      instance = new DatabaseAccess(context);
    }
    return instance;
  }

  public void open()
  {
    // The writable handle also serves all the reads.
    this.database = openHelper.getWritableDatabase();
  }

  public void close()
  {
    // Does nothing if open was never called.
    if (database != null)
    {
      this.database.close();
    }
  }

  public ArrayList<Object> getData(int category)
  {
    ArrayList<Object> list = new ArrayList<>();
    // Columns are read by index, so the table's column order must be id, text, like, type. For
    // example, a row (7, text, 3, 2) becomes Ukhane("7", text, 3, 2).
    Cursor cursor = database.rawQuery("SELECT * FROM "+TABLE_UKHANE+" WHERE type = "+category, null);
    // On an empty result, isAfterLast is already true after moveToFirst, so the loop is skipped
    // and an empty list is returned.
    cursor.moveToFirst();
    while (!cursor.isAfterLast())
    {
     // These instance fields act as scratch space shared by all three readers.
     id=cursor.getInt(0);
     text=cursor.getString(1);
     like=cursor.getInt(2);
     type=cursor.getInt(3);
      Ukhane ukhane=new Ukhane(Integer.toString(id),text,like,type);
      list.add(ukhane);
      cursor.moveToNext();
    }
    cursor.close();
    return list;
  }


    public void deleteTop50Data()
    { database.delete("top50",null , null);}

  public void deleteData(String id)
  {
    database.delete(TABLE_UKHANE, "id=?", new String[]{id});
  }

  public void updateData(String id,int like)
  {
    ContentValues contentValues = new ContentValues();
    contentValues.put("like", like);
   // Matches id as a string. If no row has that id, nothing changes.
   database.update(TABLE_UKHANE, contentValues,"id=?", new String[]{id});
  }

  public void updateFav(String id,int like)
  {
    ContentValues contentValues = new ContentValues();
    contentValues.put("like", like);
    database.update(TABLE_FAV, contentValues,"id=?", new String[]{id});
  }

  public ArrayList<Object> get_top_50()
  {
    ArrayList<Object> list = new ArrayList<>();
    Cursor cursor = database.rawQuery("SELECT * FROM top50", new String[]{});
    cursor.moveToFirst();
    while (!cursor.isAfterLast())
    {
      id=cursor.getInt(0);
      text=cursor.getString(1);
      like=cursor.getInt(2);
      type=cursor.getInt(3);
      Ukhane ukhane=new Ukhane(Integer.toString(id),text,like,type);
      list.add(ukhane);
      cursor.moveToNext();
    }
    cursor.close();
    return list;
  }

  public void addFav(int id,String quote,int like,int type)
  {
    ContentValues contentValues=new ContentValues();
    contentValues.put(ID,id);
    contentValues.put(TEXT, quote);
    contentValues.put(LIKE, like);
    contentValues.put(TYPE,type);
    // With CONFLICT_REPLACE, re-adding an id that conflicts with a unique constraint replaces the
    // old row instead of failing.
    database.insertWithOnConflict(TABLE_FAV, null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
  }

  public ArrayList<Object> getFav()
  {
    ArrayList<Object> list = new ArrayList<>();
    Cursor cursor = database.rawQuery("SELECT * FROM "+TABLE_FAV, null);
    cursor.moveToFirst();
    while (!cursor.isAfterLast())
    {
      id=cursor.getInt(0);
      text=cursor.getString(1);
      like=cursor.getInt(2);
      type=cursor.getInt(3);
      Ukhane ukhane=new Ukhane(Integer.toString(id),text,like,type);
      list.add(ukhane);
      cursor.moveToNext();
    }
    cursor.close();
    return list;
  }

  public void deleteFav(String id) {
    database.delete(TABLE_FAV, ID+" = ?", new String[]{id});
  }
  public int getSize()
  {
    int size=0;
    // Counts the rows in the data table by loading them all and taking the cursor count.
    Cursor c=database.rawQuery("SELECT * FROM " + TABLE_UKHANE, null);
    size=c.getCount();
    c.close();
    return size;
  }

  public void addData(int id,String quote,int like,int type)
  {
    ContentValues contentValues=new ContentValues();
    contentValues.put(ID,id);
    contentValues.put(TEXT, quote);
    contentValues.put(LIKE, like);
    contentValues.put(TYPE,type);
    // Unlike its name suggests, this writes to the top50 table, the same table that
    // deleteTop50Data clears and get_top_50 reads.
    database.insertWithOnConflict("top50", null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
  }

}
