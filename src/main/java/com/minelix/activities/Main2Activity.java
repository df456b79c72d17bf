package com.minelix.activities;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.minelix.Diagnostic.DiagnosticListAdapter;
import com.minelix.Diagnostic.DiagnosticPOJO;
import com.minelix.MainActivity;
import com.minelix.R;
import com.minelix.Utilities.IOUtils;
import com.minelix.Utilities.MyLog;
import com.minelix.Utilities.SharedPrefUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static android.Manifest.permission.CALL_PHONE;

/**
 * Lists the diagnostic centres of the department chosen on MainActivity (cat_id) near the location
 * MainActivity stored. A centre opens its tests in TestList1.
 */
public class Main2Activity extends AppCompatActivity implements DiagnosticListAdapter.CallbackInterface {

    public static String TAG = Main2Activity.class.getSimpleName();

    private TextView valueTV;
    public LinearLayoutManager linearLayoutManager;
    private RecyclerView recyclerView;
    private Context context;
    private RelativeLayout relativeLayout;
    private Gson gson;
    public static AlertDialog.Builder builder;
    public static AlertDialog pDialog;
    private DiagnosticPOJO diagnosticPOJO;
    private DiagnosticListAdapter diagnosticListAdapter;
    private static final int PERMISSION_REQUEST_CODE = 200;
    private Intent callIntent;
    public String mobileNo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_main2);
            context = this;
            gson = new Gson();
            recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
            relativeLayout = (RelativeLayout) findViewById(R.id.relativelay_reclview);
            recyclerView.setHasFixedSize(true);
            linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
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
                jsonBody.put("action", "getLocalDiagnostic");
                jsonBody.put("lang_code", language);
                jsonBody.put("dept_id", MainActivity.cat_id);
                jsonBody.put("latitude", latitude);
                jsonBody.put("longitude", longitude);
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
                        getLocalDiagnosticResponse(response);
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
     * An empty "result" shows the no-record message in place of the list; otherwise the reply
     * fills the "local" adapter.
     */
    public void getLocalDiagnosticResponse(String response) {
        try {
            JSONObject obj1 = new JSONObject(response);
            JSONArray jsonArray = obj1.getJSONArray("result");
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
                diagnosticPOJO = gson.fromJson(response, DiagnosticPOJO.class);
                diagnosticListAdapter = new DiagnosticListAdapter(diagnosticPOJO.getResult(), "local", context, diagnosticPOJO.getPlayIconUrl());
                recyclerView.setAdapter(diagnosticListAdapter);
                diagnosticListAdapter.notifyDataSetChanged();
            }
            pDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adapter callback with a row's phone number, kept in mobileNo so the call can still be placed
     * after the permission answer arrives.
     */
    @Override
    public void onHandleSelection(String number) {
        try {
            mobileNo = number;
            MyLog.i(TAG + "CALLED#######", mobileNo);
            if (checkPermission()) {
                callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:" + mobileNo));
                startActivity(callIntent);
            } else {
                requestPermission();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean checkPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{CALL_PHONE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callIntent = new Intent(Intent.ACTION_CALL);
                    callIntent.setData(Uri.parse("tel:" + mobileNo));
                    startActivity(callIntent);
                } else {
                    Toast.makeText(this, "Permission Denied, You cannot access call", Toast.LENGTH_SHORT).show();
                    if (shouldShowRequestPermissionRationale(CALL_PHONE)) {
                        showMessageOKCancel("You need to allow access to call the permissions",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        requestPermissions(new String[]{CALL_PHONE},
                                                PERMISSION_REQUEST_CODE);
                                    }
                                });
                        return;
                    }
                }
            }
        }
    }

    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new androidx.appcompat.app.AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }
}
