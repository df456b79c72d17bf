/*
 * Follows the medical-store search from MainActivity's card as a signed-in user placed in Pune.
 * The choice dialog's yes button opens the city search, and its no button opens the nearby list.
 * Rows are read through Lists, which waits for each RecyclerView's adapter and lays the list out
 * before fetching a row. The nearby part also checks that loading dialogs close after repeated
 * connectivity broadcasts and after a reply without results, and that new data rebinds reused
 * rows. A second test starts the nearby screen with no location and expects the location settings.
 */
package com.minelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.minelix.Medical.MedicalListAdapter;
import com.minelix.Medical.ResultItem;
import com.minelix.activities.CityMedical;
import com.minelix.activities.LocalMedical;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The provider search: medical stores from the main screen's card, by city and nearby. */
@RunWith(RobolectricTestRunner.class)
public class MedicalSearchTest {

    @Test
    public void medicalStoresInAChosenCityAndNearby() {
        Lists.signIn();
        // Set before the screens are built, so the nearby screen can read a last known GPS fix.
        Lists.placeDevice(Lists.PUNE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_medi).performClick();
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();

        // The same dialog object is used again below for the no button.
        choice.findViewById(R.id.btn_yes).performClick();
        CityMedical city = Screens.started(main, CityMedical.class);
        // The city filter dialog and the city label are static fields of CityMedical, read
        // directly.
        RecyclerView cities = CityMedical.dialogCityFilter.findViewById(R.id.recyclerview);
        assertEquals(3, Lists.rows(cities));
        // Index 2 is the third of the three cities; tapping it sets the label and reloads the list
        // for that city.
        Lists.row(cities, 2).performClick();
        assertEquals("Nagpur", CityMedical.cityNameTV.getText().toString());
        RecyclerView inCity = city.findViewById(R.id.recyclerView);
        assertEquals(1, Lists.rows(inCity));
        assertEquals("Sitabuldi Medicos", Lists.text(Lists.row(inCity, 0), R.id.title));

        choice.findViewById(R.id.btn_no).performClick();
        LocalMedical nearby = Screens.started(main, LocalMedical.class);
        // The dialog count is taken before the broadcasts, so the later wait looks only at dialogs
        // created after this point.
        int shown = ShadowDialog.getShownDialogs().size();
        // The connection changes twice before the first answer; no loading dialog stays behind.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        RecyclerView close = nearby.findViewById(R.id.recyclerView);
        assertEquals(2, Lists.rows(close));
        assertEquals("Wellness Medical", Lists.text(Lists.row(close, 0), R.id.title));
        assertEquals("Apna Chemist", Lists.text(Lists.row(close, 1), R.id.title));
        // Exactly two new dialogs appear, and none of them is still showing.
        Screens.waitUntil(() -> ShadowDialog.getShownDialogs().size() == shown + 2
                && ShadowDialog.getShownDialogs().stream().skip(shown).noneMatch(Dialog::isShowing));

        // A reply without a result list (the stand-in wants a place) closes the dialog too.
        nearby.getLocalMedical("", "");
        // pDialog is read straight from the activity; the empty arguments bring a reply without a
        // result list.
        Screens.waitUntil(() -> !nearby.pDialog.isShowing());

        // New entries given to the list replace its rows. Reused rows keep no tap of the rows they
        // showed before, and one with no name or file type still navigates to its own place.
        Dialog shownDialog = ShadowDialog.getLatestDialog();
        ((MedicalListAdapter) close.getAdapter()).setDataSet(Lists.entries(ResultItem.class,
                "[{'name':'Corner Chemist','file_type':'pdf','image_url':'http://images.example/medicals/5.pdf'},"
                        + "{'latitude':'18.6000','longitude':'73.7000'}]"));
        // Fetched after setDataSet; Lists.row lays the list out again, so the rows are bound to
        // the new entries.
        View otherFile = Lists.row(close, 0);
        View unnamed = Lists.row(close, 1);
        assertEquals("Corner Chemist", Lists.text(otherFile, R.id.title));
        assertEquals("", Lists.text(unnamed, R.id.title));
        // Neither image tap, on the pdf row or on the row with no file type, creates a dialog or
        // starts an activity, as the next two asserts confirm.
        otherFile.findViewById(R.id.HospiImage).performClick();
        unnamed.findViewById(R.id.HospiImage).performClick();
        assertSame(shownDialog, ShadowDialog.getLatestDialog());
        assertNull(shadowOf(nearby).getNextStartedActivity());
        unnamed.findViewById(R.id.imagebutton1).performClick();
        // The navigation intent uses the row's latitude and longitude strings exactly as given, so
        // 18.6000 and 73.7000 become q=18.6000,73.7000.
        assertEquals("google.navigation:q=18.6000,73.7000", shadowOf(nearby).getNextStartedActivity().getDataString());
    }

    @Test
    public void nearbyStoresWithoutALocationOfferTheLocationSettings() {
        Lists.signIn();
        // Null turns every provider off, so the screen finds no fix when it starts.
        Lists.placeDevice(null);
        LocalMedical nearby = Robolectric.buildActivity(LocalMedical.class).setup().get();
        AlertDialog settings = ShadowAlertDialog.getLatestAlertDialog();
        settings.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the alert button's handler, which starts the location source settings.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(nearby).getNextStartedActivity().getAction());
    }
}
