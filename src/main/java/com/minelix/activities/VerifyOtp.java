/*
 * Verifies an OTP entered for a phone number, then registers and logs in the user through three
 * chained POSTs to one authentication endpoint. Each POST is a JSON body with a different "action"
 * value, sent through IOUtils.sendCommonJSONObjectRequest. The submit button calls verifyOtp. A
 * reply whose "success" reads "true" leads to addUser, which sends the device's ANDROID_ID.
 * addUser's success leads to userLogin, which stores the raw reply through
 * SharedPrefUtil.setUserLogin and opens MainActivity in a fresh task. A connectivity receiver,
 * registered in onCreate and unregistered in onDestroy, shows a settings snackbar when the
 * connection is lost.
 */
package com.minelix.activities;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.google.android.material.snackbar.Snackbar;
import com.minelix.MainActivity;
import com.minelix.R;
import com.minelix.Utilities.IOUtils;
import com.minelix.Utilities.MyLog;
import com.minelix.Utilities.Network.NetworkUtils;
import com.minelix.Utilities.Network.NetworkUtilsReceiver;
import com.minelix.Utilities.SharedPrefUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyOtp extends AppCompatActivity implements NetworkUtilsReceiver.NetworkResponseInt {
    EditText inputCode;
    TextView numberText;
    Button codeInputButton;
    String phonenumber;
    /**
     * Set in onCreate and used by every toast and request. The callbacks depend on it being
     * assigned before any submit.
     */
    private Context context;
    private NetworkUtilsReceiver networkUtilsReceiver;
    /**
     * The simple class name serves as the log prefix and as the request tag passed to IOUtils.
     */
    private String TAG = getClass().getSimpleName();
    /**
     * Overwritten with the same endpoint by each of the three request methods before it is logged
     * and used.
     */
    private String link = "";
    private RelativeLayout mainRelLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An exception anywhere in setup is only printed, which can leave the screen partly
        // initialised.
        try {
            setContentView(R.layout.activity_verify_otp);
            networkUtilsReceiver = new NetworkUtilsReceiver(this);

            // Listens for CONNECTIVITY_ACTION broadcasts. The matching unregister is in onDestroy.
            registerReceiver(networkUtilsReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

            context = VerifyOtp.this;

            inputCode = findViewById(R.id.inputCode);
            numberText = findViewById(R.id.numberText);
            codeInputButton = findViewById(R.id.codeInputButton);
            mainRelLayout = findViewById(R.id.mainRelLayout);

            phonenumber = getIntent().getStringExtra("phonenumber");
            // Prefixing "" turns a missing extra into the text "null" rather than throwing.
            numberText.setText("" + phonenumber);

            codeInputButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String otp = inputCode.getText().toString();
                    // An empty code sends no request and only shows the enter_otp toast.
                    if (!otp.isEmpty()) {
                        verifyOtp(otp, phonenumber);
                    } else {
                        Toast.makeText(VerifyOtp.this, R.string.enter_otp, Toast.LENGTH_LONG).show();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void verifyOtp(String otp, final String mobileNo) {
        try {
            IOUtils ioUtils = new IOUtils();
            JSONObject postData = new JSONObject();
            link = "https://backoffice.app.example/admin/authentication.php";

            MyLog.d(TAG + "Link@@@", link);
            // A JSONException from put is printed, and the request is still sent with whatever
            // fields were added.
            try {
                postData.put("action", "verifyOTP");
                postData.put("mobileno", mobileNo);
                postData.put("otp", otp);
                MyLog.i(TAG + "JSON CREATED@@@@@", postData.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            ioUtils.sendCommonJSONObjectRequest(Request.Method.POST, TAG, context, link, postData, new IOUtils.VolleyCallback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        MyLog.i(TAG + "Response#######", response);

                        // Non-JSON text, or a missing "success" or "message" key, throws here and
                        // falls into the generic error toast below.
                        JSONObject jsonObject = new JSONObject(response);

                        // getString also converts a JSON boolean, so both true and "TRUE" pass the
                        // case-insensitive check.
                        String success = jsonObject.getString("success");
                        String message = jsonObject.getString("message");
                        // The server message is shown whether verification succeeded or not.
                        Toast.makeText(context, message, Toast.LENGTH_LONG).show();

                        if (success.equalsIgnoreCase("true")) {
                              // Registration runs only after the OTP is confirmed. mobileNo is
                              // final so this callback can capture it.
                              addUser(mobileNo);
                        }
                    } catch (Exception e) {
                        Toast.makeText(context, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }

                }
            }, new IOUtils.VolleyFailureCallback() {
                @Override
                public void onFailure(String error) {
                    // Any request failure shows the same generic toast, and the error text is
                    // discarded.
                    Toast.makeText(context, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                 }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void addUser(final String mobileNo) {
        try {
            IOUtils ioUtils = new IOUtils();
            JSONObject postData = new JSONObject();
            link = "https://backoffice.app.example/admin/authentication.php";

            // ANDROID_ID identifies this device to the server as "deviceId" in the addNewUser
            // request.
            String device_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

            MyLog.d(TAG + "Link@@@", link);
            try {
                postData.put("action", "addNewUser");
                postData.put("deviceId", device_id);
                postData.put("mobileno", mobileNo);

                MyLog.i(TAG + "JSON CREATED@@@@@", postData.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            ioUtils.sendCommonJSONObjectRequest(Request.Method.POST, TAG, context, link, postData, new IOUtils.VolleyCallback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        MyLog.i(TAG + "Response#######", response);

                        JSONObject jsonObject = new JSONObject(response);

                        String success = jsonObject.getString("success");
                        String message = jsonObject.getString("message");
                        Toast.makeText(context, message, Toast.LENGTH_LONG).show();

                        // Login is attempted only when the server reports the user was added.
                        if (success.equalsIgnoreCase("true")) {
                           userLogin(mobileNo);
                        }
                    } catch (Exception e) {
                        Toast.makeText(context, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }

                }
            }, new IOUtils.VolleyFailureCallback() {
                @Override
                public void onFailure(String error) {
                    Toast.makeText(context, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void userLogin(final String mobileNo) {
        try {
            IOUtils ioUtils = new IOUtils();
            JSONObject postData = new JSONObject();
            link = "https://backoffice.app.example/admin/authentication.php";
            MyLog.d(TAG + "Link@@@", link);
            try {
                postData.put("action", "login");
                postData.put("mobileno", mobileNo);
                MyLog.i(TAG + "JSON CREATED@@@@@", postData.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            ioUtils.sendCommonJSONObjectRequest(Request.Method.POST, TAG, context, link, postData, new IOUtils.VolleyCallback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        MyLog.i(TAG + "Response#######", response);

                        JSONObject jsonObject = new JSONObject(response);

                        String success = jsonObject.getString("success");
                        // In this step, "message" is read and shown only on success. Any other
                        // value gives the generic toast.
                        if (success.equalsIgnoreCase("true")) {
                            String message = jsonObject.getString("message");
                            // The whole raw response string is saved as the login record, not just
                            // selected fields.
                            SharedPrefUtil.setUserLogin(context,response);
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            Intent mIntent = new Intent(context, MainActivity.class);
                            mIntent.setFlags(mIntent.FLAG_ACTIVITY_CLEAR_TOP);
                            // setFlags replaces the previous call's value, so CLEAR_TASK and
                            // NEW_TASK take effect. These empty the back stack, and Back cannot
                            // return to this screen.
                            mIntent.setFlags(mIntent.FLAG_ACTIVITY_CLEAR_TASK | mIntent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(mIntent);
                        }
                        else{
                            Toast.makeText(context, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(context, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }

                }
            }, new IOUtils.VolleyFailureCallback() {
                @Override
                public void onFailure(String error) {
                    Toast.makeText(context, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Nothing happens when the connection comes back; any snackbar already shown simply times out.
     */
    @Override
    public void NetworkOpen() {

    }

    @Override
    public void NetworkClose() {
        try {
            // The snackbar appears only when NetworkUtils confirms there is no connection at the
            // moment of the callback.
            if (!NetworkUtils.isNetworkConnectionOn(this)) {
                // mainRelLayout is the snackbar anchor, so it must be found in onCreate before any
                // broadcast arrives.
                Snackbar snackbar = Snackbar.make(mainRelLayout, getResources().getString(R.string.error_message_no_internet), Snackbar.LENGTH_LONG)
                        .setAction(getResources().getString(R.string.settings), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The action opens the system wireless settings screen.
                                startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                            }
                        });
                snackbar.setActionTextColor(Color.RED);
                snackbar.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // If registration never happened because onCreate failed earlier, the exception from
            // unregistering is only printed.
            unregisterReceiver(networkUtilsReceiver);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
