/*
 * Exercises the hospital search in Robolectric. Before each test, signedIn signs in and builds
 * MainActivity. chooseDepartment opens the hospital card, waits until ICU is selected and submits,
 * which reaches the dialog that chooses city or nearby. The first test covers the city branch and
 * its searchable city list. The second covers the nearby branch: a row's call, map, picture and
 * video taps, and the replacing of its entries. The third tries nearby without a location and then
 * far away.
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
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.minelix.HospitalModule.HospitalListAdapter;
import com.minelix.HospitalModule.ResultItem;
import com.minelix.VideoPlayer.VideoPlayerActivity;
import com.minelix.activities.CityHospitalActivity;
import com.minelix.activities.LocateHospitalActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The provider search: hospitals by city or nearby, and what a row does. */
@RunWith(RobolectricTestRunner.class)
public class HospitalSearchTest {

    /**
     * Used to resolve the string resources that toasts and dialog messages are compared against.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity main;

    @Before
    public void signedIn() {
        Lists.signIn();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Hospital card, the first department (ICU), submit: the city-or-nearby dialog. */
    private AlertDialog chooseDepartment() {
        main.findViewById(R.id.btn_locate).performClick();
        Dialog departments = ShadowDialog.getLatestDialog();
        Spinner spinner = departments.findViewById(R.id.hospitalDeptSpinner);
        Screens.waitUntil(spinner::isEnabled);
        Lists.layOut(departments.getWindow().getDecorView());
        Screens.waitUntil(() -> "1".equals(MainActivity.hosp_dept_id));
        departments.findViewById(R.id.submit).performClick();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void byCityTheSearchedCityListsItsHospitals() {
        chooseDepartment().findViewById(R.id.btn_yes).performClick();
        CityHospitalActivity screen = Screens.started(main, CityHospitalActivity.class);

        Dialog cities = CityHospitalActivity.dialogCityFilter;
        RecyclerView cityList = cities.findViewById(R.id.recyclerview);
        // All three cities are listed before any search.
        assertEquals(3, Lists.rows(cityList));
        // A device filters on a worker thread (Robolectric at once), which must leave the rows alone.
        Lists.filterOffMainThread(((Filterable) cityList.getAdapter()).getFilter(), "mum");
        // Running only the worker half leaves the count at 3.
        assertEquals(3, cityList.getAdapter().getItemCount());
        ((SearchView) cities.findViewById(R.id.search)).setQuery("mum", false);
        Screens.waitUntil(() -> cityList.getAdapter().getItemCount() == 1);
        Lists.row(cityList, 0).performClick();

        // Tapping the city closes the dialog and puts its name in cityNameTV.
        assertFalse(cities.isShowing());
        assertEquals("Mumbai", CityHospitalActivity.cityNameTV.getText().toString());
        RecyclerView hospitals = screen.findViewById(R.id.recyclerView);
        assertEquals(1, Lists.rows(hospitals));
        assertEquals("Harbour Hospital", Lists.text(Lists.row(hospitals, 0), R.id.title));

        CityHospitalActivity.cityNameTV.performClick();
        assertTrue(cities.isShowing());
    }

    @Test
    public void nearbyListsCloseHospitalsAndTheirRowsCallMapAndShow() {
        Lists.placeDevice(Lists.PUNE);
        chooseDepartment().findViewById(R.id.btn_no).performClick();
        LocateHospitalActivity screen = Screens.started(main, LocateHospitalActivity.class);

        RecyclerView hospitals = screen.findViewById(R.id.recyclerView);
        // From Pune, two hospitals are close: the first has a phone number and the second has
        // none.
        assertEquals(2, Lists.rows(hospitals));
        View withPhone = Lists.row(hospitals, 0);
        View withoutPhone = Lists.row(hospitals, 1);
        assertEquals("City Care Hospital", Lists.text(withPhone, R.id.title));
        assertEquals("1.7 km", Lists.text(withPhone, R.id.textLocate));
        assertEquals("Riverside General Hospital", Lists.text(withoutPhone, R.id.title));

        // Tapping call starts ACTION_CALL with a tel: URI built from the number; the call is also
        // recorded in the background, and the wait confirms this through the log.
        withPhone.findViewById(R.id.btn_call).performClick();
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:02025501234", call.getDataString());
        Screens.waitUntil(() -> ShadowLog.getLogsForTag("IOUtilsResponse#######").stream()
                .anyMatch(log -> log.msg.contains("Call recorded")));

        withoutPhone.findViewById(R.id.btn_call).performClick();
        // Without a number, the row shows a toast and starts nothing.
        assertEquals(app.getString(R.string.mobile_no_not_available), ShadowToast.getTextOfLatestToast());

        withPhone.findViewById(R.id.imagebutton1).performClick();
        Intent map = shadowOf(screen).getNextStartedActivity();
        // The map button starts Google Maps navigation to this hospital's coordinates.
        assertEquals("google.navigation:q=18.5310,73.8446", map.getDataString());
        assertEquals("com.google.android.apps.maps", map.getPackage());

        withPhone.findViewById(R.id.HospiImage).performClick();
        // A hospital with an image opens a dialog that shows the photo.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.photo_view).isShown());

        withoutPhone.findViewById(R.id.HospiImage).performClick();
        Intent video = shadowOf(screen).getNextStartedActivity();
        // A hospital with a video opens VideoPlayerActivity and passes the URL in the extra
        // "videoUrl".
        assertEquals(VideoPlayerActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("http://assets.example/videos/hospital2.mp4", video.getStringExtra("videoUrl"));

        // New entries given to the list replace its rows, and a reused row whose hospital has no
        // picture keeps no tap of the row it showed before.
        Dialog zoom = ShadowDialog.getLatestDialog();
        ((HospitalListAdapter) hospitals.getAdapter()).setDataSet(Lists.entries(ResultItem.class,
                "[{'name':'Lakeview Clinic','file_type':'image','image_url':''},{'name':'Hill Clinic','file_type':'image'}]"));
        // Lakeview has an empty image_url and Hill Clinic has none. Tapping either leaves the
        // earlier zoom dialog as the latest and starts no activity.
        View noPicture = Lists.row(hospitals, 0);
        assertEquals("Lakeview Clinic", Lists.text(noPicture, R.id.title));
        noPicture.findViewById(R.id.HospiImage).performClick();
        Lists.row(hospitals, 1).findViewById(R.id.HospiImage).performClick();
        assertSame(zoom, ShadowDialog.getLatestDialog());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void nearbyWithoutLocationPromptsForSettingsAndFarAwayFindsNoRecord() {
        // With no location placed, choosing nearby shows a toast and a settings dialog with the
        // same message.
        Lists.placeDevice(null);
        AlertDialog choice = chooseDepartment();
        choice.findViewById(R.id.btn_no).performClick();
        assertEquals(app.getString(R.string.unable_to_get_location), ShadowToast.getTextOfLatestToast());
        AlertDialog settings = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.unable_to_get_location), shadowOf(settings).getMessage().toString());
        settings.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the posted click work, so the settings intent has been
        // started before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());

        // After a Delhi location is placed, the same choice dialog opens the nearby screen, but no
        // hospital is close, so the holder gets a single error_no_record text.
        Lists.placeDevice(Lists.DELHI);
        choice.findViewById(R.id.btn_no).performClick();
        LocateHospitalActivity screen = Screens.started(main, LocateHospitalActivity.class);
        RelativeLayout empty = screen.findViewById(R.id.relativelay_reclview);
        Screens.waitUntil(() -> empty.getChildCount() == 1);
        assertEquals(app.getString(R.string.error_no_record), ((TextView) empty.getChildAt(0)).getText().toString());
    }
}
