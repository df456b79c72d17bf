package com.minelix.activities;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.minelix.MainActivity;
import com.minelix.R;
import com.minelix.adapters.SpecialistListAdapter;
import com.minelix.models.specialist.SpecialistResponsePOJO;

/**
 * Lists the specialists of the speciality chosen on MainActivity (selectedSpecialityIDTxt) in a
 * city picked from dialogCityFilter, under the speciality's name. AllCityListRecyclerAdapter sets
 * cityNameTV, calls getCitySpecialist and dismisses the dialog; tapping the city name opens the
 * dialog again.
 */
public class CitySpecialistActivity extends CityListActivity implements SpecialistListAdapter.CallbackInterface {

    public CitySpecialistActivity() {
        super(R.layout.activity_locate_specialist, "Specialist");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setTitle(getIntent().getStringExtra("specialityName"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String filterId() {
        return MainActivity.selectedSpecialityIDTxt;
    }

    /**
     * POSTs action "getCitySpecialist" for the chosen speciality and the given city behind the
     * loading dialog.
     */
    public static void getCitySpecialist(String cityId) {
        screen.getList("getCitySpecialist", "speciality_id", MainActivity.selectedSpecialityIDTxt, "city_id", cityId);
    }

    /** Fills the "city" adapter, with the reply's role_id as the module type of reported calls. */
    @Override
    protected RecyclerView.Adapter<?> listAdapter(String response) {
        SpecialistResponsePOJO specialistResponsePOJO = gson.fromJson(response, SpecialistResponsePOJO.class);
        return new SpecialistListAdapter(specialistResponsePOJO.getResult(), "city", this, specialistResponsePOJO.getPlayIconUrl(), specialistResponsePOJO.getRoleId());
    }
}
