/*
 * Signs an administrator in. The sign-in button reads the email and password fields, and when both
 * are non-empty getsignIn sends them through the Retrofit ApiInterface. A 2xx reply whose status
 * is "1" saves the admin session in the "Pref1" shared preferences, opens TabActivity and closes
 * this screen. Any other status shows the server's message, and a network failure shows a
 * connection hint. The request runs asynchronously, so its outcome is handled in the callback
 * after onClick has returned.
 */
package com.minelix.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.minelix.R;
import com.minelix.models.retrofit.ApiClient;
import com.minelix.models.retrofit.ApiInterface;
import com.minelix.models.success;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdminLogin extends AppCompatActivity implements View.OnClickListener {
    /**
     * Filled from the input fields on each sign-in click, just before the request is sent.
     */
    String email, pass;
    TextView forgotPass;
    EditText PasswordSignIn, emailSignIn1;
    Button signIn, signUp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_login);
        getSupportActionBar().hide();
        PasswordSignIn = findViewById(R.id.PasswordSignIn);
        emailSignIn1 = findViewById(R.id.emailSignIn1);
        signIn = findViewById(R.id.SignInBtn);
        forgotPass = findViewById(R.id.forgotPass);
        // Both listeners go to onClick below, where the view id picks the action.
        signIn.setOnClickListener(this);
        forgotPass.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.SignInBtn:
                email = emailSignIn1.getText().toString();
                pass = PasswordSignIn.getText().toString();
                // Each field needs at least one character. Whitespace counts, so a single space
                // passes this check.
                if (email.length() > 0 && pass.length() > 0) {
                    getsignIn(email, pass);
                } else {
                    Toast.makeText(this, "Enter all fields", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Builds the service from ApiClient, enqueues the call and returns at once. The result is
     * handled only in the callback below.
     */
    public void getsignIn(String user, String pass) {
        try {
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            Call<success> call = apiInterface.signIn(user, pass);
            call.enqueue(new Callback<success>() {
                @Override
                public void onResponse(Call<success> call, Response<success> response) {
                    Log.e("Lyf Wins", "response SubOrderList=>" + response);
                    // Only 2xx replies are examined. Other codes stop after the log line above.
                    if (response.isSuccessful()) {
                        Log.e("Lyf Wins", "response SubOrderList=>" + response);
                        success success1 = response.body();
                        // The status is compared against "1" ignoring case. Any other value, such
                        // as "0", leaves the user on this screen with the server's message.
                        if (success1.getStatus().equalsIgnoreCase("1")) {
                            // Written to the private "Pref1" file under the keys "usertype" and
                            // "status", so the values persist after this activity finishes.
                            SharedPreferences userPref = getApplicationContext().getSharedPreferences("Pref1", MODE_PRIVATE);
                            SharedPreferences.Editor editor = userPref.edit();
                            editor.putString("usertype", "Admin");
                            editor.putString("status", "loggedIn");
                            editor.commit();
                            editor.apply();
                            Toast.makeText(AdminLogin.this, "" + success1.getMessage(), Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(AdminLogin.this, TabActivity.class);
                            intent.putExtra("status", "loggedIn");
                            startActivity(intent);
                            // finish takes this login off the back stack, so pressing Back from
                            // TabActivity does not return here.
                            finish();
                        } else {
                            Toast.makeText(AdminLogin.this, "" + success1.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                    }
                }

                @Override
                public void onFailure(Call<success> call, Throwable t) {
                    Toast.makeText(AdminLogin.this, " check network connection", Toast.LENGTH_SHORT).show();
                    Log.e("Lyf Wins", t.toString());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
