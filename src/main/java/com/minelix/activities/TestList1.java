package com.minelix.activities;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.minelix.Diagnostic.DiagnosticTestDetails.ResultItem;
import com.minelix.R;
import com.minelix.Utilities.IOUtils;
import com.minelix.Utilities.MyLog;
import com.minelix.Utilities.SharedPrefUtil;
import com.minelix.adapters.TestAdpapter1;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Lists the tests and prices of the diagnostic centre in the "diagnosticID" extra. Typing in the
 * search field filters them by test name.
 */
public class TestList1 extends AppCompatActivity {

    public static String TAG = TestList1.class.getSimpleName();

    private TextView valueTV;
    public LinearLayoutManager linearLayoutManager;
    private RecyclerView recyclerView;
    private Context context;
    private RelativeLayout relativeLayout;
    private Gson gson;
    public static AlertDialog.Builder builder;
    public static AlertDialog pDialog;
    private TestAdpapter1 testAdpapter1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_test_list1);
            context = this;
            gson = new Gson();
            recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
            relativeLayout = (RelativeLayout) findViewById(R.id.relativelay_reclview);
            EditText search = (EditText) findViewById(R.id.search);
            recyclerView.setHasFixedSize(true);
            linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);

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
        try {
            builder = new AlertDialog.Builder(context);
            builder.setCancelable(false);
            builder.setView(R.layout.layout_loading_dialog);
            pDialog = builder.create();
            pDialog.show();

            IOUtils ioUtils = new IOUtils();
            JSONObject jsonBody = new JSONObject();
            String language = SharedPrefUtil.getSelectedLanguageCode(context);
            try {
                jsonBody.put("action", "getDiagnosticTests");
                jsonBody.put("lang_code", language);
                jsonBody.put("diagnostic_id", diagnosticId);
                MyLog.i(TAG + "JSON CREATED@@@@@", jsonBody.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String link = "https://backoffice.example/admin/service_live_v2.php";

            ioUtils.sendCommonJSONObjectRequest(Request.Method.POST, TAG, context, link, jsonBody, new IOUtils.VolleyCallback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        MyLog.i(TAG + "Response#######", response);
                        getDiagnosticTestsResponse(response);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new IOUtils.VolleyFailureCallback() {
                @Override
                public void onFailure(String msg) {
                    pDialog.dismiss();
                    Toast.makeText(context, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty "result" shows the no-record message in place of the list; otherwise its tests fill
     * TestAdpapter1.
     */
    public void getDiagnosticTestsResponse(String response) {
        try {
            JSONArray jsonArray = new JSONObject(response).getJSONArray("result");
            valueTV = new TextView(context);
            relativeLayout.removeAllViews();
            if (jsonArray.toString().equalsIgnoreCase("[]")) {
                recyclerView.setVisibility(View.GONE);
                relativeLayout.setVisibility(View.VISIBLE);
                valueTV.setText(R.string.error_no_record);
                valueTV.setGravity(Gravity.CENTER);
                valueTV.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                relativeLayout.addView(valueTV);
            } else {
                relativeLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                // TestAdpapter1 filters by clearing and refilling this list, so it must be mutable.
                ArrayList<ResultItem> tests = gson.fromJson(jsonArray.toString(), new TypeToken<ArrayList<ResultItem>>() {}.getType());
                testAdpapter1 = new TestAdpapter1(tests, context);
                recyclerView.setAdapter(testAdpapter1);
                testAdpapter1.notifyDataSetChanged();
            }
            pDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
