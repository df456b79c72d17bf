package com.minelix;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.Filter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.minelix.Utilities.SharedPrefUtil;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

/** What the list screens' tests share: the device's state and the rows a user sees. */
final class Lists {

    private Lists() {
    }

    /**
     * A device whose user granted the app's permissions and is signed in as the stand-in's
     * registered user (the reply stored as VerifyOtp stores it). A device creates the
     * manifest's PicassoProvider when the app starts; Robolectric only does so when asked.
     */
    static void signIn() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Robolectric.setupContentProvider(PicassoProvider.class);
        SharedPrefUtil.setUserLogin(app,
                "{\"success\":true,\"message\":\"Login successful\",\"result\":{\"userId\":\"1\",\"user_id\":\"1\",\"mobileno\":\"9876543210\"}}");
    }

    /** The GPS on, at the given place; null turns every provider off. */
    static void placeDevice(double[] latLon) {
        ShadowLocationManager gps = shadowOf((LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE));
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, latLon != null);
        gps.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        if (latLon != null) {
            Location here = new Location(LocationManager.GPS_PROVIDER);
            here.setLatitude(latLon[0]);
            here.setLongitude(latLon[1]);
            here.setTime(System.currentTimeMillis());
            gps.setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        }
    }

    static final double[] PUNE = {18.5204, 73.8567};
    static final double[] DELHI = {28.6139, 77.2090};

    /** Lays a view out on a phone-sized screen, as the window would. */
    static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    /** Waits for the list's adapter and returns the number of rows. */
    static int rows(RecyclerView list) {
        Screens.waitUntil(() -> list.getAdapter() != null);
        return list.getAdapter().getItemCount();
    }

    static View row(RecyclerView list, int position) {
        layOut(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Runs the step a device's filter runs on its worker thread, here and without publishing it. */
    static void filterOffMainThread(Filter filter, String query) {
        ReflectionHelpers.callInstanceMethod(filter, "performFiltering",
                ReflectionHelpers.ClassParameter.from(CharSequence.class, query));
    }

    /** A list's entries as the back office sends them, from JSON written with single quotes. */
    static <T> ArrayList<T> entries(Class<T> type, String json) {
        return new Gson().fromJson(json.replace('\'', '"'), TypeToken.getParameterized(ArrayList.class, type).getType());
    }
}
