package com.minelix;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.minelix.activities.CityMedical;
import com.minelix.activities.LocalMedical;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 5 of the provider search: medical stores nearby and by city, each from its own start. */
@RunWith(RobolectricTestRunner.class)
public class MedicalSearchTest {

    @Test
    public void medicalStoresNearbyAndInAChosenCity() {
        Lists.signIn();
        Lists.placeDevice(Lists.PUNE);
        LocalMedical nearby = Robolectric.buildActivity(LocalMedical.class).setup().get();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        RecyclerView close = nearby.findViewById(R.id.recyclerView);
        assertEquals(2, Lists.rows(close));
        assertEquals("Wellness Medical", Lists.text(Lists.row(close, 0), R.id.title));
        assertEquals("Apna Chemist", Lists.text(Lists.row(close, 1), R.id.title));

        CityMedical city = Robolectric.buildActivity(CityMedical.class).setup().get();
        RecyclerView cities = CityMedical.dialogCityFilter.findViewById(R.id.recyclerview);
        assertEquals(3, Lists.rows(cities));
        Lists.row(cities, 2).performClick();
        assertEquals("Nagpur", CityMedical.cityNameTV.getText().toString());
        RecyclerView inCity = city.findViewById(R.id.recyclerView);
        assertEquals(1, Lists.rows(inCity));
        assertEquals("Sitabuldi Medicos", Lists.text(Lists.row(inCity, 0), R.id.title));
    }
}
