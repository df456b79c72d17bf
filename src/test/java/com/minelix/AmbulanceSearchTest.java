/*
 * Drives the ambulance search end to end in Robolectric. The test signs in, places the device at
 * Pune, keeps the cardiac type and then follows both branches of the same choice dialog. The city
 * branch checks an ambulance with no charges, and the nearby branch checks one with three charge
 * rows. At the end it swaps the nearby adapter's data directly. Each step waits for or asserts on
 * what the previous one showed, so the order matters.
 */
package com.minelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.minelix.AmbulanceModule.AmbulanceListAdapter;
import com.minelix.AmbulanceModule.ResultItem;
import com.minelix.activities.Ambulance;
import com.minelix.activities.CityAmbulance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The provider search: cardiac ambulances by city and nearby, and their charges or none. */
@RunWith(RobolectricTestRunner.class)
public class AmbulanceSearchTest {

    @Test
    public void cardiacAmbulancesByCityAndNearbyShowTheirChargesOrNone() {
        Lists.signIn();
        Lists.placeDevice(Lists.PUNE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        main.findViewById(R.id.btn_call).performClick();
        Dialog types = ShadowDialog.getLatestDialog();
        Spinner type = types.findViewById(R.id.deptlist);
        // Cardiac is already selected when the dialog opens, so the test submits without choosing
        // a type.
        assertEquals(main.getString(R.string.cardiac), type.getSelectedItem());
        Lists.layOut(types.getWindow().getDecorView());
        // The wait lets MainActivity take the laid-out spinner's selection, so submit uses
        // category "1".
        Screens.waitUntil(() -> "1".equals(MainActivity.ambu_cat));
        types.findViewById(R.id.submit).performClick();
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();

        // Yes takes the by-city branch.
        choice.findViewById(R.id.btn_yes).performClick();
        CityAmbulance city = Screens.started(main, CityAmbulance.class);
        RecyclerView cities = CityAmbulance.dialogCityFilter.findViewById(R.id.recyclerview);
        // The filter dialog lists three cities, with Nagpur in position 2.
        assertEquals(3, Lists.rows(cities));
        assertEquals("Nagpur", Lists.text(Lists.row(cities, 2), R.id.cityNameTV));
        Lists.row(cities, 2).performClick();
        RecyclerView inCity = city.findViewById(R.id.recyclerView);
        assertEquals(1, Lists.rows(inCity));
        View noCharges = Lists.row(inCity, 0);
        assertEquals("Vidarbha Cardiac Ambulance", Lists.text(noCharges, R.id.ambulanceName));
        noCharges.findViewById(R.id.chargesTV).performClick();
        RelativeLayout empty = ShadowDialog.getLatestDialog().findViewById(R.id.emptyHolder);
        // The charges dialog loads asynchronously; for an ambulance with no charges, its empty
        // holder ends with a single text.
        Screens.waitUntil(() -> empty.getChildCount() == 1);
        assertEquals(city.getString(R.string.no_nearby_ambulances), ((TextView) empty.getChildAt(0)).getText().toString());

        // The choice dialog still answers, so its no button now takes the nearby branch for the
        // same category.
        choice.findViewById(R.id.btn_no).performClick();
        Ambulance nearby = Screens.started(main, Ambulance.class);
        RecyclerView close = nearby.findViewById(R.id.recyclerView);
        assertEquals(1, Lists.rows(close));
        View ambulance = Lists.row(close, 0);
        // The distance is measured from the Pune location placed at the start.
        assertEquals("0.4 km", Lists.text(ambulance, R.id.ambulanceDistance));

        ambulance.findViewById(R.id.chargesTV).performClick();
        Dialog charges = ShadowDialog.getLatestDialog();
        RecyclerView costs = charges.findViewById(R.id.recyclerview);
        // The first of the three charge rows costs 1500, and closing the dialog dismisses it.
        assertEquals(3, Lists.rows(costs));
        assertEquals("1500", Lists.text(Lists.row(costs, 0), R.id.costTV));
        charges.findViewById(R.id.closeTV).performClick();
        assertFalse(charges.isShowing());

        ((AmbulanceListAdapter) close.getAdapter()).setDataSet(Lists.entries(ResultItem.class,
                "[{'name':'Rapid Response','file_type':'image'},{'name':'Metro Ambulance','file_type':'image'}]"));
        // setDataSet replaces the rows rather than adding to them, so two entries give two rows.
        assertEquals(2, Lists.rows(close));
        assertEquals("Rapid Response", Lists.text(Lists.row(close, 0), R.id.ambulanceName));
    }
}
