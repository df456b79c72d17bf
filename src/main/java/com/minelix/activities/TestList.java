package com.minelix.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.minelix.R;

/**
 * Summary of a provider registration: the new id, the name, the amount to pay and the contact
 * number, from the extras the registration screens send ("paymnet_amt" spelled as they send it).
 */
public class TestList extends AppCompatActivity {
    private TextView idTV, userTV, priceTV, contactTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_test_list);
            idTV = findViewById(R.id.tv1);
            userTV = findViewById(R.id.user);
            priceTV = findViewById(R.id.priceTV);
            contactTV = findViewById(R.id.contact);

            Intent intent = getIntent();
            idTV.setText(intent.getStringExtra("id"));
            userTV.setText(intent.getStringExtra("user"));
            priceTV.setText(getString(R.string.rs) + " " + intent.getStringExtra("paymnet_amt"));
            contactTV.setText(intent.getStringExtra("contact"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
