/*
 * Verifies an OTP with a single Retrofit call, ApiInterface.OtpVerification, and then moves the
 * user to the Login screen. The submit button rejects empty input and calls verifyOtp. verifyOtp
 * shows a non-cancelable loading dialog held in pDialog; both Retrofit callbacks dismiss it, and
 * onDestroy dismisses it if the activity ends first. A response type of "success" shows
 * otp_verified, starts Login and finishes this activity; any other type shows the server's
 * message. A connectivity receiver shows a settings snackbar when the connection is lost.
 */
package com.minelix.activities;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;
import com.minelix.R;
import com.minelix.Utilities.Network.NetworkUtils;
import com.minelix.Utilities.Network.NetworkUtilsReceiver;
import com.minelix.models.retrofit.ApiClient;
import com.minelix.models.retrofit.ApiInterface;
import com.minelix.models.success;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VerifyOtp1 extends AppCompatActivity implements NetworkUtilsReceiver.NetworkResponseInt {
    private EditText inputCode;
    private TextView numberText;
    private Button codeInputButton;
    private String phonenumber;
    private String TAG = getClass().getSimpleName();
    private NetworkUtilsReceiver networkUtilsReceiver;
     private RelativeLayout mainRelLayout;

     /**
      * A new dialog is built for each verifyOtp call. onDestroy relies on this field to dismiss
      * the latest one.
      */
     public AlertDialog pDialog;
     public AlertDialog.Builder builder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_verify_otp);

            networkUtilsReceiver = new NetworkUtilsReceiver(this);

            registerReceiver(networkUtilsReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            mainRelLayout = findViewById(R.id.mainRelLayout);

            inputCode = findViewById(R.id.inputCode);
            numberText = findViewById(R.id.numberText);
            codeInputButton = findViewById(R.id.codeInputButton);

            phonenumber = getIntent().getStringExtra("phonenumber");
            numberText.setText("" + phonenumber);

            codeInputButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String otp = inputCode.getText().toString();
                    if (!otp.isEmpty()) {
                        verifyOtp(otp, phonenumber);
                    } else {
                        Toast.makeText(VerifyOtp1.this, R.string.enter_otp, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private void verifyOtp(String otp, String phoneNumber) {

        try {
            builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            // The dialog body comes from the layout_loading_dialog resource. Because it is
            // non-cancelable, only a callback or onDestroy closes it.
            builder.setView(R.layout.layout_loading_dialog);
            pDialog = builder.create();
            pDialog.show();
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            // The phone number is passed first and the code second, which matches the order the
            // interface method takes them.
            Call<success> call = apiService.OtpVerification(phoneNumber, otp);
            call.enqueue(new Callback<success>() {
                @Override
                public void onResponse(Call<success> call, Response<success> response) {
                    final success body = response.body();
                    // Dismissing before any branching closes the dialog on every response path.
                    pDialog.dismiss();
                    Log.e(TAG, "response @@@@@@@@@@=>" + response.body());
                    // A non-2xx response skips body access and shows the generic error toast.
                    if (response.isSuccessful()) {
                        Log.e(TAG, "response @@@@@@@@=>" + body.getMessage());
                        // The type field is compared case-insensitively with "success". The toast
                        // on the other branch shows the server's message.
                        if (body.getType().equalsIgnoreCase("success")) {
                            Toast.makeText(VerifyOtp1.this, R.string.otp_verified, Toast.LENGTH_LONG).show();
                            Intent intent = new Intent(VerifyOtp1.this, Login.class);
                            startActivity(intent);
                            // finish removes this screen, so Back from Login does not return to
                            // the code entry.
                            finish();
                        } else {
                            Toast.makeText(VerifyOtp1.this, body.getMessage(), Toast.LENGTH_LONG).show();
                        }

                    } else {
                        Toast.makeText(VerifyOtp1.this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<success> call, Throwable t) {
                    pDialog.dismiss();
                    // onFailure covers transport errors, which are reported to the user as having
                    // no internet.
                    Toast.makeText(VerifyOtp1.this, R.string.error_message_no_internet, Toast.LENGTH_SHORT).show();
                    Log.e(TAG, t.toString());
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void NetworkOpen() {

    }

    @Override
    public void NetworkClose() {
        try {
            // The snackbar is shown only if NetworkUtils confirms the connection is actually off.
            if (!NetworkUtils.isNetworkConnectionOn(this)) {
                Snackbar snackbar = Snackbar.make(mainRelLayout, getResources().getString(R.string.error_message_no_internet), Snackbar.LENGTH_LONG)
                        .setAction(getResources().getString(R.string.settings), new View.OnClickListener() {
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
        try {
            // The dialog is dismissed before the window goes away, because a callback may not have
            // closed it yet.
            if (pDialog != null) pDialog.dismiss();
            unregisterReceiver(networkUtilsReceiver);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
