/*
 * Checks the language choice from start to restart under Robolectric. The launcher shows a
 * language dialog when it starts. Choosing an entry saves the code and name through SharedPrefUtil
 * and finishes the screen, and the intent it leaves restarts the screen in that locale. The helper
 * choose always works on the most recent dialog, so a screen must have its language dialog open
 * before the call. The second half repeats this from MainActivity's language icon, then checks
 * that a later request carries the chosen lang_code.
 */
package com.minelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.widget.Spinner;
import android.widget.TextView;

import com.minelix.Utilities.SharedPrefUtil;
import com.minelix.activities.MobNoRegistration;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The language dialog on the launcher and on MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class LanguageTest {

    /** Picks the entry in the open language dialog and returns the screen it restarts to. */
    private static Intent choose(Activity screen, int position) {
        // getLatestDialog returns the most recently created dialog, so the caller must open the
        // language dialog first; on the launcher it is the one shown at start.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((Spinner) dialog.findViewById(R.id.spinnerLang)).setSelection(position);
        // The spinner reports a new selection only after a layout pass, so laying out the dialog's
        // window is what delivers the choice.
        Lists.layOut(dialog.getWindow().getDecorView());
        Intent restart = SignInTest.waitForNext(screen);
        assertTrue(screen.isFinishing());
        assertFalse(dialog.isShowing());
        return restart;
    }

    @Test
    public void choiceIsSavedRestartsTheScreenInItAndGoesWithLaterRequests() {
        MobNoRegistration launcher = Robolectric.buildActivity(MobNoRegistration.class).setup().get();
        Dialog firstStart = ShadowDialog.getLatestDialog();
        assertTrue(firstStart.isShowing());
        // Read before any choice, so it holds the button text in the default language, to compare
        // with the Hindi text later.
        String english = ((TextView) launcher.findViewById(R.id.getOtpBtn)).getText().toString();
        // Position 1 gives the code hi and the name Hindi, as the two asserts below check.
        Intent restart = choose(launcher, 1);
        assertEquals(MobNoRegistration.class.getName(), restart.getComponent().getClassName());
        assertEquals("hi", SharedPrefUtil.getSelectedLanguageCode(launcher));
        assertEquals("Hindi", SharedPrefUtil.getSelectedLanguageName(launcher));
        MobNoRegistration again = Robolectric.buildActivity(MobNoRegistration.class, restart).setup().get();
        assertEquals("hi", again.getResources().getConfiguration().getLocales().get(0).getLanguage());
        // A separate Hindi configuration reads the expected string directly from resources,
        // independent of what the activity displays.
        Configuration hindi = new Configuration(again.getResources().getConfiguration());
        hindi.setLocale(new Locale("hi"));
        String getOtp = again.createConfigurationContext(hindi).getString(R.string.get_otp);
        assertNotEquals(english, getOtp);
        assertEquals(getOtp, ((TextView) again.findViewById(R.id.getOtpBtn)).getText().toString());
        // The restarted launcher creates no new dialog, so once a language is saved the start
        // prompt is not shown again.
        assertSame(firstStart, ShadowDialog.getLatestDialog());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.langIMG).performClick();
        // Position 2 gives mr, which the restarted MainActivity's locale must match.
        restart = choose(main, 2);
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        MainActivity marathi = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        assertEquals("mr", marathi.getResources().getConfiguration().getLocales().get(0).getLanguage());
        // The locate button sends a request whose JSON is logged under this tag; finding lang_code
        // mr there shows the saved choice reaches requests, not only the screen.
        marathi.findViewById(R.id.btn_locate).performClick();
        assertTrue(ShadowLog.getLogsForTag("JSON CREATED@@@@").stream()
                .anyMatch(log -> log.msg.contains("\"action\":\"getHospitalDepartment\",\"lang_code\":\"mr\"")));
    }
}
