package com.minelix.activities;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.minelix.AmbulanceModule.AmbulanceListAdapter;
import com.minelix.AmbulanceModule.AmbulancePOJO;
import com.minelix.MainActivity;
import com.minelix.R;

/**
 * Lists the ambulances of the type chosen on MainActivity (ambu_cat) near the location MainActivity
 * stored.
 */
public class Ambulance extends ProviderListActivity implements AmbulanceListAdapter.CallbackInterface {

    public Ambulance() {
        super(R.layout.activity_ambulance);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // MainActivity stored the location when the nearby search was chosen.
            getLocalAmbulance(String.valueOf(MainActivity.latitude), String.valueOf(MainActivity.longitude));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * POSTs action "getLocalAmbulance" with the ambulance type and the coordinates behind the
     * loading dialog.
     */
    public void getLocalAmbulance(String latitude, String longitude) {
        getList("getLocalAmbulance", "ambulance_type_id", MainActivity.ambu_cat, "latitude", latitude, "longitude", longitude);
    }

    /** Fills the "local" adapter. */
    @Override
    protected RecyclerView.Adapter<?> listAdapter(String response) {
        AmbulancePOJO ambulancePOJO = gson.fromJson(response, AmbulancePOJO.class);
        return new AmbulanceListAdapter(ambulancePOJO.getResult(), "local", this, ambulancePOJO.getPlayIconUrl());
    }
}
