package com.minelix.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.minelix.R;

/**
 * Landing screen after a provider sign-in. It shows the account type that the sign-in stored
 * under "usertype" in "Pref1".
 */
public class Login extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_login);
            TextView textLogin = findViewById(R.id.textLogin);
            SharedPreferences pref1 = getApplicationContext().getSharedPreferences("Pref1", MODE_PRIVATE);
            textLogin.setText(pref1.getString("usertype", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
