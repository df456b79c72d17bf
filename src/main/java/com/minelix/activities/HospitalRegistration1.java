/*
 * Shows the activity_hospital_registration1 layout and nothing else; no views are looked up or
 * wired.
 */
package com.minelix.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.minelix.R;

public class HospitalRegistration1 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospital_registration1);
    }
}
