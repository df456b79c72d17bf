package com.minelix.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.minelix.Diagnostic.DiagnosticTestDetails.ResultItem;
import com.minelix.R;
import com.minelix.adapters.TestAdpapter1;

import java.util.ArrayList;

/**
 * Lists the tests and prices of the diagnostic centre in the "diagnosticID" extra. Typing in the
 * search field filters them by test name.
 */
public class TestList1 extends ProviderListActivity {

    private TestAdpapter1 testAdpapter1;

    public TestList1() {
        super(R.layout.activity_test_list1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            EditText search = findViewById(R.id.search);
            search.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        // Typing before the tests arrive filters nothing.
                        if (testAdpapter1 != null)
                            testAdpapter1.getFilter().filter(s.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            getDiagnosticTests(getIntent().getStringExtra("diagnosticID"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * POSTs action "getDiagnosticTests" for the centre behind the loading dialog.
     */
    public void getDiagnosticTests(String diagnosticId) {
        getList("getDiagnosticTests", "diagnostic_id", diagnosticId);
    }

    /** The centre's tests in TestAdpapter1. */
    @Override
    protected RecyclerView.Adapter<?> listAdapter(String response) {
        // TestAdpapter1 filters by clearing and refilling this list, so it must be mutable.
        ArrayList<ResultItem> tests = gson.fromJson(JsonParser.parseString(response).getAsJsonObject().get("result"),
                new TypeToken<ArrayList<ResultItem>>() {}.getType());
        testAdpapter1 = new TestAdpapter1(tests, this);
        return testAdpapter1;
    }
}
