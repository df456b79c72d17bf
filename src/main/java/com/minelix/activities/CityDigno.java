package com.minelix.activities;

import androidx.recyclerview.widget.RecyclerView;

import com.minelix.Diagnostic.DiagnosticListAdapter;
import com.minelix.Diagnostic.DiagnosticPOJO;
import com.minelix.MainActivity;
import com.minelix.R;

/**
 * Lists the diagnostic centres of the department chosen on MainActivity (cat_id) in a city picked
 * from dialogCityFilter. AllCityListRecyclerAdapter sets cityNameTV, calls getCityDiagnostic and
 * dismisses the dialog; tapping the city name opens the dialog again.
 */
public class CityDigno extends CityListActivity implements DiagnosticListAdapter.CallbackInterface {

    public CityDigno() {
        super(R.layout.activity_city_digno, "Diagnostic");
    }

    @Override
    protected String filterId() {
        return MainActivity.cat_id;
    }

    /**
     * POSTs action "getCityDiagnostic" for the chosen department and the given city behind the
     * loading dialog.
     */
    public static void getCityDiagnostic(String cityId) {
        screen.getList("getCityDiagnostic", "dept_id", MainActivity.cat_id, "city_id", cityId);
    }

    /** Fills the "city" adapter. */
    @Override
    protected RecyclerView.Adapter<?> listAdapter(String response) {
        DiagnosticPOJO diagnosticPOJO = gson.fromJson(response, DiagnosticPOJO.class);
        return new DiagnosticListAdapter(diagnosticPOJO.getResult(), "city", this, diagnosticPOJO.getPlayIconUrl());
    }
}
