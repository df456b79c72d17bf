/*
 * Fetches the "local" medical list for the device's coordinates and lets the user call an entry.
 * onCreate reads latitude and longitude once from GPSTracker and registers a connectivity
 * receiver. The request itself is sent from NetworkOpen: getLocalMedical posts the
 * "getLocalMedical" action with the language code and coordinates through IOUtils.
 * getLocalMedicalResponse then shows either a "no record" text or the parsed MedicalPOJO list in a
 * MedicalListAdapter. A number passed to onHandleSelection is dialed at once when CALL_PHONE is
 * held; otherwise the permission is requested and onRequestPermissionsResult places the call once
 * it is granted.
 */
package com.minelix.activities;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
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
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.minelix.GPSTracker;
import com.minelix.Medical.MedicalListAdapter;
import com.minelix.Medical.MedicalPOJO;
import com.minelix.R;
import com.minelix.Utilities.IOUtils;
import com.minelix.Utilities.MyLog;
import com.minelix.Utilities.Network.NetworkUtils;
import com.minelix.Utilities.Network.NetworkUtilsReceiver;
import com.minelix.Utilities.SharedPrefUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static android.Manifest.permission.CALL_PHONE;

/**
 * Implements MedicalListAdapter.CallbackInterface, whose onHandleSelection receives a number to
 * dial; the adapter is given this activity as its context.
 */
public class LocalMedical extends AppCompatActivity implements NetworkUtilsReceiver.NetworkResponseInt,MedicalListAdapter.CallbackInterface {

    public static String TAG= LocalMedical.class.getSimpleName();

    /**
     * Recreated on each response and added to relativeLayout only when the result is empty.
     */
    private TextView valueTV;

    private NetworkUtilsReceiver networkUtilsReceiver;
    private RelativeLayout mainRelLayout;

    /**
     * Hidden in onCreate, so this screen shows no city search.
     */
    private LinearLayout citySearchHolder;

    public LinearLayoutManager linearLayoutManager;
    private RecyclerView recyclerView;
    private Context context;
    private RelativeLayout relativeLayout;
    private Gson gson;
    public AlertDialog.Builder builder;
    public AlertDialog pDialog;
    private MedicalPOJO medicalPOJO;
    private MedicalListAdapter medicalListAdapter;
    /**
     * Both stay 0.0 when no location can be read, and the request then sends "0.0" for each.
     */
    private double latitude;
    private double longitude;
    /**
     * Lets onRequestPermissionsResult tell this CALL_PHONE request apart from any other.
     */
    private static final int PERMISSION_REQUEST_CODE = 200 ;
    private Intent callIntent;
    /**
     * Holds the last number given to onHandleSelection so the permission callback can still dial
     * it after the user grants access.
     */
    public String mobileNo="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_local_medical);
            networkUtilsReceiver = new NetworkUtilsReceiver(this);
            registerReceiver(networkUtilsReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
            mainRelLayout = findViewById(R.id.mainRelLayout);
            citySearchHolder = findViewById(R.id.citySearchHolder);
            citySearchHolder.setVisibility(View.GONE);
            // This activity serves as the context for the dialog, the request and the adapter.
            context = this;
            gson = new Gson();
            recyclerView = findViewById(R.id.recyclerView);
            relativeLayout = findViewById(R.id.relativelay_reclview);
            // Lets the RecyclerView skip re-measuring itself when the adapter's contents change,
            // since its size does not depend on them.
            recyclerView.setHasFixedSize(true);
            linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            // Location is read only here; every later reload reuses these coordinates.
            GPSTracker gpsTracker = new GPSTracker(this);
            if (gpsTracker.canGetLocation()) {
                latitude = gpsTracker.getLatitude(); // latitude
                longitude = gpsTracker.getLongitude(); // longitude
            } else
                {
                // can't get location
                // GPS or Network is not enabled
                // Ask user to enable GPS/network in settings
                 Toast.makeText(this.getApplicationContext(),R.string.unable_to_get_location,Toast.LENGTH_LONG).show();
                // After this prompt, latitude and longitude keep their default 0.0.
                gpsTracker.showSettingsAlert();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Shows a non-cancelable loading dialog, builds the JSON body and posts it. The dialog is
     * closed either by getLocalMedicalResponse or by the failure callback. The coordinates arrive
     * as strings and are sent as strings.
     */
    public void getLocalMedical(String latitude,String longitude) {
        try{
            // Each call replaces the builder and dialog, so an earlier load's dialog closes first.
            if (pDialog != null) pDialog.dismiss();
            builder = new AlertDialog.Builder(context);
            builder.setCancelable(false); //please wait... dialog
            builder.setView(R.layout.layout_loading_dialog);
            pDialog = builder.create();

            pDialog.show();



            IOUtils ioUtils = new IOUtils();
            JSONObject jsonBody = new JSONObject();
            // The stored language selection, as a code from SharedPrefUtil, is sent as lang_code
            // so the server can answer in that language.
            String language = SharedPrefUtil.getSelectedLanguageCode(context);
            try {

                jsonBody.put("action", "getLocalMedical");
                jsonBody.put("lang_code", language);
                jsonBody.put("latitude", latitude);
                jsonBody.put("longitude", longitude);
                MyLog.i(TAG + "JSON CREATED@@@@@", jsonBody.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String link= "https://backoffice.example/admin/service_live_v2.php";

            // IOUtils sends the POST; on success the raw body text is passed on to
            // getLocalMedicalResponse.
            ioUtils.sendCommonJSONObjectRequest(Request.Method.POST, TAG, context, link, jsonBody, new IOUtils.VolleyCallback() {
                @Override
                public void onSuccess(String response) {
                    // getLocalMedicalResponse catches its own errors and closes the dialog; this
                    // outer catch only prints anything that escapes.
                    try {
                        MyLog.i(TAG + "Response#######", response);
                        getLocalMedicalResponse(response);


                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            }, new IOUtils.VolleyFailureCallback() {
                @Override
                public void onFailure(String msg) {
                    // A failed request closes the loading dialog and shows a generic error instead
                    // of a list.
                    pDialog.dismiss();
                    Toast.makeText(context, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Parses the body and switches between two views: the RecyclerView for results, or
     * relativeLayout holding a centered "no record" message. Both the normal path and the catch
     * end by closing the loading dialog.
     */
    public void getLocalMedicalResponse(String response) {

        try {
            JSONObject obj1 = new JSONObject(response);
            // getJSONArray throws if "result" is missing or not an array. That jumps to the catch
            // below, which dismisses the dialog too.
            JSONArray jsonArray = obj1.getJSONArray("result");
            valueTV = new TextView(context);
            // Removes the message from an earlier response so messages do not pile up across
            // reloads.
            relativeLayout.removeAllViews();
            // Emptiness is tested on the array's text: a "result" of [] prints exactly "[]", so
            // the list is hidden and the message is shown.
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

                // The whole body is parsed again with Gson into MedicalPOJO; the org.json parse
                // above serves only the empty check.
                medicalPOJO = gson.fromJson(response, MedicalPOJO.class);

                // The literal "local" and the play icon URL from the same response go to the
                // adapter along with the result list, and each load replaces the previous adapter.
                medicalListAdapter = new MedicalListAdapter(medicalPOJO.getResult(), "local", context,medicalPOJO.getPlayIconUrl());
                recyclerView.setAdapter(medicalListAdapter);
                medicalListAdapter.notifyDataSetChanged();

            }

            pDialog.dismiss();
        }catch (Exception e){
            pDialog.dismiss();
            e.printStackTrace();
        }
    }


    @Override
    public void NetworkOpen() {
        try{
            // Each time the receiver reports an open network, the list is reloaded with the
            // coordinates fixed in onCreate.
            getLocalMedical(String.valueOf(latitude),String.valueOf(longitude));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void NetworkClose() {
        try {
            // As on the login screen, the snackbar appears only if a fresh check still finds no
            // connection.
            if (!NetworkUtils.isNetworkConnectionOn(this)) {
                Snackbar snackbar = Snackbar.make(mainRelLayout, getResources().getString(R.string.error_message_no_internet), Snackbar.LENGTH_LONG).setAction(getResources().getString(R.string.settings), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                    }
                });
                snackbar.setActionTextColor(Color.RED);
                snackbar.show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try{
            // The dialog is closed before the window goes away so it does not outlive the
            // activity; pDialog is null if no load ever started.
            if (pDialog != null) pDialog.dismiss();
            unregisterReceiver(networkUtilsReceiver);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Stores the number first in both branches, because the permission path dials it later from
     * onRequestPermissionsResult.
     */
    @Override
    public void onHandleSelection(String number) {
        try{
            mobileNo=number;
            MyLog.i(TAG+"CALLED#######",mobileNo);
            if (checkPermission()) {
                // Your Permission granted already .Do next code
                callIntent = new Intent(Intent.ACTION_CALL);
                // Example: a number "12345" gives the URI tel:12345; ACTION_CALL places the call
                // directly rather than opening the dialer, which is why CALL_PHONE is needed.
                callIntent.setData(Uri.parse("tel:" + mobileNo));
                startActivity(callIntent);
            } else {
                requestPermission(); // Code for permission

            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    private boolean checkPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{CALL_PHONE}, PERMISSION_REQUEST_CODE);
    }

    /**
     * Dials mobileNo when the first result is granted; an empty grantResults, which Android
     * returns when the request is interrupted, does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callIntent = new Intent(Intent.ACTION_CALL);
                    callIntent.setData(Uri.parse("tel:" + mobileNo));
                    startActivity(callIntent);
                }else {
                        Toast.makeText(this, "Permission Denied, You cannot access call", Toast.LENGTH_SHORT).show();
                            // shouldShowRequestPermissionRationale is true after an ordinary
                            // denial and false once the user chose not to be asked again, so the
                            // explanation dialog with a retry appears only in the first case.
                            if (shouldShowRequestPermissionRationale(CALL_PHONE)) {
                                showMessageOKCancel("You need to allow access to call the permissions",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // The retry uses the same request code, so its
                                                // answer comes back through this method again.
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
    /**
     * Builds a two-button dialog; Cancel has no listener and only closes it.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new androidx.appcompat.app.AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }
}
