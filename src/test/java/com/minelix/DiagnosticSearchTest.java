/*
 * Checks the diagnostic search in Robolectric. Before each test, signedIn signs in and builds
 * MainActivity. chooseDepartment opens the diagnostic card, waits until Pathology is selected and
 * submits, which leads to the dialog that chooses city or nearby. The city test picks Mumbai and
 * checks the layout of a centre row. The nearby test places the device at Pune, then opens and
 * filters a centre's tests. The last test drives TestAdapter's filter directly.
 */
package com.minelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.minelix.Diagnostic.DiagnosticListAdapter;
import com.minelix.Diagnostic.ResultItem;
import com.minelix.activities.CityDigno;
import com.minelix.activities.Main2Activity;
import com.minelix.activities.TestList1;
import com.minelix.adapters.TestAdapter;
import com.minelix.models.Master;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The provider search: diagnostic centres by city or nearby, and a centre's tests. */
@RunWith(RobolectricTestRunner.class)
public class DiagnosticSearchTest {

    /**
     * signedIn rebuilds main before each test, so no screen state carries over between tests.
     */
    private MainActivity main;

    @Before
    public void signedIn() {
        Lists.signIn();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Diagnostic card, the first department (Pathology), submit: the city-or-nearby dialog. */
    private AlertDialog chooseDepartment() {
        main.findViewById(R.id.digno_locate).performClick();
        Dialog departments = ShadowDialog.getLatestDialog();
        Spinner spinner = departments.findViewById(R.id.deptlist);
        // Submit must see the Pathology choice, so the test first waits for the spinner to be
        // enabled and then, after layout, for cat_id to become "1".
        Screens.waitUntil(spinner::isEnabled);
        Lists.layOut(departments.getWindow().getDecorView());
        Screens.waitUntil(() -> "1".equals(MainActivity.cat_id));
        departments.findViewById(R.id.submit).performClick();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void byCityTheChosenCityListsItsCentres() {
        // Yes takes the by-city branch.
        chooseDepartment().findViewById(R.id.btn_yes).performClick();
        CityDigno screen = Screens.started(main, CityDigno.class);

        Dialog cities = CityDigno.dialogCityFilter;
        RecyclerView cityList = cities.findViewById(R.id.recyclerview);
        assertEquals(3, Lists.rows(cityList));
        assertEquals("Mumbai", Lists.text(Lists.row(cityList, 1), R.id.cityNameTV));
        Lists.row(cityList, 1).performClick();

        // Tapping a city closes the filter dialog and writes the city's name into cityNameTV.
        assertFalse(cities.isShowing());
        assertEquals("Mumbai", CityDigno.cityNameTV.getText().toString());
        RecyclerView centres = screen.findViewById(R.id.recyclerView);
        assertEquals(1, Lists.rows(centres));
        View row = Lists.row(centres, 0);
        assertEquals("Bay Labs", Lists.text(row, R.id.title));
        // A by-city row shows no distance, and Bay Labs shows no offer either.
        assertEquals(View.GONE, row.findViewById(R.id.textLocate).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.offerText).getVisibility());
        // However short the text column, the Tests bar stays below the Call/Map column.
        ViewGroup text = row.findViewById(R.id.rowL2);
        // Hiding every child of rowL2 makes the text column as short as it can be, which is the
        // case where the Tests bar could rise into rowL1.
        for (int i = 0; i < text.getChildCount(); i++) {
            text.getChildAt(i).setVisibility(View.GONE);
        }
        // The row is laid out again so that getTop and getBottom reflect the hidden children.
        Lists.layOut(row);
        assertTrue(row.findViewById(R.id.rlTests).getTop() >= row.findViewById(R.id.rowL1).getBottom());

        // Tapping the city name reopens the same filter dialog.
        CityDigno.cityNameTV.performClick();
        assertTrue(cities.isShowing());
    }

    @Test
    public void nearbyCentreOpensItsTestsAndTheSearchFiltersThem() {
        Lists.placeDevice(Lists.PUNE);
        chooseDepartment().findViewById(R.id.btn_no).performClick();
        Main2Activity screen = Screens.started(main, Main2Activity.class);

        RecyclerView centres = screen.findViewById(R.id.recyclerView);
        assertEquals(1, Lists.rows(centres));
        View row = Lists.row(centres, 0);
        assertEquals("Precise Diagnostics", Lists.text(row, R.id.title));
        // The distance is measured from the Pune location placed at the start of this test.
        assertEquals("1.0 km", Lists.text(row, R.id.textLocate));
        assertEquals("10 % Discount", Lists.text(row, R.id.offerText));

        row.findViewById(R.id.rlTests).performClick();
        TestList1 tests = Screens.started(screen, TestList1.class);
        RecyclerView testList = tests.findViewById(R.id.recyclerView);
        assertEquals(3, Lists.rows(testList));

        ((EditText) tests.findViewById(R.id.search)).setText("LIPID");
        // Typing "LIPID" still matches "Lipid profile", so matching ignores case; the wait covers
        // the asynchronous publish.
        Screens.waitUntil(() -> testList.getAdapter().getItemCount() == 1);
        View lipid = Lists.row(testList, 0);
        assertEquals("Lipid profile", Lists.text(lipid, R.id.testname));
        assertEquals(" Rs. 900", Lists.text(lipid, R.id.actual_price));
        // The offer price 810 equals 900 less the 10 % shown on the centre row.
        assertEquals(" Rs. 810", Lists.text(lipid, R.id.offer_price));

        ((DiagnosticListAdapter) centres.getAdapter()).setDataSet(Lists.entries(ResultItem.class,
                "[{'name':'Metro Labs','discount':'0','file_type':'image'}]"));
        // setDataSet replaces the centre rows, so row 0 now shows Metro Labs.
        assertEquals("Metro Labs", Lists.text(Lists.row(centres, 0), R.id.title));
    }

    /** TestAdapter's search runs off the main thread; the rows it counts change only when it publishes. */
    @Test
    public void testAdapterSearchChangesItsRowsOnlyWhenItPublishes() {
        TestAdapter adapter = new TestAdapter(Lists.entries(Master.class,
                "[{'test_name':'Lipid profile'},{'test_name':'Blood sugar'}]"), "local", null);
        Filter search = adapter.getFilter();
        // What the search's worker thread runs, run here so the check does not race it.
        Lists.filterOffMainThread(search, "lipid");
        // Only the worker half has run, so the count is still 2; search.filter then runs both
        // halves and the count drops to 1.
        assertEquals(2, adapter.getItemCount());
        search.filter("lipid");
        Screens.waitUntil(() -> adapter.getItemCount() == 1);
    }
}
