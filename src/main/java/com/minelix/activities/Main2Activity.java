package com.minelix.activities;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.minelix.Diagnostic.DiagnosticListAdapter;
import com.minelix.Diagnostic.DiagnosticPOJO;
import com.minelix.MainActivity;
import com.minelix.R;

/**
 * Lists the diagnostic centres of the department chosen on MainActivity (cat_id) near the location
 * MainActivity stored. A centre opens its tests in TestList1.
 */
public class Main2Activity extends ProviderListActivity implements DiagnosticListAdapter.CallbackInterface {

    public Main2Activity() {
        super(R.layout.activity_main2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // MainActivity stored the location when the nearby search was chosen.
            getLocalDiagnostic(String.valueOf(MainActivity.latitude), String.valueOf(MainActivity.longitude));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * POSTs action "getLocalDiagnostic" with the department and the coordinates behind the loading
     * dialog.
     */
    public void getLocalDiagnostic(String latitude, String longitude) {
        getList("getLocalDiagnostic", "dept_id", MainActivity.cat_id, "latitude", latitude, "longitude", longitude);
    }

    /** Fills the "local" adapter. */
    @Override
    protected RecyclerView.Adapter<?> listAdapter(String response) {
        DiagnosticPOJO diagnosticPOJO = gson.fromJson(response, DiagnosticPOJO.class);
        return new DiagnosticListAdapter(diagnosticPOJO.getResult(), "local", this, diagnosticPOJO.getPlayIconUrl());
    }
}
