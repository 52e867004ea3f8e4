/*
 * Shows the entries of one list as swipeable pages: a category, the bookmarks or the top 50,
 * starting at a chosen page. onCreate picks the list type and start page, either from a
 * notification flag in the preference store or from intent extras, and viewpager then loads the
 * rows from the local database into a new adapter. While the activity is started, a Firebase child
 * listener copies changed like counts into the local tables and rebuilds the pager. onStop removes
 * that listener. The pos field follows the visible page so that a rebuild keeps the reader in
 * place.
 */
package com.norvirel.ukhane;

import adapter.ViewPagerAdapter;

import android.app.FragmentManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.firebase.client.ChildEventListener;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.flurry.android.FlurryAgent;

import database.DatabaseAccess;

import java.util.ArrayList;
import java.util.HashMap;

import sharedpreference.SharedPreferenceManager;

import viewpager_anim.ForegroundToBackgroundTransformer;

public class SingleRow extends AppCompatActivity
{
  private TextView Title;
  ViewPager viewPager;
  PagerAdapter adapter;
  DatabaseAccess databaseAccess;
  MainActivity mainActivity;
  private String[] categories;
  private String id,quote,like,type1;
  FragmentManager manager;
  int type,pos;
  String value;
  Firebase ref;
  ChildEventListener listener;
  SharedPreferenceManager sfm;


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.single_row);
    databaseAccess = DatabaseAccess.getInstance(this);
    mainActivity = new MainActivity();
    // The reference is created once here. Listening starts only in onStart.
    ref = new Firebase("https://data.example/entries");
    sfm=new SharedPreferenceManager(getApplicationContext());

    Toolbar mToolbar = findViewById(R.id.toolbar);
    Title=mToolbar.findViewById(R.id.toolbar_text);
    categories = getResources().getStringArray(R.array.grid_array);

    // The preference reads and the clearing of "noti" must happen between connectDB and closeDB.
    sfm.connectDB();
    String val=sfm.getString("noti");

    // Opened from a notification: show the stored random entry in the first category
    if(val.equals("ok"))
    {
      // The start page comes from "random_not". Clearing "noti" means the next plain launch uses
      // the intent extras again.
      pos=sfm.getInt("random_not");
      type=1;
      sfm.setString("noti","");
      FlurryAgent.logEvent((getResources().getString(R.string.notification_open)));

    }
    else
    {
      // A missing extra gives 0. viewpager later maps type 0 to the first category.
      type=getIntent().getIntExtra("posi",0);
      System.out.println("***TYPE VALUE " + type);
      pos=getIntent().getIntExtra("pos",0);
      value=getIntent().getStringExtra("val");
    }
    sfm.closeDB();
    setSupportActionBar(mToolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    viewPager = findViewById(R.id.pager);

    // Only onPageSelected does work. It keeps pos in step with the page the user is on.
    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
    {
      @Override
      public void onPageScrolled(int i, float v, int i1)
      {
      }

      @Override
      public void onPageSelected(int i)
      {
        System.out.println("position*" + i);
        // Because pos is updated here, a rebuild triggered by onChildChanged returns to the page
        // being read, not the original start page.
        pos=i;
      }

      @Override
      public void onPageScrollStateChanged(int i)
      {

      }

    });

    viewpager();

  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    int id = item.getItemId();
    // The up arrow finishes the activity. The superclass result is still returned.
    if (id == android.R.id.home)
    {
      System.out.println("Home pressed");
      finish();
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Picks the query by type: the bookmark and top-50 constants from MainActivity, otherwise a
   * 1-based category index. For example, type 3 shows categories[2] and loads getData(3). The
   * database is opened for the load and closed afterwards.
   */
  void viewpager()
  {
    ArrayList<Object> data = new ArrayList<>();
    databaseAccess.open();
    if (type ==mainActivity. VALUE_BOOKAMARK)
    {
      Title.setText("बुकमार्क");
      data=databaseAccess.getFav();
    }
    else if (type ==mainActivity. VALUE_TOP_50)
    {
      Title.setText("टॉप ५०");
      data=databaseAccess.get_top_50();
    }
    else
    {
      // Mapping 0 to 1 keeps the title lookup away from categories[-1] when no category was
      // passed.
      if(type==0)
        type=1;
      Title.setText(categories[type-1]);
      data=databaseAccess.getData(type);
    }

    databaseAccess.close();
    // Each call builds a fresh adapter from freshly loaded rows, replacing the previous one.
    adapter = new ViewPagerAdapter(getApplicationContext(),data);


    viewPager.setAdapter(adapter);
    // ViewPager clamps an out-of-range pos to the last page, so a stale position still lands on a
    // valid page.
    viewPager.setCurrentItem(pos);
    viewPager.setPageTransformer(true, new ForegroundToBackgroundTransformer());

  }

  @Override
  protected void onStart()
  {
    super.onStart();
    // The returned listener is stored so onStop can unregister exactly this instance.
    listener = ref.addChildEventListener(new ChildEventListener()
    {
      @Override
      public void onChildAdded(DataSnapshot dataSnapshot, String s)
      {
      }

      @Override
      public void onChildChanged(DataSnapshot dataSnapshot, String s)
      {
        databaseAccess.open();
       // Expects the keys id, text, like and type. A missing key throws NullPointerException, and
       // a non-numeric like throws NumberFormatException from parseInt.
       HashMap<String, Object>entry = dataSnapshot.getValue(HashMap.class);
        id=entry.get("id").toString();
        quote=entry.get("text").toString();
        like=entry.get("like").toString();
        type1=entry.get("type").toString();
        // The like count is written to both the data table and the bookmark table, so the two
        // lists show the same value. The pager is then reloaded.
        databaseAccess.updateData(id,Integer.parseInt(like));
        databaseAccess.updateFav(id,Integer.parseInt(like));
        viewpager();
      }

      @Override
      public void onChildRemoved(DataSnapshot dataSnapshot) {

      }

      @Override
      public void onChildMoved(DataSnapshot dataSnapshot, String s)
      {

      }

      @Override
      public void onCancelled(FirebaseError firebaseError)
      {

      }
    });
  }

  @Override
  protected void onStop()
  {
    super.onStop();
    // Unregistering here stops database writes and pager rebuilds while the activity is not
    // visible.
    ref.removeEventListener(listener);
  }
}
