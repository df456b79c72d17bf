/*
 * Binds a list of Hospital objects to list rows and turns taps on a row's map or call control into
 * navigation or a phone call. getView inflates row_locate_hospitals only when no recycled view is
 * given, stores the looked-up child views in a Viewholder set as the view's tag, and refills them
 * from the item at each position. Each row's map and call controls carry their position as a tag
 * and share this adapter as click listener. onClick reads that tag back to find the hospital,
 * copies its id and coordinates into static fields of Constants, then acts on the control that was
 * tapped.
 */
package com.minelix.adapters;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.minelix.Constants;
import com.minelix.Hospital;
import com.minelix.R;
import com.minelix.activities.LocateHospitalActivity;
import com.minelix.async.RecordHospitalCallAsyncTask;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance is the click listener for the map and call controls of every row, so it tells rows
 * apart only by the position tag set in getView.
 */
public class LocateHospitalsAdapter extends ArrayAdapter<Hospital> implements View.OnClickListener {
    private LayoutInflater mInflater;
    private Context context;
    List HospitalList = new ArrayList();
    private TextView name;
    private TextView address;
    private TextView city;
    private TextView distance;
    private RelativeLayout parentLayout;
    private ArrayList<Hospital> hospitals;
    private Hospital item;
    private double latitude;
    private double longitude;
    private Context mContext;
    private TextView price;
    public LocateHospitalsAdapter.LocateHospitalsCallback callback;
    /**
     * Set once in the constructor; the value "city", in any case, hides the distance text of each
     * row.
     */
    String type;
    LocateHospitalActivity activity;


    /**
     * super receives 0 instead of resource because getView inflates its own layout; the items list
     * becomes the adapter's backing list, and getCount and getItem read from it.
     */
    public LocateHospitalsAdapter(Context context, int resource, ArrayList<Hospital> items, String type, LocateHospitalsCallback locateHospitalsCallback) {
        super(context, 0, items);
        this.context = context;
        callback = locateHospitalsCallback;
        this.type = type;
        Log.d("Lyf Wins", "LocateHospitalsAdapter " + getCount() + "items");
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);

    }

    /**
     * Recycled rows keep whatever was set on them before, so every value that varies by item is
     * set again on each call, not only when a row is inflated.
     */
    public View getView(int position, View convertView, ViewGroup parent) {


        Viewholder viewholder;
        Log.d("Lyf Wins", "getView   " + position);

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.row_locate_hospitals, parent, false);
            viewholder = new Viewholder();
            viewholder.offerText = convertView.findViewById(R.id.offerText);
            viewholder.name = convertView.findViewById(R.id.title);
            viewholder.address = convertView.findViewById(R.id.genre);
            viewholder.city = convertView.findViewById(R.id.address);
            viewholder.distance = convertView.findViewById(R.id.textLocate);
            viewholder.map = convertView.findViewById(R.id.imagebutton1);
            viewholder.icu = convertView.findViewById(R.id.ICU_price_id);
            viewholder.Type = convertView.findViewById(R.id.Type_id);
            viewholder.deposit = convertView.findViewById(R.id.deposit_price_id);
            viewholder.call = convertView.findViewById(R.id.btn_call);
            viewholder.HospiImage= convertView.findViewById(R.id.HospiImage);
            convertView.setTag(viewholder);
            Log.d("Lyf Wins", "getView selected views");

            // Distance visibility depends only on the adapter-wide type, so setting it once at
            // inflation stays correct when this adapter recycles the row.
            if (type.equalsIgnoreCase("city")) {
                viewholder.distance.setVisibility(View.GONE);
            } else {
                viewholder.distance.setVisibility(View.VISIBLE);
            }
        } else {
            viewholder = (Viewholder) convertView.getTag();
        }
        Hospital hospital = getItem(position);
        viewholder.name.setText(hospital.getName());
        viewholder.address.setText(hospital.getAddress());
        viewholder.deposit.setText(hospital.getDeposit());
        // City and pincode are joined with a spaced dash: a city of Pune and pincode 411001 show
        // as "Pune - 411001".
        viewholder.city.setText(hospital.getCity()+" - "+hospital.getPincode());

        // A null or empty logo path loads the default image, replacing a recycled row's logo.
        if(hospital.getLogo_path() !=null && hospital.getLogo_path().length()>0) {
            Picasso.get().load(hospital.getLogo_path()).into(viewholder.HospiImage);
        } else {
            Picasso.get().load("http://assets.example/partner/app/download.png").into(viewholder.HospiImage);
        }
        Log.e("Lyf Wins", "jllh=." + hospital.getLogo_path());
        viewholder.distance.setText(hospital.getDistance());
        // Only a discount of "10", compared ignoring case, shows the offer banner; any other value
        // makes it INVISIBLE, which still keeps its space in the layout. getDiscount must not
        // return null here, or equalsIgnoreCase throws.
        if (hospital.getDiscount().equalsIgnoreCase("10")){
            viewholder.offerText.setVisibility(View.VISIBLE);
        }else{
            viewholder.offerText.setVisibility(View.INVISIBLE);
        }
        // Listeners and tags are set on every bind because a recycled row must report its current
        // position, not the one it was inflated for.
        viewholder.map.setOnClickListener(this);
        viewholder.call.setOnClickListener(this);
        viewholder.map.setTag(position);
        viewholder.call.setTag(position);

        // Constants.typeid chooses the bed-type label and the price shown beside it; when no
        // branch matches, the row shows the general ICU label with the hospital's ICU price.
        if(Constants.typeid=="1"){
            viewholder.Type.setText("NICU:");
            viewholder.icu.setText(hospital.getNicu());
        }
        else if(Constants.typeid== "2"){
            viewholder.Type.setText("PICU:");
            viewholder.icu.setText(hospital.getPicu());
        }
        else if(Constants.typeid=="4"){
            viewholder.Type.setText("BURN:");
            viewholder.icu.setText(hospital.getPicu());
        }
        else if(Constants.typeid=="5"){
            viewholder.Type.setText("ICCU:");
            viewholder.icu.setText(hospital.getPicu());
        }
        else {
            viewholder.Type.setText("ICU:");
            viewholder.icu.setText(hospital.getIcu());
        }
        return convertView;
    }

    /**
     * Both row controls land here. The hospital's id and coordinates go into Constants before the
     * switch, for either control, so those statics hold the last tapped hospital.
     */
    @Override
    public void onClick(View v) {

        int id = v.getId();
        String lat;
        String lng;
        String number;
        String hospitalId;
        String crn;
        int position = (int) v.getTag();
        Log.d("Lyf Wins", "Clicked " + position);
        Constants.id=getItem(position).getId();
        Constants.latitude=getItem(position).getLatitude();
        Constants.longitude=getItem(position).getLongitude();
        lat = getItem(position).getLatitude();
        lng = getItem(position).getLongitude();
        number = getItem(position).gethospi_contact();
        hospitalId = getItem(position).getId();
        // ANDROID_ID identifies this device; it is passed with the hospital id to the call task
        // below.
        crn = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        switch (id) {
            case R.id.imagebutton1:

                // The google.navigation:q=lat,lng URI opens turn-by-turn navigation to the
                // hospital. setPackage limits the intent to Google Maps. If that app is absent,
                // startActivity throws, and the catch prints the trace.
                Uri gmmIntentUri = Uri.parse("google.navigation:q=" + lat + "," + lng);
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                mapIntent.setPackage("com.google.android.apps.maps");
                try {
                    context.startActivity(mapIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.btn_call:
                // The task starts before the permission check, so it runs even when the call
                // itself is not placed; its callback only logs.
                new RecordHospitalCallAsyncTask(getContext(), new RecordHospitalCallAsyncTask.RecordHospitalCallCallback() {
                    @Override
                    public void onStart(boolean result) {
                        Log.d("Lyf Wins", "Result true ");
                    }

                    @Override
                    public void onResult(boolean result) {

                    }
                }).execute(hospitalId, crn);

                Intent phone = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
                // Ask for the call permission first; the call is placed only once it is granted
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    // requestPermissions needs an Activity, so this cast requires the adapter to
                    // be built with an Activity context; 101 is the request code the activity
                    // receives with the result.
                    ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CALL_PHONE},
                            101);
                    return;
                }
                // ACTION_CALL with a tel: URI dials the hospital's contact number directly; it is
                // reached only once CALL_PHONE is granted.
                Intent callintent = new Intent(Intent.ACTION_CALL);
                callintent.setData(Uri.parse("tel:" + number));
                context.startActivity(callintent);
                break;
        }
    }

    /**
     * Holds one row's child views so findViewById runs only when the row is inflated; getView
     * stores it as the row's tag.
     */
    private static class Viewholder {

        public TextView name;
        public TextView address;
        public TextView city;
        public TextView picu;
        public TextView icu;
        public TextView distance;
        public TextView deposit;
        RelativeLayout map;
        ImageButton call;
        public TextView Type;
        public TextView offerText;
        public TextView nicu;
        ImageView HospiImage;

    }

    /**
     * Callback type the constructor takes and keeps in the public callback field; its one method
     * reports a list update as a boolean.
     */
    public interface LocateHospitalsCallback {
        public void listUpdate(boolean isUpdated);
    }
}
