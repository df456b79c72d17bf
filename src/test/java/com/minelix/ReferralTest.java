/*
 * Runs MainActivity's add-referral flow for a signed-in user. SignInTest.signIn supplies the
 * Intent the launcher's sign-in ends with, and the activity is built from it. refer taps the
 * toolbar's menu item, types the number into the dialog and clicks its button, then waits on the
 * main looper for the toast the request's answer shows. The back office's referrals file, named by
 * BACKOFFICE_REFERRALS, must then hold the new line.
 */
package com.minelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.Toolbar;


import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Adding a referral from MainActivity's menu, signed in through the launcher. */
@RunWith(RobolectricTestRunner.class)
public class ReferralTest {

    /** The bar's menu item, number, button: returns the toast the task shows. */
    private static String refer(MainActivity main, String number) {
        Screens.waitUntil(() -> ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().size() == 1);
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_add_referral, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.addReferralContactNo)).setText(number);
        dialog.findViewById(R.id.addReferralButton).performClick();
        assertFalse(dialog.isShowing());
        // Drops earlier toasts so the wait below ends only on this referral's answer. Without it,
        // the first call's "Referral Added" would end the second call's wait at once.
        ShadowToast.reset();
        Screens.waitUntil(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void aRegisteredClientIsAddedAndAnUnregisteredOneRefused() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, SignInTest.signIn("9876543210")).setup().get();

        assertEquals("Referral Added", refer(main, "9123456780"));
        // The line pairs the referring user's id, 1 for 9876543210 as SignInTest checks, with the
        // referred number.
        assertTrue(Files.readAllLines(Paths.get(System.getenv("BACKOFFICE_REFERRALS"))).contains("1 9123456780"));
        assertEquals("Error in adding Referral", refer(main, "9000000001"));
    }
}
