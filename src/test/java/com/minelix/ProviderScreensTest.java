/*
 * Covers four screens. VerifyOtp1 gets a real code by first requesting one through the launcher
 * for a fresh number. It is then checked with a wrong code, with the right code, and with a check
 * still running when the screen is destroyed. Language writes the chosen name to the Pref1
 * preferences and opens the provider chooser. VerificationActivity counts down before resend
 * becomes clickable, and the two hospital registration screens are only checked to open.
 */
package com.minelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.minelix.activities.AlertActivity;
import com.minelix.activities.HospitalRegistration;
import com.minelix.activities.HospitalRegistration1;
import com.minelix.activities.Language;
import com.minelix.activities.Login;
import com.minelix.activities.MobNoRegistration;
import com.minelix.activities.VerificationActivity;
import com.minelix.activities.VerifyOtp1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** VerifyOtp1, Language, VerificationActivity and the hospital registration screens. */
@RunWith(RobolectricTestRunner.class)
public class ProviderScreensTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void verifyOtp1OpensLoginOnlyForTheSentCode() throws Exception {
        // A new number on each run makes the code looked up below belong to this request alone.
        String number = SignInTest.newNumber();
        MobNoRegistration launcher = Robolectric.buildActivity(MobNoRegistration.class).setup().get();
        ((EditText) launcher.findViewById(R.id.contact1)).setText(number);
        launcher.findViewById(R.id.getOtpBtn).performClick();
        SignInTest.waitForNext(launcher);
        // Reads back the code the launcher's request produced for this number.
        String code = SignInTest.codeSentTo(number);

        VerifyOtp1 screen = Robolectric.buildActivity(VerifyOtp1.class,
                new Intent(app, VerifyOtp1.class).putExtra("phonenumber", number)).setup().get();
        EditText input = screen.findViewById(R.id.inputCode);
        // Picks a code sure to be wrong: if the sent code is 1234 it types 4321, otherwise it
        // types 1234.
        input.setText(code.equals("1234") ? "4321" : "1234");
        screen.findViewById(R.id.codeInputButton).performClick();
        Screens.waitUntil(() -> !screen.pDialog.isShowing());
        // No started activity means a wrong code keeps the user on this screen.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("Invalid OTP", ShadowToast.getTextOfLatestToast());

        input.setText(code);
        screen.findViewById(R.id.codeInputButton).performClick();
        Intent next = SignInTest.waitForNext(screen);
        assertEquals(Login.class.getName(), next.getComponent().getClassName());
        assertEquals(app.getString(R.string.otp_verified), ShadowToast.getTextOfLatestToast());

        // Left while a code is checked, the screen closes its loading dialog.
        ActivityController<VerifyOtp1> left = Robolectric.buildActivity(VerifyOtp1.class,
                new Intent(app, VerifyOtp1.class).putExtra("phonenumber", number)).setup();
        ((EditText) left.get().findViewById(R.id.inputCode)).setText("0000");
        left.get().findViewById(R.id.codeInputButton).performClick();
        // Destroying the screen while the check is pending must close its dialog; the reply still
        // arrives afterwards and shows its toast.
        left.pause().stop().destroy();
        assertFalse(left.get().pDialog.isShowing());
        Screens.waitUntil(() -> "Invalid OTP".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void languageSavesTheChoiceAndOpensTheChooser() {
        Language screen = Robolectric.buildActivity(Language.class).setup().get();
        Spinner languages = screen.findViewById(R.id.langSpinner);
        // The first layout and idle deliver the spinner's initial selection; no started activity
        // shows that the initial position does not count as a choice.
        Lists.layOut(languages);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(screen).getNextStartedActivity());

        // Position 3 stores Hindi under the key language in Pref1 and starts AlertActivity.
        languages.setSelection(3);
        Lists.layOut(languages);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Hindi", app.getSharedPreferences("Pref1", Context.MODE_PRIVATE).getString("language", ""));
        assertEquals(AlertActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void verificationCountsDownToResendAndRegistrationScreensOpen() {
        VerificationActivity screen = Robolectric.buildActivity(VerificationActivity.class,
                new Intent(app, VerificationActivity.class).putExtra("phonenumber", "9876543210")).setup().get();
        TextView timer = screen.findViewById(R.id.resend_timer);
        // The number is shown with the +91 prefix added.
        assertEquals("+919876543210", ((TextView) screen.findViewById(R.id.numberText)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // After 10 s the remaining count still starts with 2, and the label cannot be clicked.
        assertTrue(timer.getText().toString().startsWith("Resend via call ( 2"));
        assertFalse(timer.isClickable());
        // After 31 s in total the countdown has ended, so the label shows plain text and becomes
        // clickable.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertEquals("Resend via call", timer.getText().toString());
        assertTrue(timer.isClickable());

        HospitalRegistration beds = Robolectric.buildActivity(HospitalRegistration.class).setup().get();
        Spinner types = beds.findViewById(R.id.typesOfBed);
        // The bed type spinner has six entries, with ICU at index 1.
        assertEquals(6, types.getCount());
        assertEquals("ICU", types.getItemAtPosition(1));
        assertFalse(Robolectric.buildActivity(HospitalRegistration1.class).setup().get().isFinishing());
    }
}
