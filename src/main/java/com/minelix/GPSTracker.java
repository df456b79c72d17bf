/*
 * Reads one position when the tracker is constructed and keeps it; the getters only return what
 * that single read found. canGetLocation tells whether any provider is switched on. When none is,
 * showSettingsAlert offers the system location settings. The coordinates stay 0.0 when no cached
 * fix exists, even if a provider is on.
 */
package com.minelix;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

/** The device's last known position from the GPS provider, else the network provider. */
public class GPSTracker {

    private final Context context;
    private boolean canGetLocation;
    private double latitude;
    private double longitude;

    public GPSTracker(Context context) {
        this.context = context;
        // The position is read only here, so a fresh reading needs a new tracker.
        getLocation();
    }

    private void getLocation() {
        try {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (locationManager == null) {
                return;
            }
            boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            Location location = null;
            if (isGPSEnabled) {
                // GPS is tried first; the network provider is asked only when GPS is off or has no
                // cached fix.
                location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
            if (location == null && isNetworkEnabled) {
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            // The flag reflects enabled providers, not a fix. With GPS on but no cached fix,
            // canGetLocation is true while latitude and longitude stay 0.0.
            canGetLocation = isGPSEnabled || isNetworkEnabled;
            if (location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
            }
        } catch (SecurityException e) {
            // Location permission not granted: no position.
            canGetLocation = false;
            // The fields keep their defaults, so callers see false and 0.0, 0.0.
            e.printStackTrace();
        }
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Offers the location settings when no provider is on. */
    public void showSettingsAlert() {
        // The dialog needs a window token, so context must be an Activity for show to work.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setMessage(R.string.unable_to_get_location);
        alertDialog.setPositiveButton(R.string.settings, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                context.startActivity(intent);
            }
        });
        alertDialog.setNegativeButton(R.string.close, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Closing only dismisses the dialog; the tracker keeps its old values.
                dialog.cancel();
            }
        });
        alertDialog.show();
    }
}
