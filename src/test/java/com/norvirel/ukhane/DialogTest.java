/*
 * Drives MainActivity's back press through the rating prompts. The first back shows a prompt
 * instead of finishing, and each button leads to the next dialog or action. After a choice, the
 * next back finishes. Dialogs are looked up by the tag "dialog", and buttons are pressed through
 * their own views.
 */
package com.norvirel.ukhane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The rating prompt that MainActivity's back shows, and the dialogs it leads to. */
public class DialogTest extends AppTest {

    /**
     * These dialogs live in the framework fragment manager, not the support one; the lookup
     * returns null when none is shown.
     */
    static android.app.DialogFragment dialog(MainActivity main) {
        return (android.app.DialogFragment) main.getFragmentManager().findFragmentByTag("dialog");
    }

    static void press(MainActivity main, int button) {
        dialog(main).getView().findViewById(button).performClick();
        // Idles long enough for the dismiss and the next dialog's show to have run before the
        // caller looks.
        idle(600);
    }

    @Test
    public void backWithoutARatingAsksAndYesRatesInTheStore() {
        MainActivity main = startMain();
        main.onBackPressed();
        idle(100);
        assertFalse(main.isFinishing());
        assertTrue(dialog(main) instanceof Dialog);

        press(main, R.id.yes_btn);
        assertTrue(dialog(main) instanceof RateDialog);
        press(main, R.id.yes_btn);
        // Yes in the rating dialog stores "Rate" = "done" and opens the store page for the app id
        // asserted here.
        assertEquals("done", prefs().getString("Rate"));
        assertEquals(Uri.parse("market://details?id=com.marathiapps.ukhane"), nextStarted().getData());

        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void noAsksForFeedbackAndRaisesCntSoTheNextBackFinishes() {
        MainActivity main = startMain();
        main.onBackPressed();
        idle(100);
        press(main, R.id.no_btn);
        // No raises "cnt" from 0 to 1 before the feedback dialog appears.
        assertEquals(1, prefs().getInt("cnt"));
        EmailDialog email = (EmailDialog) dialog(main);

        press(main, R.id.yes_btn);
        // An empty message only shows this toast; the dialog stays open.
        assertEquals("कृपया काहीतरी टाईप करा ", ShadowToast.getTextOfLatestToast());
        assertTrue(email.isAdded());

        ((EditText) email.getView().findViewById(R.id.editText)).setText("छान अॅप");
        press(main, R.id.yes_btn);
        // The mail intent arrives wrapped in a chooser, so its address, subject and body are read
        // from EXTRA_INTENT.
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("feedback@mail.example", mail.getData().getSchemeSpecificPart());
        assertEquals("उखाणे अॅप ", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("छान अॅप", mail.getStringExtra(Intent.EXTRA_TEXT));
        assertFalse(email.isAdded());

        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
