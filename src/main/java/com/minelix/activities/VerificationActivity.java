/*
 * Drives a phone-verification screen. onCreate starts a 30-second resend countdown, shows the code
 * input, then reads the phone number, user type and code from the launching intent.
 * initiateVerification shows the number with a +91 prefix and hands it to createVerification,
 * which asks for READ_SMS when that permission is missing and the check is not skipped. The
 * permission result re-enters verification with the check suppressed, so the request is not
 * repeated. getSignIn sends the mobile number and stored device id through the Retrofit
 * ApiInterface; a success value of "1" marks the user logged in under "Pref1" and restarts the app
 * at MainActivity.
 */
package com.minelix.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.minelix.MainActivity;
import com.minelix.R;
import com.minelix.models.retrofit.ApiClient;
import com.minelix.models.retrofit.ApiInterface;
import com.minelix.models.success;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VerificationActivity extends AppCompatActivity
        implements ActivityCompat.OnRequestPermissionsResultCallback {

    SharedPreferences pref;

    SharedPreferences.Editor editor;
    String email, str_edt_get_otp;
    String get_number;

    String usertype;
    String phoneNumber;
    TextView resend_timer;

    public static final String OTP = "http://control.msg91.com/api/sendotp.php";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_verification);

        resend_timer=findViewById(R.id.resend_timer);

        // Tapping the label only restarts the countdown through ResendCode. It can be tapped only
        // after onFinish makes it clickable again.
        resend_timer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ResendCode();
            }
        });

        // startTimer and enableInputField both leave the resend label unclickable until the
        // countdown's onFinish enables it.
        startTimer();
        enableInputField(true);

        initiateVerification();
    }

    void createVerification(String phoneNumber, boolean skipPermissionCheck, String otp) {

        // The request uses code 0, and its answer arrives in onRequestPermissionsResult. When
        // skipPermissionCheck is true or the permission is already granted, this method does
        // nothing.
        if (!skipPermissionCheck
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_SMS)
                == PackageManager.PERMISSION_DENIED) {
            // READ_SMS permission is required to verify phone automatically.

            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_SMS}, 0 );
            hideProgressBar();
            return;
        }
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Permission granted: restart verification without asking again.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            initiateVerificationAndSuppressPermissionCheck();
        } else {

            // READ_SMS permission was denied, user must enter SMS manually.

            if (ActivityCompat
                    .shouldShowRequestPermissionRationale(this, permissions[0])) {

                Toast.makeText(this, "This application needs permission to read your SMS to automatically verify your phone, " +
                                "you may disable the permission once you have been verified.",
                        Toast.LENGTH_LONG).show();
            }

            // Both branches end by re-entering verification with the check suppressed, so a denial
            // cannot trigger another permission request.
            enableInputField(true);
            initiateVerificationAndSuppressPermissionCheck();
        }
    }

    void initiateVerification() {
        initiateVerification(false);
    }

    void initiateVerificationAndSuppressPermissionCheck() {
        initiateVerification(true);
    }

    void initiateVerification(boolean skipPermissionCheck) {

        Intent in = getIntent();
        if (in != null) {

            // A missing "phonenumber" extra is shown as "+91null", because string concatenation
            // turns null into "null".
            phoneNumber = in.getStringExtra("phonenumber");
            usertype = in.getStringExtra("usertype");
            String code = in.getStringExtra("code");

            ((TextView) findViewById(R.id.numberText))
                    .setText("+91" + phoneNumber);
            createVerification(phoneNumber, skipPermissionCheck, code);
        }
    }

    public void ResendCode() {

        startTimer();
    }



    /**
     * Empty input returns at once; otherwise only the soft keyboard is hidden.
     */
    public void onSubmitClicked(View view) {

        String code = ((EditText) findViewById(R.id.inputCode)).getText().toString();
        if (code.isEmpty())
            return;
        hideKeypad();
    }

    void enableInputField(boolean enable) {
        View v = findViewById(R.id.inputContainer);
        if (enable == true) {
            v.setVisibility(View.VISIBLE);
            findViewById(R.id.inputCode).requestFocus();
        } else {
            v.setVisibility(View.GONE);
        }
        // This runs whether enable is true or false, so the resend label stays disabled until the
        // countdown finishes.
        findViewById(R.id.resend_timer).setClickable(false);
    }

    /**
     * message is a string resource id, because it is passed to setText(int).
     */
    void hideProgressBarAndShowMessage(int message) {
        hideProgressBar();
        ((TextView) findViewById(R.id.textView)).setText(message);
    }

    void hideProgressBar() {
        findViewById(R.id.progressIndicator).setVisibility(View.INVISIBLE);
        findViewById(R.id.progressText).setVisibility(View.INVISIBLE);
    }

    void showProgress() {
        findViewById(R.id.progressIndicator).setVisibility(View.VISIBLE);
    }

    void showCompleted() {
    }

    private void startTimer() {
        resend_timer.setClickable(false);
        // Runs for 30000 ms in total and ticks every 1000 ms.
        new CountDownTimer(30000, 1000) {
            int secondsLeft = 0;
            @Override
            public void onTick(long ms) {
                // The remaining milliseconds are rounded to whole seconds, and the text changes
                // only when that second differs. For example, the first tick at about 29990 ms
                // rounds to 30, which differs from the initial 0, so the label shows "Resend via
                // call ( 30 )".
                if (Math.round(ms / 1000.0f) != secondsLeft) {
                    secondsLeft = Math.round(ms / 1000.0f);
                    resend_timer.setText("Resend via call" + " ( " + secondsLeft + " )");

                }
            }
            @Override
            public void onFinish() {
                // At the end the label becomes clickable and loses the count, and its colour
                // changes to colorPrimary.
                resend_timer.setClickable(true);
                resend_timer.setText("Resend via call");
                resend_timer.setTextColor(ContextCompat.getColor(VerificationActivity.this, R.color.colorPrimary));
            }
        }.start();
    }

    private void hideKeypad() {
        View view = this.getCurrentFocus();
        // With no focused view, there is no window token, so nothing is hidden.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void getSignIn(String strMobileno) {
        SharedPreferences pref = getApplicationContext().getSharedPreferences("Pref1", Context.MODE_PRIVATE);
        pref.getString("status", "");
        // An absent device id is sent as an empty string.
        String deviceId = pref.getString("deviceId", "");
        Log.e("getSignIn", deviceId);

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<success> call = apiService.getOtp(strMobileno,deviceId);
        call.enqueue(new Callback<success>() {
            @Override
            public void onResponse(Call<success> call, Response<success> response) {
                // body is null when the response has no parsed body. The log guards against that,
                // but the success branch reads body directly.
                final success body = response.body();
                Log.e("Acme", "response SubOrderList=>" + (body != null ? body.getSuccess() : null));
                if (response.isSuccessful()) {
                    Log.e("Acme", "response SubOrderList bjhjg=>" + body.getMessage());
                    // The success flag is a string compared case-insensitively with "1".
                    if (body.getSuccess().equalsIgnoreCase("1")) {
                        Log.e("Acme", body.getMessage());
                        SharedPreferences pref = getApplicationContext().getSharedPreferences("Pref1", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = pref.edit();
                        editor.putString("usertype", "User");
                        editor.putString("status", "loggedIn");
                        // commit writes synchronously, so "status" is "loggedIn" before
                        // MainActivity starts.
                        editor.commit();
                        Intent mIntent = new Intent(VerificationActivity.this, MainActivity.class);
                        mIntent.setFlags(mIntent.FLAG_ACTIVITY_CLEAR_TOP);
                        // setFlags replaces the earlier value, so only CLEAR_TASK and NEW_TASK
                        // take effect. These clear the back stack, and Back does not return here.
                        mIntent.setFlags(mIntent.FLAG_ACTIVITY_CLEAR_TASK | mIntent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(mIntent);
                    }
                }
            }
            @Override
            public void onFailure(Call<success> call, Throwable t) {
                // Any transport failure produces this toast, and the throwable is logged.
                Toast.makeText(VerificationActivity.this, " check network connection", Toast.LENGTH_SHORT).show();
                Log.e("Acme", t.toString());
            }
        });
    }

}
