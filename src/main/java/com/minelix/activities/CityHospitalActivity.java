package com.minelix.activities;

import androidx.recyclerview.widget.RecyclerView;

import com.minelix.HospitalModule.HospitalListAdapter;
import com.minelix.HospitalModule.HospitalPOJO;
import com.minelix.MainActivity;
import com.minelix.R;

/**
 * Lists the hospitals of the department chosen on MainActivity (hosp_dept_id) in a city picked
 * from dialogCityFilter. AllCityListRecyclerAdapter sets cityNameTV, calls getCityHospital and
 * dismisses the dialog; tapping the city name opens the dialog again.
 */
public class CityHospitalActivity extends CityListActivity implements HospitalListAdapter.CallbackInterface {

    public CityHospitalActivity() {
        super(R.layout.activity_city_hospital, "Hospital");
    }

    @Override
    protected String filterId() {
        return MainActivity.hosp_dept_id;
    }

    /**
     * POSTs action "getCityHospital" for the chosen department and the given city behind the
     * loading dialog.
     */
    public static void getCityHospital(String cityId) {
        screen.getList("getCityHospital", "dept_id", MainActivity.hosp_dept_id, "city_id", cityId);
    }

    /** Fills the "city" adapter. */
    @Override
    protected RecyclerView.Adapter<?> listAdapter(String response) {
        HospitalPOJO hospitalPOJO = gson.fromJson(response, HospitalPOJO.class);
        return new HospitalListAdapter(hospitalPOJO.getResult(), "city", this, hospitalPOJO.getPlayIconUrl());
    }
}
