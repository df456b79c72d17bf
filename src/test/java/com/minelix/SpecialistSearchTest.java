/*
 * Walks MainActivity's specialist search. The Specialist button opens a speciality dialog whose
 * list the SearchView query narrows, and tapping the one remaining row opens a yes/no dialog. Yes
 * leads to CitySpecialistActivity, where a city dialog picks which city's doctors are listed. No
 * leads to LocalSpecialistActivity, which lists doctors near the device location set by
 * Lists.placeDevice. The dialogs and the city label are reached through static fields on the
 * activities, and each test signs in through Lists.signIn before MainActivity is built.
 */
package com.minelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Filterable;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.minelix.activities.CitySpecialistActivity;
import com.minelix.activities.LocalSpecialistActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** The provider search: specialists of a searched speciality, by city or nearby. */
@RunWith(RobolectricTestRunner.class)
public class SpecialistSearchTest {

    private MainActivity main;

    @Before
    public void signedIn() {
        Lists.signIn();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Specialist card, "cardio" in the speciality search, its one row: the city-or-nearby dialog. */
    private AlertDialog chooseCardiologist() {
        main.findViewById(R.id.btn_specialist).performClick();
        Dialog specialities = MainActivity.dialogSpecialityType;
        RecyclerView list = specialities.findViewById(R.id.recyclerview);
        // Three specialities are listed before any filtering.
        assertEquals(3, Lists.rows(list));
        // A device filters on a worker thread (Robolectric at once), which must leave the rows alone.
        Lists.filterOffMainThread(((Filterable) list.getAdapter()).getFilter(), "cardio");
        // Still 3 after the filter runs off the main thread: only results published on the main
        // thread, by the query below, may change the rows.
        assertEquals(3, list.getAdapter().getItemCount());
        ((SearchView) specialities.findViewById(R.id.search)).setQuery("cardio", false);
        // The query's filtering completes later, so the count is polled until only the cardiology
        // row is left.
        Screens.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        Lists.row(list, 0).performClick();
        assertFalse(specialities.isShowing());
        // Tapping the row closes the speciality dialog and shows an AlertDialog, where btn_yes
        // chooses by city and btn_no nearby.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private <T extends android.app.Activity> T started(Class<T> screen) {
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        T started = Robolectric.buildActivity(screen, next).setup().get();
        // Both screens take the chosen speciality as their title: Cardiologist for the "cardio"
        // search.
        assertEquals("Cardiologist", started.getTitle().toString());
        return started;
    }

    @Test
    public void byCityTheChosenCityListsItsSpecialists() {
        chooseCardiologist().findViewById(R.id.btn_yes).performClick();
        CitySpecialistActivity screen = started(CitySpecialistActivity.class);

        RecyclerView cityList = CitySpecialistActivity.dialogCityFilter.findViewById(R.id.recyclerview);
        assertEquals(2, Lists.rows(cityList));
        assertEquals("Mumbai", Lists.text(Lists.row(cityList, 1), R.id.cityNameTV));
        // Tapping the second city, Mumbai, sets the label and reloads the doctors for that city.
        Lists.row(cityList, 1).performClick();

        assertEquals("Mumbai", CitySpecialistActivity.cityNameTV.getText().toString());
        RecyclerView doctors = screen.findViewById(R.id.recyclerView);
        assertEquals(1, Lists.rows(doctors));
        View row = Lists.row(doctors, 0);
        assertEquals("Rahul Shah", Lists.text(row, R.id.title));
        assertEquals(" Rs. 1200", Lists.text(row, R.id.feesTV));
        // Listed by city, a row shows no distance, so textLocate is gone; nearby rows show one,
        // such as 1.7 km below.
        assertEquals(View.GONE, row.findViewById(R.id.textLocate).getVisibility());
    }

    @Test
    public void nearbyListsCloseSpecialistsAndReportsCallsUnderTheirRole() {
        Lists.placeDevice(Lists.PUNE);
        chooseCardiologist().findViewById(R.id.btn_no).performClick();
        LocalSpecialistActivity screen = started(LocalSpecialistActivity.class);

        RecyclerView doctors = screen.findViewById(R.id.recyclerView);
        assertEquals(1, Lists.rows(doctors));
        View row = Lists.row(doctors, 0);
        assertEquals("Anil Deshmukh", Lists.text(row, R.id.title));
        assertEquals("City Care Hospital, 12 FC Road, Shivajinagar, Pune", Lists.text(row, R.id.address));
        assertEquals("1.7 km", Lists.text(row, R.id.textLocate));

        // Granted before the click, so the call path that has CALL_PHONE runs and starts the tel:
        // intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        row.findViewById(R.id.btn_call).performClick();
        assertEquals("tel:9890000001", shadowOf(screen).getNextStartedActivity().getDataString());
        // Exactly one logged request body carries this module pair, so a call is reported once,
        // not once per rebind or click handler.
        assertEquals(1, ShadowLog.getLogsForTag("IOUtilsJSON CREATED@@@@@").stream()
                .filter(log -> log.msg.contains("\"module_id\":\"1\",\"module_type_id\":\"4\"")).count());
    }
}
