package com.minelix.activities;

import android.Manifest;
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
import com.minelix.R;
import com.minelix.Utilities.IOUtils;
import com.minelix.Utilities.MyLog;
import com.minelix.Utilities.SharedPrefUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static android.Manifest.permission.CALL_PHONE;

/**
 * A screen that lists providers from a back-office reply: the layout's recyclerView shows the
 * subclass's adapter, and relativelay_reclview the no-record message. A row's call button comes
 * back to onHandleSelection, which each subclass offers as its adapter's CallbackInterface.
 */
public abstract class ProviderListActivity extends AppCompatActivity {

    private static final int PERMISSION_REQUEST_CODE = 200;

    /** Log and request tag: the screen's class name. */
    protected final String tag = getClass().getSimpleName();
    protected final Gson gson = new Gson();
    private final int layout;
    private RecyclerView recyclerView;
    private RelativeLayout relativeLayout;
    private AlertDialog pDialog;
    public String mobileNo = "";

    /** The layout must hold recyclerView and relativelay_reclview. */
    protected ProviderListActivity(int layout) {
        this.layout = layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(layout);
            recyclerView = findViewById(R.id.recyclerView);
            relativeLayout = findViewById(R.id.relativelay_reclview);
            recyclerView.setHasFixedSize(true);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a non-cancelable loading dialog, then POSTs the action and fields as post does. The
     * dialog is dismissed on failure or after the reply is shown.
     */
    protected void getList(String action, String... fields) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setView(R.layout.layout_loading_dialog);
            pDialog = builder.create();
            pDialog.show();

            post(action, new IOUtils.VolleyCallback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        MyLog.i(tag + "Response#######", response);
                        showReply(response);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new IOUtils.VolleyFailureCallback() {
                @Override
                public void onFailure(String msg) {
                    pDialog.dismiss();
                    Toast.makeText(ProviderListActivity.this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                }
            }, fields);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * POSTs the action with the language code and the given name/value pairs, in that order, to
     * the back office. A null value leaves its name out.
     */
    protected void post(String action, IOUtils.VolleyCallback callback, IOUtils.VolleyFailureCallback failureCallback, String... fields) {
        JSONObject jsonBody = new JSONObject();
        // If a put throws, the request is still sent with the fields added before it.
        try {
            jsonBody.put("action", action);
            jsonBody.put("lang_code", SharedPrefUtil.getSelectedLanguageCode(this));
            for (int i = 0; i < fields.length; i += 2) {
                jsonBody.put(fields[i], fields[i + 1]);
            }
            MyLog.i(tag + "JSON CREATED@@@@@", jsonBody.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new IOUtils().sendCommonJSONObjectRequest(Request.Method.POST, tag, this, "https://backoffice.example/admin/service_live_v2.php", jsonBody, callback, failureCallback);
    }

    /**
     * An empty "result" array shows a centered no-record message in place of the list; otherwise
     * the list shows listAdapter's rows for the reply.
     */
    private void showReply(String response) {
        try {
            // getJSONArray throws if "result" is missing or not an array. That jumps to the catch
            // below, which dismisses the dialog too.
            JSONArray jsonArray = new JSONObject(response).getJSONArray("result");
            TextView valueTV = new TextView(this);
            // Cleared first so repeated loads do not stack message views.
            relativeLayout.removeAllViews();
            // An empty JSONArray serializes to exactly "[]", so this is the empty-result test.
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
                RecyclerView.Adapter<?> adapter = listAdapter(response);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
            pDialog.dismiss();
        } catch (Exception e) {
            pDialog.dismiss();
            e.printStackTrace();
        }
    }

    /** The adapter for a reply whose "result" is not empty, with the whole reply parsed by Gson. */
    protected abstract RecyclerView.Adapter<?> listAdapter(String response);

    /**
     * Adapter callback with a row's phone number. The number is kept in mobileNo so the call can
     * still be placed after the permission answer arrives.
     */
    public void onHandleSelection(String number) {
        try {
            mobileNo = number;
            MyLog.i(tag + "CALLED#######", mobileNo);
            if (checkPermission()) {
                // ACTION_CALL dials without confirmation and needs CALL_PHONE, which is why the
                // permission check guards it.
                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mobileNo)));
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
        // Only answers to the request made with PERMISSION_REQUEST_CODE (200) are handled. An
        // empty result means the request was interrupted: no call is made and nothing is shown.
        if (requestCode == PERMISSION_REQUEST_CODE && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mobileNo)));
            } else {
                Toast.makeText(this, "Permission Denied, You cannot access call", Toast.LENGTH_SHORT).show();
                // True when the user denied without choosing "don't ask again". OK asks again
                // with the same code, so the answer comes back to this method.
                if (shouldShowRequestPermissionRationale(CALL_PHONE)) {
                    showMessageOKCancel("You need to allow access to call the permissions",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    requestPermissions(new String[]{CALL_PHONE},
                                            PERMISSION_REQUEST_CODE);
                                }
                            });
                }
            }
        }
    }

    /**
     * OK runs the given listener. Cancel only closes the dialog.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }
}
