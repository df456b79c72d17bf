package com.minelix.activities;

import androidx.recyclerview.widget.RecyclerView;

import com.minelix.Medical.MedicalListAdapter;
import com.minelix.Medical.MedicalPOJO;
import com.minelix.R;

/**
 * Lists the medical stores in a city picked from dialogCityFilter. AllCityListRecyclerAdapter sets
 * cityNameTV, calls getCityMedical and dismisses the dialog; tapping the city name opens the
 * dialog again.
 */
public class CityMedical extends CityListActivity implements MedicalListAdapter.CallbackInterface {

    public CityMedical() {
        super(R.layout.activity_city_medical, "Medical");
    }

    /** Medical stores are not chosen by a category, so no filter_id is sent. */
    @Override
    protected String filterId() {
        return null;
    }

    /**
     * POSTs action "getCityMedical" for the given city behind the loading dialog.
     */
    public static void getCityMedical(String cityId) {
        screen.getList("getCityMedical", "city_id", cityId);
    }

    /** Fills the "city" adapter. */
    @Override
    protected RecyclerView.Adapter<?> listAdapter(String response) {
        MedicalPOJO medicalPOJO = gson.fromJson(response, MedicalPOJO.class);
        return new MedicalListAdapter(medicalPOJO.getResult(), "city", this, medicalPOJO.getPlayIconUrl());
    }
}
