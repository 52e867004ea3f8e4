package com.norvirel.ukhane;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.firebase.client.Firebase;
import com.firebase.client.android.AndroidPlatform;

import database.DatabaseAccess;

import sharedpreference.SharedPreferenceManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Function;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Base of the app's tests. Robolectric makes a new Application for each test, so the statics that
 * outlive one (Firebase's default config and platform, the database singleton) are reset after each.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @After
    public void resetStatics() throws Exception {
        setStatic(Firebase.class, "defaultConfig", null);
        setStatic(com.firebase.client.core.Context.class, "platform", null);
        setStatic(com.firebase.client.core.Context.class, "androidContext", null);
        setStatic(AndroidPlatform.class, "platform", null);
        setStatic(DatabaseAccess.class, "instance", null);
    }

    static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Runs the main looper's tasks due within the given time. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Idles the main looper until the condition holds, as Firebase calls back from its threads. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle(100);
        }
        if (!condition.getAsBoolean()) throw new AssertionError("timed out");
    }

    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(100);
        return main;
    }

    /** Taps a view and runs what the tap posts, as the drawer items and share icons do. */
    public static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle(100);
    }

    public static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.toolbar_text)).getText().toString();
    }

    /** The fragment of the tab shown in the main screen (home, top 50 and bookmarks register theirs). */
    public static Fragment tab(MainActivity main) {
        ViewPager pager = main.findViewById(R.id.pager);
        return ((adapter.PagerAdapter) pager.getAdapter()).getRegisteredFragment(pager.getCurrentItem());
    }

    /** The view of the tab shown in the main screen. */
    public static View page(MainActivity main) {
        return tab(main).getView();
    }

    /** Row i of the RecyclerView under a view. */
    public static View row(View parent, int i) {
        RecyclerView list = parent.findViewById(R.id.recycler_view);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Writes a promoted app to the launcher's Firebase location, as the data's owner does. */
    public static void promote(String key, String name, String link) {
        HashMap<String, Object> app = new HashMap<>();
        app.put("name", name);
        app.put("link", link);
        app.put("img", "https://promo-links.example/" + key + ".png");
        new Firebase("https://promo-links.example/links").child(key).setValue(app);
    }

    public static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    public static SharedPreferenceManager prefs() {
        return new SharedPreferenceManager(RuntimeEnvironment.getApplication());
    }

    /** Rows of a table, read through the app's DatabaseAccess: rows(db -> db.getData(1)). */
    public static ArrayList<Ukhane> rows(Function<DatabaseAccess, ArrayList<Object>> query) {
        DatabaseAccess db = DatabaseAccess.getInstance(RuntimeEnvironment.getApplication());
        db.open();
        ArrayList<Ukhane> out = new ArrayList<>();
        for (Object row : query.apply(db)) out.add((Ukhane) row);
        db.close();
        return out;
    }

    /** Changes the database through the app's DatabaseAccess. */
    public static void change(Consumer<DatabaseAccess> change) {
        DatabaseAccess db = DatabaseAccess.getInstance(RuntimeEnvironment.getApplication());
        db.open();
        change.accept(db);
        db.close();
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    public static SingleRow reader(Intent intent) {
        SingleRow reader = Robolectric.buildActivity(SingleRow.class, intent).setup().get();
        idle(100);
        return reader;
    }

    /** The reader's current page, found by its "n/total" counter. */
    public static View shownPage(SingleRow reader) {
        ViewPager pager = reader.findViewById(R.id.pager);
        String counter = (pager.getCurrentItem() + 1) + "/" + pager.getAdapter().getCount();
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (text(pager.getChildAt(i), R.id.page_cnt).equals(counter)) return pager.getChildAt(i);
        }
        throw new AssertionError("no page " + counter);
    }

    public static String shown(SingleRow reader) {
        return text(shownPage(reader), R.id.single_sen);
    }
}
