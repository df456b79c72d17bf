/*
 * Signs in one of three account kinds with an email and password and, on success, records the
 * session and opens the Login screen. The "type" extra read in onCreate picks the endpoint when
 * the sign-in button is tapped: "hospital", "medical" or "digno" lead to getsignIn, getsignIn1 or
 * getsignIn2. Each of these enqueues an asynchronous Retrofit call. Its callback, on a status of
 * "1", writes the user type through SharedPrefUtil and into the "Pref1" preferences along with
 * status "loggedIn", then starts Login and finishes. A connectivity receiver is registered in
 * onCreate and unregistered in onDestroy, and NetworkClose shows a snackbar when no connection is
 * found.
 */
package com.minelix.activities;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;
import com.minelix.R;
import com.minelix.Utilities.Network.NetworkUtils;
import com.minelix.Utilities.Network.NetworkUtilsReceiver;
import com.minelix.Utilities.SharedPrefUtil;
import com.minelix.models.retrofit.ApiClient;
import com.minelix.models.retrofit.ApiInterface;
import com.minelix.models.success;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the click listener for the sign-in button and is handed to NetworkUtilsReceiver as its
 * NetworkResponseInt listener, so connectivity changes can reach NetworkOpen and NetworkClose.
 */
public class HospitalLogin extends AppCompatActivity implements View.OnClickListener,NetworkUtilsReceiver.NetworkResponseInt{
    /**
     * Refilled from the two text fields on every tap of the sign-in button and only read inside
     * onClick.
     */
    private String  pass ,email;
    private EditText emailSignIn1,PasswordSignIn;
    private Button signIn;
    /**
     * Account kind from the launching intent, compared ignoring case, so "Hospital" and "HOSPITAL"
     * both pick the hospital endpoint; a value matching none of the three makes the tap do
     * nothing.
     */
    private String type;
    /**
     * Set from the runtime class, so it reads "HospitalLogin" for this activity.
     */
    private String TAG=this.getClass().getSimpleName();
    private RelativeLayout mainRelLayout;
    /**
     * The same instance must be passed to both registerReceiver in onCreate and unregisterReceiver
     * in onDestroy.
     */
    private NetworkUtilsReceiver networkUtilsReceiver;

    @Override
   protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       // Any exception during setup is only printed and the activity stays open.
       try {
           setContentView(R.layout.activity_hospital_login);
           getSupportActionBar().setDisplayHomeAsUpEnabled(true);
           networkUtilsReceiver= new NetworkUtilsReceiver(this);
           // Registered with this activity as its listener, so connectivity broadcasts can be
           // turned into NetworkOpen or NetworkClose calls.
           registerReceiver(networkUtilsReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
           mainRelLayout=findViewById(R.id.mainRelLayout);
           PasswordSignIn = findViewById(R.id.PasswordSignIn1);
           emailSignIn1 = findViewById(R.id.emailSignIn11);
           signIn = findViewById(R.id.SignInBtn1);

           // Read once here; it decides which of the three sign-in endpoints the button uses.
           type = getIntent().getStringExtra("type");

           // The listener is attached after every view is looked up, so onClick can read both
           // fields.
           signIn.setOnClickListener(this);


       }catch (Exception e){
           e.printStackTrace();
       }




    }

    @Override
    public void onClick(View v) {
        // Only the sign-in button is wired to this listener; any other id falls through the switch
        // with no effect.
        switch (v.getId()) {
            case R.id.SignInBtn1:
                email = emailSignIn1.getText().toString();
                pass = PasswordSignIn.getText().toString();

                // Both fields must be non-empty; whitespace counts as content, so a single space
                // passes. An empty field shows a toast and sends no request.
                if (email.length() > 0 && pass.length() > 0) {
                    // Example: type "Medical" fails this test, matches the next one ignoring case,
                    // and so runs getsignIn1.
                    if (type.equalsIgnoreCase("hospital")) {
                        getsignIn(email,pass);
                    }else if (type.equalsIgnoreCase("medical")) {
                        getsignIn1(email,pass);
                    }else if (type.equalsIgnoreCase("digno")) {
                        getsignIn2(email,pass);
                    }
                } else {
                    Toast.makeText(this, R.string.enter_all_fields, Toast.LENGTH_SHORT).show();
                }
        }

    }

    /**
     * enqueue returns at once and Retrofit delivers the callback later on the main thread, which
     * is why the toasts and startActivity inside it can touch the UI directly.
     */
    public void getsignIn(String username,String password) {
        try {
            final ApiInterface service = ApiClient.getClient().create(ApiInterface.class);
            Call<success> call = service.hospitalsignIn(username,password);
            call.enqueue(new Callback<success>() {
                @Override
                public void onResponse(Call<success> call, Response<success> response) {
                    Log.e(TAG, "response @@@@@@@=>" + response);
                    // A non-2xx HTTP status is only logged above: no toast and no navigation.
                    if (response.isSuccessful()) {
                        Log.e(TAG, "response @@@@@@@=>" + response);
                        success obj = response.body();
                        // Status "1" means accepted; any other status shows the server's message
                        // and keeps the user on this screen.
                        if (obj.getStatus().equalsIgnoreCase("1")) {
                            // The user type is stored in two places, through SharedPrefUtil and
                            // under "usertype" in "Pref1"; both get the same "Hospital" value.
                            SharedPrefUtil.setUserType(HospitalLogin.this,"Hospital");
                            SharedPreferences pref1 = getApplicationContext().getSharedPreferences("Pref1", Context.MODE_PRIVATE);
                            SharedPreferences.Editor   editor = pref1.edit();
                            editor.putString("usertype","Hospital");
                            editor.putString("status","loggedIn");
                            // apply updates the in-memory preferences at once and writes to disk
                            // in the background, so Login already sees the values when it starts.
                            editor.apply();
                            // The empty-string prefix makes the argument a String, so the String
                            // overload of makeText is used and a null message shows as "null".
                            Toast.makeText(HospitalLogin.this, "" + obj.getMessage(), Toast.LENGTH_SHORT).show();
                            // The "loggedIn" state is passed to Login as an extra as well as
                            // saved; finish removes this screen so Back does not return to it.
                            Intent i=new Intent(HospitalLogin.this, Login.class);
                            i.putExtra("status","loggedIn");
                            startActivity(i);
                            finish();

                        } else {
                            Toast.makeText(HospitalLogin.this, "" + obj.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<success> call, Throwable t) {
                    // Any transport failure, such as no connection, a timeout or a body that
                    // cannot be converted, shows the same no-internet message.
                    Toast.makeText(HospitalLogin.this, R.string.error_message_no_internet, Toast.LENGTH_SHORT).show();
                    Log.e(TAG, t.toString());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as getsignIn against the medical endpoint; on success the stored user type is
     * "Medical".
     */
    public void getsignIn1(String username,String password) {

        try {
            final ApiInterface service = ApiClient.getClient().create(ApiInterface.class);
            Call<success> call = service.MedisignIn(username,password);
            call.enqueue(new Callback<success>() {
                @Override
                public void onResponse(Call<success> call, Response<success> response) {

                    Log.e(TAG, "response @@@@@@@=>" + response);
                    if (response.isSuccessful()) {
                        Log.e(TAG, "response @@@@@@@@@=>" + response);
                        success obj = response.body();
                        if (obj.getStatus().equalsIgnoreCase("1")) {
                            SharedPrefUtil.setUserType(HospitalLogin.this, "Medical");
                            SharedPreferences pref1 = getApplicationContext().getSharedPreferences("Pref1", Context.MODE_PRIVATE);
                            SharedPreferences.Editor   editor = pref1.edit();
                            editor.putString("usertype","Medical");
                            editor.putString("status","loggedIn");
                            editor.apply();
                            Toast.makeText(HospitalLogin.this, "" + obj.getMessage(), Toast.LENGTH_SHORT).show();
                            Intent i=new Intent(HospitalLogin.this, Login.class);
                            i.putExtra("status","loggedIn");
                            startActivity(i);
                            finish();
                        } else {
                            Toast.makeText(HospitalLogin.this, "" + obj.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<success> call, Throwable t) {
                    Toast.makeText(HospitalLogin.this, R.string.error_message_no_internet, Toast.LENGTH_SHORT).show();
                    Log.e("Lyf Wins", t.toString());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow against the diagnostic endpoint; the stored user type is spelled "Dignostic", and
     * code that reads it back must compare against that exact string.
     */
    public void getsignIn2(String username,String password) {

        try {
            final ApiInterface service = ApiClient.getClient().create(ApiInterface.class);
            Call<success> call = service.DignoLogin(username,password);
            call.enqueue(new Callback<success>() {
                @Override
                public void onResponse(Call<success> call, Response<success> response) {

                    Log.e(TAG, "response @@@@@@@@@@=>" + response);
                    if (response.isSuccessful()) {
                        Log.e(TAG, "response @@@@@@@@@@@=>" + response);
                        success obj = response.body();
                        if (obj.getStatus().equalsIgnoreCase("1")) {
                            SharedPrefUtil.setUserType(HospitalLogin.this, "Dignostic");
                            SharedPreferences pref1 = getApplicationContext().getSharedPreferences("Pref1", Context.MODE_PRIVATE);
                            SharedPreferences.Editor   editor = pref1.edit();
                            editor.putString("usertype","Dignostic");
                            editor.putString("status","loggedIn");
                            editor.apply();
                            Toast.makeText(HospitalLogin.this, "" + obj.getMessage(), Toast.LENGTH_SHORT).show();
                            Intent i=new Intent(HospitalLogin.this, Login.class);
                            i.putExtra("status","loggedIn");
                            startActivity(i);
                            finish();
                        } else {
                            Toast.makeText(HospitalLogin.this, "" + obj.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<success> call, Throwable t) {
                    Toast.makeText(HospitalLogin.this, R.string.error_message_no_internet, Toast.LENGTH_SHORT).show();
                    Log.e("Lyf Wins", t.toString());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Nothing is done when the network comes back; no request is retried from here.
     */
    @Override
    public void NetworkOpen() {

    }

    /**
     * Rechecks the connection first, so a close notice that arrives while a connection exists
     * shows no snackbar.
     */
    @Override
    public void NetworkClose() {
        try {
            if (!NetworkUtils.isNetworkConnectionOn(this)) {
                // The snackbar's Settings action opens the system wireless settings, and the long
                // duration gives the user time to reach it.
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

    /**
     * super runs first, then the receiver is unregistered; if it was never registered, for example
     * because onCreate threw earlier, the IllegalArgumentException is caught below.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            unregisterReceiver(networkUtilsReceiver);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
