package com.minelix.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.minelix.AllCity.AllCityListRecyclerAdapter;
import com.minelix.AllCity.AllCityPOJO;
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

import java.util.ArrayList;

import static android.Manifest.permission.CALL_PHONE;

/**
 * Lists the diagnostic centres of the department chosen on MainActivity (cat_id) in a city picked
 * from dialogCityFilter. AllCityListRecyclerAdapter sets cityNameTV, calls getCityDiagnostic and
 * dismisses the dialog; tapping the city name opens the dialog again.
 */
public class CityDigno extends AppCompatActivity implements DiagnosticListAdapter.CallbackInterface {

    public static String TAG = CityDigno.class.getSimpleName();

    public static TextView cityNameTV;
    public static Dialog dialogCityFilter;
    private static Context context;
    private static RecyclerView recyclerView;
    private static RelativeLayout relativeLayout;
    private static Gson gson;
    public static AlertDialog.Builder builder;
    public static AlertDialog pDialog;
    public LinearLayoutManager linearLayoutManager;
    private ProgressBar progressBar;
    private AllCityListRecyclerAdapter allCityListRecyclerAdapter;
    private static final int PERMISSION_REQUEST_CODE = 200;
    private Intent callIntent;
    public String mobileNo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_city_digno);
            context = this;
            gson = new Gson();
            cityNameTV = (TextView) findViewById(R.id.cityNameTV);
            recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
            relativeLayout = (RelativeLayout) findViewById(R.id.relativelay_reclview);
            recyclerView.setHasFixedSize(true);
            linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);

            cityNameTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        dialogCityFilter.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            showCityDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the city dialog once, loads its cities and shows it. The search field filters the
     * list as it is typed.
     */
    public void showCityDialog() {
        try {
            dialogCityFilter = new Dialog(context);
            dialogCityFilter.setContentView(R.layout.dialog_city_filter);
            RecyclerView cityRecyclerView = (RecyclerView) dialogCityFilter.findViewById(R.id.recyclerview);
            cityRecyclerView.setLayoutManager(new LinearLayoutManager(context));
            progressBar = (ProgressBar) dialogCityFilter.findViewById(R.id.progressBar);
            SearchView searchView = (SearchView) dialogCityFilter.findViewById(R.id.search);
            TextView closeHolder = (TextView) dialogCityFilter.findViewById(R.id.closeHolder);

            getCityList(cityRecyclerView);

            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    try {
                        if (allCityListRecyclerAdapter != null)
                            allCityListRecyclerAdapter.getFilter().filter(newText);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return false;
                }
            });

            closeHolder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogCityFilter.dismiss();
                }
            });

            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            Window window = dialogCityFilter.getWindow();
            lp.copyFrom(window.getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            dialogCityFilter.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * POSTs action "getCityList" for module "Diagnostic" and the chosen department, and lists the
     * cities in the dialog.
     */
    public void getCityList(final RecyclerView cityRecyclerView) {
        try {
            progressBar.setVisibility(View.VISIBLE);
            IOUtils ioUtils = new IOUtils();
            JSONObject jsonBody = new JSONObject();
            try {
                jsonBody.put("action", "getCityList");
                jsonBody.put("lang_code", SharedPrefUtil.getSelectedLanguageCode(context));
                jsonBody.put("module", "Diagnostic");
                jsonBody.put("filter_id", MainActivity.cat_id);
                MyLog.i(TAG + "JSON CREATED@@@@@", jsonBody.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ioUtils.sendCommonJSONObjectRequest(Request.Method.POST, TAG, context, "https://backoffice.example/admin/service_live_v2.php", jsonBody, new IOUtils.VolleyCallback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        MyLog.i(TAG + "CityList#######", response);
                        JSONArray jsonArray = new JSONObject(response).getJSONArray("result");
                        ArrayList<AllCityPOJO> cities = gson.fromJson(jsonArray.toString(), new TypeToken<ArrayList<AllCityPOJO>>() {}.getType());
                        allCityListRecyclerAdapter = new AllCityListRecyclerAdapter(cities, "Diagnostic", context);
                        cityRecyclerView.setAdapter(allCityListRecyclerAdapter);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    progressBar.setVisibility(View.GONE);
                }
            }, new IOUtils.VolleyFailureCallback() {
                @Override
                public void onFailure(String msg) {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(context, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * POSTs action "getCityDiagnostic" for the chosen department and the given city behind the
     * loading dialog.
     */
    public static void getCityDiagnostic(String cityId) {
        try {
            builder = new AlertDialog.Builder(context);
            builder.setCancelable(false);
            builder.setView(R.layout.layout_loading_dialog);
            pDialog = builder.create();
            pDialog.show();

            IOUtils ioUtils = new IOUtils();
            JSONObject jsonBody = new JSONObject();
            try {
                jsonBody.put("action", "getCityDiagnostic");
                jsonBody.put("lang_code", SharedPrefUtil.getSelectedLanguageCode(context));
                jsonBody.put("dept_id", MainActivity.cat_id);
                jsonBody.put("city_id", cityId);
                MyLog.i(TAG + "JSON CREATED@@@@@", jsonBody.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ioUtils.sendCommonJSONObjectRequest(Request.Method.POST, TAG, context, "https://backoffice.example/admin/service_live_v2.php", jsonBody, new IOUtils.VolleyCallback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        MyLog.i(TAG + "Response#######", response);
                        getCityDiagnosticResponse(response);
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
     * fills the "city" adapter.
     */
    public static void getCityDiagnosticResponse(String response) {
        try {
            JSONArray jsonArray = new JSONObject(response).getJSONArray("result");
            TextView valueTV = new TextView(context);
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
                DiagnosticPOJO diagnosticPOJO = gson.fromJson(response, DiagnosticPOJO.class);
                DiagnosticListAdapter diagnosticListAdapter = new DiagnosticListAdapter(diagnosticPOJO.getResult(), "city", context, diagnosticPOJO.getPlayIconUrl());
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
