/*
 * Checks the vendor path. The launcher's vendor link opens AlertActivity, whose ambulance card
 * opens AmbulanceLogin and whose other three cards open HospitalLogin with a type extra. Each
 * hospital kind and the ambulance are signed in through signIn, which fills both fields and waits
 * for the reply's toast. A successful sign-in lands on Login, which shows the kind's title; an
 * ambulance sign-in also stores its user type and status in Pref1.
 */
package com.minelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.minelix.activities.AlertActivity;
import com.minelix.activities.AmbulanceLogin;
import com.minelix.activities.HospitalLogin;
import com.minelix.activities.Login;
import com.minelix.activities.MobNoRegistration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The provider chooser and the provider sign-ins. */
@RunWith(RobolectricTestRunner.class)
public class ProviderSignInTest {

    /**
     * Takes the next started intent from the shadow's queue, so each call consumes one; null means
     * nothing has started since the last call.
     */
    private static Intent next(Activity screen) {
        return shadowOf(screen).getNextStartedActivity();
    }

    /** Types the two fields, taps sign in and waits for the screen to answer. */
    private static void signIn(Activity screen, int user, int pass, int button, String username, String password) {
        ((EditText) screen.findViewById(user)).setText(username);
        ((EditText) screen.findViewById(pass)).setText(password);
        // Resetting first lets the wait below tell a fresh toast from one left by an earlier
        // attempt.
        ShadowToast.reset();
        screen.findViewById(button).performClick();
        // Only an empty username skips the wait, because its refusal toast is already there after
        // the click; any other case waits for a toast, which also covers an empty password refused
        // on the spot.
        if (!username.isEmpty()) {
            Screens.waitUntil(() -> ShadowToast.getLatestToast() != null);
        }
    }

    @Test
    public void vendorLoginOpensTheChooserWhoseCardsOpenEachSignIn() {
        MobNoRegistration launcher = Robolectric.buildActivity(MobNoRegistration.class).setup().get();
        launcher.findViewById(R.id.vendor_login).performClick();
        Intent chooser = next(launcher);
        assertEquals(AlertActivity.class.getName(), chooser.getComponent().getClassName());

        AlertActivity screen = Robolectric.buildActivity(AlertActivity.class, chooser).setup().get();
        screen.findViewById(R.id.ambu_card).performClick();
        assertEquals(AmbulanceLogin.class.getName(), next(screen).getComponent().getClassName());
        // Parallel arrays: card i must send types[i] as the type extra.
        int[] cards = {R.id.hospi_card, R.id.medical_card, R.id.digno_card};
        String[] types = {"hospital", "medical", "digno"};
        for (int i = 0; i < cards.length; i++) {
            screen.findViewById(cards[i]).performClick();
            Intent login = next(screen);
            assertEquals(HospitalLogin.class.getName(), login.getComponent().getClassName());
            assertEquals(types[i], login.getStringExtra("type"));
        }
    }

    @Test
    public void hospitalLoginSignsEachKindInAtItsEndpoint() {
        // Each row holds the type extra, a username, a password, and the title Login must show.
        String[][] kinds = {{"hospital", "citycare", "hospital123", "Hospital"},
                {"medical", "wellness", "medical123", "Medical"}, {"digno", "precise", "digno123", "Dignostic"}};
        for (String[] kind : kinds) {
            Intent start = new Intent(RuntimeEnvironment.getApplication(), HospitalLogin.class).putExtra("type", kind[0]);
            HospitalLogin screen = Robolectric.buildActivity(HospitalLogin.class, start).setup().get();
            // Another kind's account is refused with the server's message.
            signIn(screen, R.id.emailSignIn11, R.id.PasswordSignIn1, R.id.SignInBtn1, "admin", "admin123");
            assertEquals("Invalid username or password", ShadowToast.getTextOfLatestToast());
            // A refused sign-in starts nothing.
            assertNull(next(screen));

            signIn(screen, R.id.emailSignIn11, R.id.PasswordSignIn1, R.id.SignInBtn1, kind[1], kind[2]);
            assertEquals("Login successful", ShadowToast.getTextOfLatestToast());
            Intent landing = next(screen);
            assertEquals(Login.class.getName(), landing.getComponent().getClassName());
            Login login = Robolectric.buildActivity(Login.class, landing).setup().get();
            // Login shows the kind's title from the intent it was given, for example Medical for
            // the medical kind.
            assertEquals(kind[3], ((TextView) login.findViewById(R.id.textLogin)).getText().toString());
        }
        // buildActivity sets the component on this bare intent, so only the type extra matters.
        HospitalLogin screen = Robolectric.buildActivity(HospitalLogin.class,
                new Intent().putExtra("type", "hospital")).setup().get();
        // An empty username is refused locally with the enter_all_fields message, without any
        // reply from the server.
        signIn(screen, R.id.emailSignIn11, R.id.PasswordSignIn1, R.id.SignInBtn1, "", "hospital123");
        assertEquals(screen.getString(R.string.enter_all_fields), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ambulanceLoginSignsAnAmbulanceIn() {
        AmbulanceLogin screen = Robolectric.buildActivity(AmbulanceLogin.class).setup().get();
        signIn(screen, R.id.emailSignIn1, R.id.PasswordSignIn, R.id.SignInBtn, "lifeline", "");
        assertEquals(screen.getString(R.string.enter_all_fields), ShadowToast.getTextOfLatestToast());

        signIn(screen, R.id.emailSignIn1, R.id.PasswordSignIn, R.id.SignInBtn, "lifeline", "wrong");
        assertEquals("Invalid username or password", ShadowToast.getTextOfLatestToast());
        // A wrong password starts nothing.
        assertNull(next(screen));

        signIn(screen, R.id.emailSignIn1, R.id.PasswordSignIn, R.id.SignInBtn, "lifeline", "ambu123");
        Intent landing = next(screen);
        assertEquals(Login.class.getName(), landing.getComponent().getClassName());
        // A successful ambulance sign-in also writes usertype and status to Pref1, alongside
        // opening Login.
        assertEquals("Ambulance", screen.getSharedPreferences("Pref1", Context.MODE_PRIVATE).getString("usertype", ""));
        assertEquals("loggedIn", screen.getSharedPreferences("Pref1", Context.MODE_PRIVATE).getString("status", ""));
    }
}
