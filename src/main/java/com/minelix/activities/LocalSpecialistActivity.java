package com.minelix.activities;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.minelix.MainActivity;
import com.minelix.R;
import com.minelix.adapters.SpecialistListAdapter;
import com.minelix.models.specialist.SpecialistResponsePOJO;

/**
 * Lists the specialists of the speciality chosen on MainActivity (selectedSpecialityIDTxt) near the
 * location MainActivity stored, under the speciality's name. Calls are reported with the reply's
 * role_id as the module type.
 */
public class LocalSpecialistActivity extends ProviderListActivity implements SpecialistListAdapter.CallbackInterface {

    public LocalSpecialistActivity() {
        super(R.layout.activity_locate_specialist);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setTitle(getIntent().getStringExtra("specialityName"));
            // The layout is shared with CitySpecialistActivity; this screen searches by
            // coordinates only.
            findViewById(R.id.cityNameTV).setVisibility(View.GONE);
            // MainActivity stored the location when the nearby search was chosen.
            getLocalSpecialist(String.valueOf(MainActivity.latitude), String.valueOf(MainActivity.longitude));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * POSTs action "getLocalSpecialist" with the speciality and the coordinates behind the loading
     * dialog.
     */
    public void getLocalSpecialist(String latitude, String longitude) {
        getList("getLocalSpecialist", "speciality_id", MainActivity.selectedSpecialityIDTxt, "latitude", latitude, "longitude", longitude);
    }

    /** Fills the "local" adapter. */
    @Override
    protected RecyclerView.Adapter<?> listAdapter(String response) {
        SpecialistResponsePOJO specialistResponsePOJO = gson.fromJson(response, SpecialistResponsePOJO.class);
        return new SpecialistListAdapter(specialistResponsePOJO.getResult(), "local", this, specialistResponsePOJO.getPlayIconUrl(), specialistResponsePOJO.getRoleId());
    }
}
