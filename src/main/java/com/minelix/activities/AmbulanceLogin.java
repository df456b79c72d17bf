/*
 * Reads the email and password fields and sends them through Retrofit only when both are
 * non-empty. The reply arrives asynchronously on the main thread. Success writes the user type to
 * two preference files, AppPref via SharedPrefUtil and "Pref1" directly, before leaving for Login.
 * Screens that read either file see "Ambulance" once sign-in succeeds.
 */
package com.minelix.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.minelix.R;
import com.minelix.Utilities.SharedPrefUtil;
import com.minelix.models.retrofit.ApiClient;
import com.minelix.models.retrofit.ApiInterface;
import com.minelix.models.success;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Ambulance provider sign-in. On status "1" it stores the user type "Ambulance" and a logged-in
 * flag in "Pref1", then opens Login; any other status shows the server's message.
 */
public class AmbulanceLogin extends AppCompatActivity implements View.OnClickListener {
    private EditText emailSignIn1, PasswordSignIn;
    private Button signIn;
    /**
     * The class's simple name tags this screen's log lines.
     */
    private String TAG = this.getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_ambulance_login);
            emailSignIn1 = findViewById(R.id.emailSignIn1);
            PasswordSignIn = findViewById(R.id.PasswordSignIn);
            signIn = findViewById(R.id.SignInBtn);
            signIn.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the sign-in button is routed here; other ids do nothing.
        switch (v.getId()) {
            case R.id.SignInBtn:
                String email = emailSignIn1.getText().toString();
                String pass = PasswordSignIn.getText().toString();
                // No trimming is done, so a field holding only spaces counts as filled.
                if (email.length() > 0 && pass.length() > 0) {
                    getsignIn(email, pass);
                } else {
                    Toast.makeText(this, R.string.enter_all_fields, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    public void getsignIn(String username, String password) {
        try {
            // A new service proxy is created for every attempt.
            final ApiInterface service = ApiClient.getClient().create(ApiInterface.class);
            Call<success> call = service.AmbuLogin(username, password);
            call.enqueue(new Callback<success>() {
                @Override
                public void onResponse(Call<success> call, Response<success> response) {
                    Log.e(TAG, "response @@@@@@@=>" + response);
                    // A non-2xx reply ends here with nothing shown to the user.
                    if (response.isSuccessful()) {
                        success obj = response.body();
                        // Only the exact text "1" means success; any other status, including "0",
                        // goes to the else branch.
                        if (obj.getStatus().equalsIgnoreCase("1")) {
                            SharedPrefUtil.setUserType(AmbulanceLogin.this, "Ambulance");
                            // These "Pref1" entries sit alongside the AppPref user type and are
                            // written in the same callback.
                            SharedPreferences pref1 = getApplicationContext().getSharedPreferences("Pref1", MODE_PRIVATE);
                            SharedPreferences.Editor editor = pref1.edit();
                            editor.putString("usertype", "Ambulance");
                            editor.putString("status", "loggedIn");
                            editor.apply();
                            Toast.makeText(AmbulanceLogin.this, "" + obj.getMessage(), Toast.LENGTH_SHORT).show();
                            Intent i = new Intent(AmbulanceLogin.this, Login.class);
                            // Login receives the same "loggedIn" status as an extra.
                            i.putExtra("status", "loggedIn");
                            startActivity(i);
                            // Finishing removes the sign-in screen, so Back from Login does not
                            // return to it.
                            finish();
                        } else {
                            Toast.makeText(AmbulanceLogin.this, "" + obj.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<success> call, Throwable t) {
                    // Retrofit reports a missing connection and an unreadable reply alike here,
                    // and both show the no-internet message.
                    Toast.makeText(AmbulanceLogin.this, R.string.error_message_no_internet, Toast.LENGTH_SHORT).show();
                    Log.e(TAG, t.toString());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
