package com.minelix.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.minelix.R;
import com.minelix.fragments.MediFragment;

/**
 * The admin's screen after AdminLogin: it holds the medical store registration form.
 */
public class TabActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_tab);
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.main_content, new MediFragment())
                        .commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
