package com.minelix.activities;

import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.minelix.GPSTracker;
import com.minelix.HospitalModule.HospitalListAdapter;
import com.minelix.HospitalModule.HospitalPOJO;
import com.minelix.MainActivity;
import com.minelix.R;

/**
 * Lists the hospitals of the department chosen on MainActivity (hosp_dept_id) near the device's
 * location, which this screen reads itself.
 */
public class LocateHospitalActivity extends ProviderListActivity implements HospitalListAdapter.CallbackInterface {

    public LocateHospitalActivity() {
        super(R.layout.activity_locate_hospitals);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            GPSTracker gpsTracker = new GPSTracker(this);
            if (gpsTracker.canGetLocation()) {
                getLocalHospital(String.valueOf(gpsTracker.getLatitude()), String.valueOf(gpsTracker.getLongitude()));
            } else {
                Toast.makeText(this.getApplicationContext(), R.string.unable_to_get_location, Toast.LENGTH_LONG).show();
                gpsTracker.showSettingsAlert();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * POSTs action "getLocalHospital" with the department and the coordinates behind the loading
     * dialog.
     */
    public void getLocalHospital(String latitude, String longitude) {
        getList("getLocalHospital", "dept_id", MainActivity.hosp_dept_id, "latitude", latitude, "longitude", longitude);
    }

    /** Fills the "local" adapter. */
    @Override
    protected RecyclerView.Adapter<?> listAdapter(String response) {
        HospitalPOJO hospitalPOJO = gson.fromJson(response, HospitalPOJO.class);
        return new HospitalListAdapter(hospitalPOJO.getResult(), "local", this, hospitalPOJO.getPlayIconUrl());
    }
}
