/*
 * Runs the admin's registration paths against the back office the app calls. The paths are
 * AdminLogin's sign-in, the three TabActivity forms (tab 0 ambulance, 1 hospital with beds, 2
 * medical store), AmbuService's amenity list and ServiceActivity. Most of them end on TestList,
 * the summary screen, and the registered provider's credentials are then checked by signing in
 * through HospitalLogin. Helpers type into fields, select a tab and lay the window out, and wait
 * through Screens.waitUntil for a started activity, OkHttp going idle or a count of ShadowLog
 * entries. State outside a single activity is shared across tests: ServiceAdapter.data,
 * Constants.bedList, SharedPreferences and the back office's records.
 */
package com.minelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.minelix.activities.AdminLogin;
import com.minelix.activities.AmbuService;
import com.minelix.activities.HospitalLogin;
import com.minelix.activities.Login;
import com.minelix.activities.ServiceActivity;
import com.minelix.activities.TabActivity;
import com.minelix.activities.TestList;
import com.minelix.adapters.ServiceAdapter;
import com.minelix.adapters.ServiceAdapter1;
import com.minelix.models.retrofit.ApiClient;

import okhttp3.OkHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The admin's start and registration forms (ambulance, hospital with beds, medical store), AmbuService and ServiceActivity. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    /**
     * The application context, used to build intents and to reach the same SharedPreferences files
     * the activities read.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Types each value into the field of the same index. */
    private static void type(Activity screen, int[] ids, String[] values) {
        // Ids and values are matched by index, so values needs at least as many entries as ids, or
        // values[i] throws.
        for (int i = 0; i < ids.length; i++) {
            type(screen, ids[i], values[i]);
        }
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Opens the admin's form in the given tab, as a tap on that tab does. */
    private static TabActivity form(int tab) {
        // Builds and sets up a new TabActivity on each call, so text typed into another form does
        // not carry over.
        return form(Robolectric.buildActivity(TabActivity.class).setup(), tab);
    }

    private static TabActivity form(ActivityController<TabActivity> controller, int tab) {
        TabActivity form = controller.get();
        ((TabLayout) form.findViewById(R.id.tabs)).getTabAt(tab).select();
        // Laying out the decor view and then idling the looper put the selected tab's content in
        // place before callers look up and type into its fields.
        Lists.layOut(form.getWindow().getDecorView());
        shadowOf(Looper.getMainLooper()).idle();
        return form;
    }

    /** Waits for the screen to open TestList, opens it and returns it. */
    private static TestList summary(Activity from) {
        // peek leaves the intent queued, so Screens.started can still take it and check its class.
        Screens.waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return Screens.started(from, TestList.class);
    }

    /** Signs the provider of the given type in through HospitalLogin, which opens Login. */
    private void signsIn(String type, String username, String password) {
        // The type extra tells HospitalLogin which kind of provider signs in; these tests pass
        // "medical" and "hospital".
        HospitalLogin provider = Robolectric.buildActivity(HospitalLogin.class,
                new Intent(app, HospitalLogin.class).putExtra("type", type)).setup().get();
        type(provider, R.id.emailSignIn11, username);
        type(provider, R.id.PasswordSignIn1, password);
        provider.findViewById(R.id.SignInBtn1).performClick();
        Screens.waitUntil(() -> shadowOf(provider).peekNextStartedActivity() != null);
        // Reaching Login is the only sign of success checked. A refused sign-in starts nothing,
        // and waitUntil then fails after its 15-second limit.
        assertEquals(Login.class.getName(), shadowOf(provider).getNextStartedActivity().getComponent().getClassName());
    }

    /** Runs the main looper once OkHttp has no call running, so every answer has reached the screens. */
    private static void answered() {
        // The cast holds only while ApiClient's Retrofit uses an OkHttpClient as its call factory.
        // runningCallsCount counts only calls already handed to the dispatcher, so a request not
        // yet enqueued is not waited for.
        OkHttpClient client = (OkHttpClient) ApiClient.getClient().callFactory();
        Screens.waitUntil(() -> client.dispatcher().runningCallsCount() == 0);
        // Retrofit on Android posts its callbacks to the main looper, so idling after the calls
        // finish runs the screens' answer handlers.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The back office's "Beds registered" answers so far. */
    private static long bedsRegistered() {
        // Counts rather than tests for presence, because each bed sends its own request and logs
        // its own answer. ShadowLog keeps every entry within a test, so the count only grows: Camp
        // Hospital's two beds give 2, and Hill Hospital's one bed brings it to 3.
        return ShadowLog.getLogsForTag("Care Desk").stream().filter(log -> log.msg.equals("Beds registered")).count();
    }

    /** Scrolls the amenities to the last one and back; each row shown ticks as its own amenity is selected. */
    private static void ticksFollowTheirAmenities(RecyclerView list) {
        // Scrolls to the last item and then back to position 0, so holders are rebound in both
        // directions. In landscape only a few rows fit, which forces holders to be reused.
        for (int to : new int[] {ServiceAdapter.data.size() - 1, 0}) {
            list.scrollToPosition(to);
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                // getChildAdapterPosition maps each visible row to the item it now shows, so a
                // holder reused from another position is checked against its current amenity.
                assertEquals(ServiceAdapter.data.get(list.getChildAdapterPosition(row)).isSelected(),
                        ((CheckBox) row.findViewById(R.id.SId)).isChecked());
            }
        }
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
        // Signing in as admin stores the user type "Admin" in the Pref1 file, which the check
        // reads back.
        assertEquals("Admin", admin.getSharedPreferences("Pref1", Context.MODE_PRIVATE).getString("usertype", ""));

        TabActivity form = form(2);
        // With every field empty, Next only toasts.
        form.findViewById(R.id.nextBtn2).performClick();
        assertEquals("Enter All fields", ShadowToast.getTextOfLatestToast());

        int[] fields = {R.id.MediName, R.id.MediCon, R.id.MediAdd, R.id.MediCity, R.id.MediPincode,
                R.id.MediEmail, R.id.MediUser, R.id.MediPass};
        String[] values = {"Kothrud Chemist", "9822111222", "4 Paud Road", "Pune", "411038",
                "kothrud@example.com", "kothrud", "chemist1"};
        type(form, fields, values);
        form.findViewById(R.id.nextBtn2).performClick();
        // The medical form's confirm dialog also uses the registerAmbu button. Its answer makes
        // the form start TestList.
        ShadowDialog.getLatestDialog().findViewById(R.id.registerAmbu).performClick();

        TestList registered = summary(form);
        // tv1 shows the id the back office returns. Only its form, all digits, is checked.
        assertTrue(text(registered, R.id.tv1).matches("\\d+"));
        assertEquals("Kothrud Chemist", text(registered, R.id.user));
        assertEquals(app.getString(R.string.rs) + " 6000", text(registered, R.id.priceTV));
        assertEquals("9822111222", text(registered, R.id.contact));

        // The username and password typed into the form now sign in as a medical provider, which
        // shows the registration stored them.
        signsIn("medical", "kothrud", "chemist1");

        // A form left before the answer comes shows nothing.
        ActivityController<TabActivity> left = Robolectric.buildActivity(TabActivity.class).setup();
        type(form(left, 2), fields, values);
        left.get().findViewById(R.id.nextBtn2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.registerAmbu).performClick();
        // The screen is destroyed while its request is still running. answered() then lets the
        // answer arrive and its callback run, and that callback must start nothing from the
        // destroyed screen.
        left.pause().stop().destroy();
        answered();
        assertNull(shadowOf(left.get()).getNextStartedActivity());
    }

    @Test
    public void ambulanceFormRefusesAnEmptyFieldThenRegistersThroughAmbuService() {
        TabActivity form = form(0);
        int[] fields = {R.id.AmbuName, R.id.AmbuEmail, R.id.AmbuCon, R.id.AmbuPincode, R.id.AmbuCity, R.id.AmbuAdd};
        String[] values = {"Swift Ambulance", "swift@example.com", "9822333444", "411001", "Pune", "1 Camp Road"};
        // Stops one short, so AmbuAdd stays empty: with five of the six fields filled, Next must
        // still toast and start nothing.
        for (int i = 0; i < fields.length - 1; i++) {
            type(form, fields[i], values[i]);
        }
        form.findViewById(R.id.nextBtn).performClick();
        assertEquals("Enter All fields", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());
        type(form, R.id.AmbuAdd, "1 Camp Road");
        form.findViewById(R.id.nextBtn).performClick();
        // This intent builds AmbuService below, so its extras, including type "ambulance", reach
        // that screen.
        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals("ambulance", next.getStringExtra("type"));

        // Held sideways, the list shows a few rows, so scrolling it reuses their holders.
        RuntimeEnvironment.setQualifiers("+land");
        AmbuService ambulance = Robolectric.buildActivity(AmbuService.class, next).setup().get();
        RecyclerView services = ambulance.findViewById(R.id.ServiceList);
        // Ticking row 1's checkbox selects item 1 in the static ServiceAdapter.data, the list that
        // both adapters read.
        Lists.row(services, 1).findViewById(R.id.SId).performClick();
        assertTrue(ServiceAdapter.data.get(1).isSelected());
        // Scrolled to the end and back, the rows tick as their own amenities are selected; ServiceAdapter1's too.
        ticksFollowTheirAmenities(services);
        // ServiceAdapter1 is given the same list, so after the swap the ticks must still match the
        // selection made through ServiceAdapter.
        services.setAdapter(new ServiceAdapter1(ServiceAdapter.data, ambulance, "Amenities"));
        ticksFollowTheirAmenities(services);
        ambulance.findViewById(R.id.Servicesubmit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.registerAmbu).performClick();
        TestList registered = summary(ambulance);
        // The stand-in refuses a registration without a name and then gives no id.
        assertTrue(text(registered, R.id.tv1).matches("\\d+"));
        assertEquals("Swift Ambulance", text(registered, R.id.user));
        assertEquals("9822333444", text(registered, R.id.contact));
        // Only the message's tail is matched: email, contact, pincode and address, in the order
        // AmbuService logs them under the "data" tag.
        assertTrue(ShadowLog.getLogsForTag("data").stream()
                .anyMatch(log -> log.msg.endsWith(" swift@example.com 9822333444 411001 1 Camp Road")));
    }

    @Test
    public void ambuServiceRegistersTheSavedOtherProvider() {
        // The registration below shows these values, so AmbuService takes a non-ambulance
        // provider's details from the "Pref" file. commit writes them before the activity is
        // built, where apply may not.
        app.getSharedPreferences("Pref", Context.MODE_PRIVATE).edit()
                .putString("MediName1", "Camp Medical").putString("MediEmail1", "camp@example.com")
                .putString("MediCon1", "9822555666").putString("MediPincode1", "411001")
                .putString("MediCity1", "Pune").putString("MediAdd1", "2 Camp Road").putString("Mediuser1", "camp")
                .commit();
        AmbuService other = Robolectric.buildActivity(AmbuService.class,
                new Intent(app, AmbuService.class).putExtra("type", "medical")).setup().get();
        other.findViewById(R.id.Servicesubmit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.registerAmbu).performClick();
        TestList registered = summary(other);
        assertTrue(text(registered, R.id.tv1).matches("\\d+"));
        assertEquals("Camp Medical", text(registered, R.id.user));
        // Name and email logged under "Lyf Wins" show the values read from Pref were sent.
        assertTrue(ShadowLog.getLogsForTag("Lyf Wins").stream()
                .anyMatch(log -> log.msg.equals("Camp Medical camp@example.com")));
    }

    @Test
    public void hospitalFormRegistersEachHospitalWithItsOwnBedsAndTheHospitalSignsIn() {
        // bedList is static and may still hold beds from earlier tests in this run. It is cleared
        // so the row counts below start from zero.
        Constants.bedList.clear();
        TabActivity form = form(1);
        int[] fields = {R.id.hospiName, R.id.hospiCon, R.id.OwnerEmail, R.id.hospiAdd, R.id.hospiCity, R.id.hospiPincode,
                R.id.hospiOwnerName, R.id.hospiOwnerCon, R.id.HospiUserName, R.id.Hospipassword};
        String[] values = {"Camp Hospital", "02026111222", "owner@example.com", "3 Camp Road", "Pune", "411001",
                "R. Patil", "9822777888", "camphospital", "beds123"};
        type(form, fields, values);
        // Each row gives availability, deposit, price with ventilator and price without, in the
        // order of bedFields.
        String[][] beds = {{"5", "20000", "4000", "3000"}, {"3", "15000", "3500", "2500"}};
        int[] bedFields = {R.id.Availability, R.id.deposit, R.id.withVenti, R.id.withoutVenti};
        for (int bed = 0; bed < beds.length; bed++) {
            ((Spinner) form.findViewById(R.id.typesOfBed)).setSelection(2 * bed + 1);
            type(form, bedFields, beds[bed]);
            form.findViewById(R.id.Submit).performClick();
        }
        RecyclerView bedList = form.findViewById(R.id.bedList);
        assertEquals(2, Lists.rows(bedList));
        assertEquals("NICU", Lists.text(Lists.row(bedList, 1), R.id.bedName1));
        assertEquals("3500", Lists.text(Lists.row(bedList, 1), R.id.withventirow1));
        form.findViewById(R.id.nextBtn1).performClick();
        ServiceActivity screen = Screens.started(form, ServiceActivity.class);
        screen.findViewById(R.id.Servicesubmit).performClick();
        // A hospital is confirmed through registerBed rather than registerAmbu, and the dialog
        // must close on the click.
        ShadowDialog.getLatestDialog().findViewById(R.id.registerBed).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        TestList registered = summary(screen);
        assertTrue(text(registered, R.id.tv1).matches("\\d+"));
        assertEquals("Camp Hospital", text(registered, R.id.user));
        assertEquals(app.getString(R.string.rs) + " 2400", text(registered, R.id.priceTV));
        assertEquals("9822777888", text(registered, R.id.contact));
        // Waits for both beds' answers. ServiceActivity must then start nothing beyond the
        // TestList already taken by summary.
        Screens.waitUntil(() -> bedsRegistered() == 2);
        assertNull(shadowOf(screen).getNextStartedActivity());

        // The hospital's own username and password sign it in, which shows the back office stored
        // them.
        signsIn("hospital", "camphospital", "beds123");

        // Back on the Hospitals tab, the next hospital's list and registration hold its one bed alone.
        TabLayout tabs = form.findViewById(R.id.tabs);
        tabs.getTabAt(0).select();
        // Switching away and back to the Hospitals tab must leave the visible bed list empty
        // before the next hospital's beds are entered.
        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, bedList.getChildCount());
        type(form, R.id.hospiName, "Hill Hospital");
        ((Spinner) form.findViewById(R.id.typesOfBed)).setSelection(4);
        String[] burn = {"2", "9000", "4000", "3000"};
        type(form, bedFields, burn);
        form.findViewById(R.id.Submit).performClick();
        // The new row becomes a child only after a layout pass, so the window is laid out before
        // children are counted.
        Lists.layOut(form.getWindow().getDecorView());
        assertEquals(1, bedList.getChildCount());
        assertEquals("BURN", Lists.text(bedList.getChildAt(0), R.id.bedName1));
        form.findViewById(R.id.nextBtn1).performClick();
        ServiceActivity second = Screens.started(form, ServiceActivity.class);
        second.findViewById(R.id.Servicesubmit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.registerBed).performClick();
        // Waits for at least a third answer, then for OkHttp to go idle, so any bed request beyond
        // Hill Hospital's one would push the count above 3 (2 earlier plus 1).
        Screens.waitUntil(() -> bedsRegistered() >= 3);
        answered();
        assertEquals(3, bedsRegistered());
    }
}
