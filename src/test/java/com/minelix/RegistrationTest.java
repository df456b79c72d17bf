package com.minelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.minelix.activities.AdminLogin;
import com.minelix.activities.AmbuService;
import com.minelix.activities.HospitalLogin;
import com.minelix.activities.Login;
import com.minelix.activities.ServiceActivity;
import com.minelix.activities.TabActivity;
import com.minelix.activities.TestList;
import com.minelix.adapters.ServiceAdapter;
import com.minelix.models.beddata;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Issue 6, jobs 3 to 5: the admin's medical store form, AmbuService and ServiceActivity. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    private final Context app = RuntimeEnvironment.getApplication();

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Waits for the screen to open TestList, opens it and returns it. */
    private static TestList summary(Activity from) {
        Screens.waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(TestList.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(TestList.class, next).setup().get();
    }

    @Test
    public void adminRegistersAMedicalStoreThatCanThenSignIn() {
        AdminLogin admin = Robolectric.buildActivity(AdminLogin.class).setup().get();
        type(admin, R.id.emailSignIn1, "admin");
        type(admin, R.id.PasswordSignIn, "admin123");
        admin.findViewById(R.id.SignInBtn).performClick();
        Screens.waitUntil(() -> shadowOf(admin).peekNextStartedActivity() != null);
        Intent tabs = shadowOf(admin).getNextStartedActivity();
        assertEquals(TabActivity.class.getName(), tabs.getComponent().getClassName());
        assertEquals("Admin", admin.getSharedPreferences("Pref1", 0).getString("usertype", ""));

        TabActivity form = Robolectric.buildActivity(TabActivity.class, tabs).setup().get();
        form.findViewById(R.id.nextBtn2).performClick();
        assertEquals("Enter All fields", ShadowToast.getTextOfLatestToast());

        int[] fields = {R.id.MediName, R.id.MediCon, R.id.MediAdd, R.id.MediCity, R.id.MediPincode,
                R.id.MediEmail, R.id.MediUser, R.id.MediPass};
        String[] values = {"Kothrud Chemist", "9822111222", "4 Paud Road", "Pune", "411038",
                "kothrud@example.com", "kothrud", "chemist1"};
        for (int i = 0; i < fields.length; i++) {
            type(form, fields[i], values[i]);
        }
        form.findViewById(R.id.nextBtn2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.registerAmbu).performClick();

        TestList registered = summary(form);
        assertTrue(text(registered, R.id.tv1).matches("\\d+"));
        assertEquals("Kothrud Chemist", text(registered, R.id.user));
        assertEquals(app.getString(R.string.rs) + " 6000", text(registered, R.id.priceTV));
        assertEquals("9822111222", text(registered, R.id.contact));

        HospitalLogin store = Robolectric.buildActivity(HospitalLogin.class,
                new Intent(app, HospitalLogin.class).putExtra("type", "medical")).setup().get();
        type(store, R.id.emailSignIn11, "kothrud");
        type(store, R.id.PasswordSignIn1, "chemist1");
        store.findViewById(R.id.SignInBtn1).performClick();
        Screens.waitUntil(() -> shadowOf(store).peekNextStartedActivity() != null);
        assertEquals(Login.class.getName(), shadowOf(store).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void ambuServiceRegistersTheSavedAmbulanceOrOtherProvider() {
        app.getSharedPreferences("Pref", Context.MODE_PRIVATE).edit()
                .putString("AmbuName1", "Swift Ambulance").putString("AmbuEmail1", "swift@example.com")
                .putString("AmbuCon1", "9822333444").putString("AmbuPincode1", "411001")
                .putString("AmbuCity1", "Pune").putString("AmbuAdd1", "1 Camp Road")
                .putString("MediName1", "Camp Medical").putString("MediEmail1", "camp@example.com")
                .putString("MediCon1", "9822555666").putString("MediPincode1", "411001")
                .putString("MediCity1", "Pune").putString("MediAdd1", "2 Camp Road").putString("Mediuser1", "camp")
                .commit();

        AmbuService ambulance = Robolectric.buildActivity(AmbuService.class,
                new Intent(app, AmbuService.class).putExtra("type", "ambulance")).setup().get();
        RecyclerView services = ambulance.findViewById(R.id.ServiceList);
        Lists.row(services, 1).findViewById(R.id.SId).performClick();
        assertTrue(ServiceAdapter.data.get(1).isSelected());
        ambulance.findViewById(R.id.Servicesubmit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.registerAmbu).performClick();
        TestList registered = summary(ambulance);
        // The stand-in refuses a registration without a name and then gives no id.
        assertTrue(text(registered, R.id.tv1).matches("\\d+"));
        assertEquals("Swift Ambulance", text(registered, R.id.user));
        assertEquals("9822333444", text(registered, R.id.contact));

        AmbuService other = Robolectric.buildActivity(AmbuService.class,
                new Intent(app, AmbuService.class).putExtra("type", "medical")).setup().get();
        other.findViewById(R.id.Servicesubmit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.registerAmbu).performClick();
        registered = summary(other);
        assertTrue(text(registered, R.id.tv1).matches("\\d+"));
        assertEquals("Camp Medical", text(registered, R.id.user));
        assertTrue(ShadowLog.getLogsForTag("Lyf Wins").stream()
                .anyMatch(log -> log.msg.equals("Camp Medical camp@example.com")));
    }

    @Test
    public void serviceActivityRegistersTheSavedHospitalAndItsBeds() {
        app.getSharedPreferences("Pref1", 0).edit()
                .putString("hospiName1", "Camp Hospital").putString("OwnerEmail1", "owner@example.com")
                .putString("hospiCon1", "02026111222").putString("hospiPincode1", "411001")
                .putString("hospiCity1", "Pune").putString("hospiAdd1", "3 Camp Road")
                .putString("hospiOwnerCon1", "9822777888").putString("hospiOwnerName1", "R. Patil")
                .putString("HospiUserName1", "camphospital").putString("Hospipassword1", "beds123")
                .commit();
        Constants.bedList.clear();
        Constants.bedList.add(new beddata("1", "ICU", "5", "20000", "4000", "3000"));

        ServiceActivity screen = Robolectric.buildActivity(ServiceActivity.class).setup().get();
        screen.findViewById(R.id.Servicesubmit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.registerBed).performClick();
        TestList registered = summary(screen);
        assertTrue(text(registered, R.id.tv1).matches("\\d+"));
        assertEquals("Camp Hospital", text(registered, R.id.user));
        assertEquals(app.getString(R.string.rs) + " 2400", text(registered, R.id.priceTV));
        assertEquals("9822777888", text(registered, R.id.contact));
        Constants.bedList.clear();
    }
}
