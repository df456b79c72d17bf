/*
 * Drives sign-in by one-time code. enter types a number into MobNoRegistration and asks for a
 * code. The back office writes each code it sends to the outbox file named by BACKOFFICE_OUTBOX,
 * and signIn reads the code back, enters it in VerifyOtp and returns the Intent for the screen
 * that follows. The helpers are package-private and static because other tests reuse them to sign
 * in.
 */
package com.minelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.minelix.Utilities.SharedPrefUtil;
import com.minelix.activities.MobNoRegistration;
import com.minelix.activities.VerifyOtp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Random;

/** Signing in by mobile number from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /** The last code the stand-in "sent" to the number, from its outbox. */
    static String codeSentTo(String mobileno) throws Exception {
        // Outbox lines read "<number> <code>". The loop overwrites code on each match, so the last
        // line wins, which is the newest code when several were sent. A number with no line gives
        // null.
        List<String> lines = Files.readAllLines(Paths.get(System.getenv("BACKOFFICE_OUTBOX")));
        String code = null;
        for (String line : lines) {
            // The trailing space stops a number from matching a line for a longer number that
            // starts with it.
            if (line.startsWith(mobileno + " ")) {
                code = line.substring(mobileno.length() + 1).trim();
            }
        }
        return code;
    }

    /** A number the stand-in has not seen in this run. */
    static String newNumber() {
        // nextInt(899999999) gives 0 to 899999998, so the suffix runs from 100000000 to 999999998.
        // With the leading 7, the result always has ten digits.
        return "7" + (100000000 + new Random().nextInt(899999999));
    }

    static Intent waitForNext(Activity screen) {
        Screens.waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity();
    }

    private static MobNoRegistration enter(String number) {
        MobNoRegistration screen = Robolectric.buildActivity(MobNoRegistration.class).setup().get();
        ((EditText) screen.findViewById(R.id.contact1)).setText(number);
        screen.findViewById(R.id.getOtpBtn).performClick();
        return screen;
    }

    /** Signs the number in from the launcher with the code sent to it; returns the screen VerifyOtp opens. */
    static Intent signIn(String number) throws Exception {
        Intent verify = waitForNext(enter(number));
        assertEquals(VerifyOtp.class.getName(), verify.getComponent().getClassName());
        VerifyOtp otp = Robolectric.buildActivity(VerifyOtp.class, verify).setup().get();
        ((EditText) otp.findViewById(R.id.inputCode)).setText(codeSentTo(number));
        otp.findViewById(R.id.codeInputButton).performClick();
        return waitForNext(otp);
    }

    @Test
    public void registeredNumberSignsInWithTheSentCodeAndEmptyNumberIsMarked() throws Exception {
        MobNoRegistration empty = enter("");
        assertEquals(empty.getString(R.string.enter_your_contact_number),
                ((EditText) empty.findViewById(R.id.contact1)).getError().toString());
        assertNull(shadowOf(empty).getNextStartedActivity());

        Intent main = signIn("9876543210");
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // "1" is the id the back office holds for 9876543210; ReferralTest expects the same id in
        // its referrals file.
        assertTrue(SharedPrefUtil.getUserLogin(empty).contains("\"user_id\":\"1\""));
    }

    @Test
    public void newNumberIsAddedOnceTheSentCodeIsEntered() throws Exception {
        String number = newNumber();
        MobNoRegistration screen = enter(number);
        Intent verify = waitForNext(screen);
        assertEquals(VerifyOtp.class.getName(), verify.getComponent().getClassName());
        String code = codeSentTo(number);

        VerifyOtp otp = Robolectric.buildActivity(VerifyOtp.class, verify).setup().get();
        assertEquals(number, ((TextView) otp.findViewById(R.id.numberText)).getText().toString());
        EditText input = otp.findViewById(R.id.inputCode);
        // Picks a code that always differs from the real one: 4321 when the sent code is 1234,
        // otherwise 1234.
        input.setText(code.equals("1234") ? "4321" : "1234");
        otp.findViewById(R.id.codeInputButton).performClick();
        Screens.waitUntil(() -> "Invalid OTP".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(otp).getNextStartedActivity());

        input.setText(code);
        otp.findViewById(R.id.codeInputButton).performClick();
        Intent main = waitForNext(otp);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(SharedPrefUtil.getUserLogin(otp).contains(number));
    }
}
