/*
 * Drives the home screen through three pieces: a random quote, a quote of the day, and an
 * auto-scrolling row of five random entries. The random quote comes from a random category, is
 * redrawn on every resume and after the refresh animation, and tapping it opens SingleRow with its
 * index and type. The quote of the day is kept while today's date equals the date stored at the
 * last rebuild. Otherwise quoteOfDay refills the top-50 table with 50 draws from one random
 * category and stores the last draw as the day's quote. The carousel draws from category 1, and a
 * Timer pages it every 10 seconds until the view is destroyed.
 */
package fragment;

import adapter.RecyclerView_Adapter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flurry.android.FlurryAgent;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.norvirel.ukhane.R;
import com.norvirel.ukhane.SingleRow;
import com.norvirel.ukhane.Ukhane;

import database.DatabaseAccess;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import sharedpreference.SharedPreferenceManager;

public class HomeFragment extends Fragment {
    TextView random_text, text_of_day;
    ImageView btn_refresh;
    Runnable Update;
    int categoryId;
    SharedPreferenceManager sfm;
    ArrayList<Object> random_5_list = new ArrayList<>();
    ArrayList<Object> random = new ArrayList<>();
    DatabaseAccess db;
    private RecyclerView recyclerView;
    private int currentPage = 0;
    private Handler handler = new Handler();
    private int randomIndex;
    private String link;
    FloatingActionButton FAB;
    public static final String ARG_POSITION = "position";
    ArrayList<Object> random_list = new ArrayList<>();
    Timer swipeTimer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.home_fragment, container, false);

        db = DatabaseAccess.getInstance(getActivity());

        random_text = rootView.findViewById(R.id.text);
        text_of_day = rootView.findViewById(R.id.text_day);
        btn_refresh = rootView.findViewById(R.id.refresh_btn);
        sfm = new SharedPreferenceManager(getContext());
        sfm.connectDB();
        // Today's date is stored as date1_top50 on every view creation, and quoteOfDay compares it
        // with date2_top50, which is written only when the list is rebuilt.
        sfm.setString("date1_top50", giveDate());

        sfm.closeDB();

        System.out.println("CURRENT DATE :" + giveDate());

        quoteOfDay();

        //Share the app link via WhatsApp
        FAB = rootView.findViewById(R.id.fab);
        FAB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FlurryAgent.logEvent(getResources().getString(R.string.floating_share));

                link = getResources().getString(R.string.app_name) + " - \n https://play.google.com/store/apps/details?id=" + getActivity().getPackageName();

                Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                whatsappIntent.setType("text/plain");
                // The share is restricted to WhatsApp. If that app is absent, startActivity throws
                // and the catch shows a toast.
                whatsappIntent.setPackage("com.whatsapp");
                whatsappIntent.putExtra(Intent.EXTRA_TEXT, link);
                try {
                    startActivity(whatsappIntent);
                } catch (Exception exe) {
                    Toast.makeText(getActivity(),"WhatsApp not Installed",Toast.LENGTH_SHORT).show();
                }
            }
        });

        //Setting Click Listener on textView of Refresh
        random_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i1 = new Intent(getActivity(), SingleRow.class);
                // randomIndex is shared with the carousel and the quote of the day. Both of those
                // set it during onCreateView, and onResume runs setRandomSentence afterwards, so
                // at tap time it matches the displayed random quote.
                i1.putExtra("pos", randomIndex);

                // If no random list has been loaded yet, category type 1 is passed instead.
                if (random.size() == 0) {
                    i1.putExtra("posi", 1);
                } else {
                    i1.putExtra("posi", ((Ukhane) random.get(randomIndex)).type);
                }
                i1.putExtra("val", "app");
                startActivity(i1);


            }
        });
        //Setting Click Listener on textView of Quote Of Day

        text_of_day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                sfm.connectDB();

                Intent i1 = new Intent(getActivity(), SingleRow.class);
                // The quote of the day opens from the index and type saved when it was chosen, not
                // from randomIndex.
                i1.putExtra("pos", sfm.getInt("ran"));
                i1.putExtra("posi", sfm.getInt("type_date"));
                i1.putExtra("val", "app");
                startActivity(i1);
                sfm.closeDB();


            }

        });

        //Setting Click Listener on Refresh Button
        btn_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FlurryAgent.logEvent(getResources().getString(R.string.refresh));
                Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.clockwise);
                btn_refresh.startAnimation(anim);
                // The 700 ms delay lets the rotate animation play before the text changes.
                new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                               setRandomSentence();
                        }
                    },700);
            }
        });


        recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        populatRecyclerView();

        return rootView;
    }

    private void populatRecyclerView() {
        db.open();
        ArrayList<Object> arraylist1 = db.getData(1);
        // array records the index chosen for each slot and is handed to the adapter along with the
        // entries.
        int[] array = new int[5];
        random_5_list.clear();

        // i only advances after a successful draw. Any exception ends the loop early, so the list
        // can hold fewer than five entries, and duplicates are possible. For example, a one-entry
        // list gives nextInt a bound of 0, which throws and leaves the list empty.
        for (int i = 0; i < 5; ) {
            try {
                int size = arraylist1.size() - 1;
                int min = 1, max = size;
                Random r = new Random();
                int i1 = r.nextInt(max - min + 1) + min;
                randomIndex = i1;
                random_5_list.add(arraylist1.get(i1));
                array[i] = i1;

                i = i + 1;
            } catch (Exception e) {
                break;
            }
        }

        // Pages through 0 to size-1 and wraps. With 5 entries it scrolls to 0, 1, 2, 3, 4, then
        // sees currentPage at 5, resets it to 0, and starts again.
        Update = new Runnable() {
            public void run() {
                if (currentPage == random_5_list.size()) {
                    currentPage = 0;
                }
                recyclerView.smoothScrollToPosition(currentPage++);
            }
        };
        // The TimerTask runs on the Timer's own thread, so it posts Update to the handler, which
        // belongs to the thread that created the fragment. The first run is after 10 s, then every
        // 10 s, until onDestroyView cancels the timer.
        swipeTimer = new Timer();
        swipeTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                handler.post(Update);
            }
        }, 10000, 10000);
        RecyclerView_Adapter adapter = new RecyclerView_Adapter(getActivity(), random_5_list, array);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    ArrayList<Object> get_random_sentence() {
        db.open();

        Random ran = new Random();
        // nextInt(11)+1 picks a category id from 1 to 11.
        categoryId = ran.nextInt(11) + 1;
        random_list = db.getData(categoryId);
        return random_list;
    }

    //get quote daily
    public void quoteOfDay() {


        sfm.connectDB();
        String str_compare = (sfm.getString("date2_top50"));
        // Equal dates mean the list was already rebuilt today, so only the saved quote text is
        // shown.
        if (sfm.getString("date1_top50").equals(str_compare)) {
            sfm.connectDB();
            String str=sfm.getString("day1");
            sfm.closeDB();
            text_of_day.setText(str);
        } else {

            ArrayList<Object> random_list1 = get_random_sentence();
            Ukhane u = null;


            // The top-50 table is emptied, then refilled with 50 independent draws from indices 1
            // to size-1, so the same entry can be inserted more than once.
            db.deleteTop50Data();
            System.out.println("TOP 50data " + db.get_top_50());


            for (int i = 0; i < 50; i++) {
                int size = random_list1.size() - 1;
                int min = 1, max = size;
                Random r = new Random();
                int i1 = r.nextInt(max - min + 1) + min;
                randomIndex = i1;
                u = (Ukhane) random_list1.get(i1);

                db.addData(Integer.parseInt(u.id), u.quote, u.like, u.type);
                System.out.println("TOP 50data " + db.get_top_50());

            }

            // u and randomIndex both hold the last of the 50 draws, so the stored text, index and
            // type all describe the same entry.
            String quote = u.quote;
            text_of_day.setText(quote);
            int type = ((Ukhane) random_list1.get(randomIndex)).type;
            sfm.connectDB();
            sfm.setString("day1", quote);
            sfm.setInt("ran", randomIndex);

            sfm.setInt("type_date", type);
            // Storing today's date here makes the next view creation on the same day take the
            // first branch.
            sfm.setString("date2_top50", giveDate());
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the timer so it no longer posts scroll updates after the view is gone.
        swipeTimer.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to this screen shows a newly drawn random quote.
        setRandomSentence();
    }

    //Set random line on Refresh TextView
    void setRandomSentence() {

        random = get_random_sentence();
        // Uses the same 1 to size-1 range as the other draws, so index 0 of the category is never
        // picked.
        int size = random.size() - 1;
        int min = 1, max = size;
        Random r = new Random();
        int i = r.nextInt(max - min + 1) + min;
        randomIndex = i;
        Ukhane ukhane = (Ukhane) random.get(randomIndex);
        random_text.setText(ukhane.quote);

    }

    //Today's date, compared with the stored date to refresh the quote of the day
    public String giveDate() {
        Calendar calendar = Calendar.getInstance();
        // The zero-padded year/month/day format makes two strings equal exactly when they fall on
        // the same local calendar day.
        SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");
        String formattedDate = df.format(calendar.getTime());
        return formattedDate;

    }

}
