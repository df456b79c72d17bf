/*
 * Drives MainActivity as a signed-in user. Before each test, Lists.signIn stores a login and
 * grants permissions, and then the activity is built. The controller is kept so a test can replay
 * lifecycle steps on the same instance. The tests cover the two consent boxes that gate the search
 * and open their texts, logout, the version check that offers a store update, the double-back
 * exit, and the offline snackbar.
 */
package com.minelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.WebView;
import android.widget.TextView;

import com.minelix.Utilities.SharedPrefUtil;
import com.minelix.activities.MobNoRegistration;
import com.minelix.activities.TermsCondDisclaimerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** MainActivity: terms, logout, update check, back and offline. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so the update test can pause and resume this same instance.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void signedIn() {
        // Must run before the activity is built, so MainActivity finds a stored login and the
        // granted permissions when it is created.
        Lists.signIn();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    /**
     * Clicks a text link, takes the TermsCondDisclaimerActivity it started, and returns the HTML
     * its web view last loaded with a base URL, so the check compares content rather than views.
     */
    private String shownText(int textId) {
        main.findViewById(textId).performClick();
        TermsCondDisclaimerActivity screen = Screens.started(main, TermsCondDisclaimerActivity.class);
        return shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void bothBoxesAreNeededBeforeASearchAndTheirTextsOpen() {
        // Both boxes start checked, since the search succeeds after each one is toggled twice;
        // each pass unchecks one box, tries the search, and checks it again.
        for (int box : new int[] {R.id.checkbox_TC, R.id.checkbox_disclaimer}) {
            Dialog before = ShadowDialog.getLatestDialog();
            main.findViewById(box).performClick();
            main.findViewById(R.id.digno_locate).performClick();
            assertEquals(app.getString(R.string.check_tc_and_disclaimer), ShadowToast.getTextOfLatestToast());
            // The refused search creates no dialog; the latest dialog is still whatever existed
            // before the click.
            assertSame(before, ShadowDialog.getLatestDialog());
            main.findViewById(box).performClick();
        }
        main.findViewById(R.id.digno_locate).performClick();
        // With both boxes checked, the search opens a dialog whose department list is shown.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.deptlist).isShown());

        assertEquals(app.getString(R.string.terms_conditions), shownText(R.id.text_TC));
        assertEquals(app.getString(R.string.disclaimer), shownText(R.id.text_disclaimer));
    }

    @Test
    public void logoutAsksThenForgetsTheSignInAndReturnsToTheLauncher() {
        main.findViewById(R.id.exit1).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.want_to_exit), shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // An alert button's click is handled through the main looper, so idling runs the logout
        // before the preferences are read.
        shadowOf(Looper.getMainLooper()).idle();
        // Logout leaves the stored login as an empty string, not a missing one.
        assertEquals("", SharedPrefUtil.getUserLogin(app));
        Intent launcher = shadowOf(main).getNextStartedActivity();
        assertEquals(MobNoRegistration.class.getName(), launcher.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK makes the launcher replace the whole task, so back cannot
        // return to MainActivity.
        assertTrue((launcher.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void anotherVersionShowsTheUpdateDialogWhoseButtonOpensTheStore() {
        // The stand-in reports "1.0", the app's own version: no dialog.
        Screens.waitUntil(() -> !ShadowLog.getLogsForTag("latestVersion@@@@").isEmpty());
        // The log tag has appeared, so the check has finished, and no alert means equal versions
        // show nothing.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Lowering the installed versionName to 0.9 makes it differ from the version the server
        // reports.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
        // Pausing and resuming runs the check again, so it runs on each resume.
        controller.pause().resume();
        Screens.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.youAreNotUpdatedTitle), shadowOf(update).getTitle().toString());
        update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the button's handler, which starts the store intent and closes the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.minelix", shadowOf(main).getNextStartedActivity().getDataString());
        assertFalse(update.isShowing());
    }

    @Test
    public void secondBackWithinTwoSecondsLeavesAndOfflineShowsTheSnackbar() {
        // The first press only shows the toast.
        main.onBackPressed();
        assertEquals(app.getString(R.string.message_click_back_again), ShadowToast.getTextOfLatestToast());
        // Idling 2.1 s lets the two-second window expire, so the press at 2.1 s counts as a first
        // press again, and only the press right after it exits.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());

        // A fresh activity is needed because main is already finishing.
        MainActivity other = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clearing the active network and then broadcasting the connectivity change lets the
        // activity see that it is offline; idling delivers the broadcast.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        shadowOf(Looper.getMainLooper()).idle();
        TextView message = other.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(app.getString(R.string.error_message_no_internet), message.getText().toString());
        // The snackbar's action opens the wireless settings.
        other.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(other).getNextStartedActivity().getAction());
    }
}
