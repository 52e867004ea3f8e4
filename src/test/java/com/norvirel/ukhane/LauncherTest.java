package com.norvirel.ukhane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class LauncherTest extends AppTest {

    @Test
    public void appStartsAtTheLauncherAndStartOpensMainActivity() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof FirebaseApplication);
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        ListView list = launcher.findViewById(R.id.listView);
        Button start = launcher.findViewById(R.id.btn);
        assertTrue(list.isShown() && start.isShown());

        start.performClick();
        idle(500);
        Intent next = nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals("होम", ((android.widget.TextView) main.findViewById(R.id.toolbar_text)).getText().toString());
    }
}
