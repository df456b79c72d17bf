package com.minelix.activities;

import androidx.recyclerview.widget.RecyclerView;

import com.minelix.AmbulanceModule.AmbulanceListAdapter;
import com.minelix.AmbulanceModule.AmbulancePOJO;
import com.minelix.MainActivity;
import com.minelix.R;

/**
 * Lists the ambulances of the type chosen on MainActivity (ambu_cat) in a city picked from
 * dialogCityFilter. AllCityListRecyclerAdapter sets cityNameTV, calls getCityAmbulance and
 * dismisses the dialog; tapping the city name opens the dialog again.
 */
public class CityAmbulance extends CityListActivity implements AmbulanceListAdapter.CallbackInterface {

    public CityAmbulance() {
        super(R.layout.activity_city_ambulance, "Ambulance");
    }

    @Override
    protected String filterId() {
        return MainActivity.ambu_cat;
    }

    /**
     * POSTs action "getCityAmbulance" for the chosen ambulance type and the given city behind the
     * loading dialog.
     */
    public static void getCityAmbulance(String cityId) {
        screen.getList("getCityAmbulance", "ambulance_type_id", MainActivity.ambu_cat, "city_id", cityId);
    }

    /** Fills the "city" adapter. */
    @Override
    protected RecyclerView.Adapter<?> listAdapter(String response) {
        AmbulancePOJO ambulancePOJO = gson.fromJson(response, AmbulancePOJO.class);
        return new AmbulanceListAdapter(ambulancePOJO.getResult(), "city", this, ambulancePOJO.getPlayIconUrl());
    }
}
