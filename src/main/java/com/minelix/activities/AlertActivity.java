/*
 * Offers four service cards, each of which opens a login screen, and watches connectivity while
 * the screen is open. The ambulance card opens AmbulanceLogin with type "Ambulance". The hospital,
 * medical and "digno" cards all open HospitalLogin and differ only in their "type" extra. A
 * NetworkUtilsReceiver is registered in onCreate and unregistered in onDestroy. It reports back
 * through the NetworkResponseInt callbacks, and when the connection is lost a Snackbar offers a
 * shortcut to wireless settings.
 */
package com.minelix.activities;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.android.material.snackbar.Snackbar;
import com.minelix.R;
import com.minelix.Utilities.Network.NetworkUtils;
import com.minelix.Utilities.Network.NetworkUtilsReceiver;

public class AlertActivity extends AppCompatActivity implements View.OnClickListener, NetworkUtilsReceiver.NetworkResponseInt {
    /**
     * One card per service. Their ids select the target screen in onClick.
     */
    private CardView ambu_card, hospi_card, medical_card, digno_card;
    /**
     * The anchor view for the offline Snackbar shown in NetworkClose.
     */
    private RelativeLayout mainRelLayout;
    /**
     * Kept as a field so onDestroy can unregister the same instance that onCreate registered.
     */
    private NetworkUtilsReceiver networkUtilsReceiver;
    private String TAG = this.getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A failure anywhere in this block is printed, and the setup steps after it are skipped.
        try {
            setContentView(R.layout.user_layout);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            //catching network responsible broadcast receiver
            networkUtilsReceiver = new NetworkUtilsReceiver(this);
            // The receiver gets this activity as its NetworkResponseInt listener and stays
            // registered for connectivity-change broadcasts until onDestroy.
            registerReceiver(networkUtilsReceiver, new IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
            mainRelLayout = findViewById(R.id.mainRelLayout);
            ambu_card = findViewById(R.id.ambu_card);
            hospi_card = findViewById(R.id.hospi_card);
            medical_card = findViewById(R.id.medical_card);
            digno_card = findViewById(R.id.digno_card);
            ambu_card.setOnClickListener(this);
            hospi_card.setOnClickListener(this);
            medical_card.setOnClickListener(this);
            digno_card.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Each branch starts a new activity on top of this one without finishing it, so Back
        // returns here.
        switch (v.getId()) {
            // The "type" values differ in case: "Ambulance" here, and lowercase for the other
            // three cards.
            case R.id.ambu_card:
                Intent intent = new Intent(this, AmbulanceLogin.class);
                intent.putExtra("type", "Ambulance");
                startActivity(intent);
                break;
            case R.id.hospi_card:
                Intent intent1 = new Intent(this, HospitalLogin.class);
                intent1.putExtra("type", "hospital");
                startActivity(intent1);
                break;
            case R.id.medical_card:
                Intent intent2 = new Intent(this, HospitalLogin.class);
                intent2.putExtra("type", "medical");
                startActivity(intent2);
                break;
            case R.id.digno_card:
                Intent intent3 = new Intent(this, HospitalLogin.class);
                intent3.putExtra("type", "digno");
                startActivity(intent3);
                break;
        }
    }

    /**
     * Nothing is done when the connection returns.
     */
    @Override
    public void NetworkOpen() {

    }

    @Override
    public void NetworkClose() {
        try {
            // The connection state is checked again here, so a close callback while a connection
            // is still up shows nothing.
            if (!NetworkUtils.isNetworkConnectionOn(this)) {
                Snackbar snackbar = Snackbar
                        .make(mainRelLayout, getResources().getString(R.string.error_message_no_internet), Snackbar.LENGTH_LONG)
                        .setAction(getResources().getString(R.string.settings), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Opens the system wireless settings screen on top of this
                                // activity.
                                AlertActivity.this.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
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
            // Wrapped because unregisterReceiver throws IllegalArgumentException for a receiver
            // that was never registered, for example when onCreate failed before registering it.
            unregisterReceiver(networkUtilsReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
