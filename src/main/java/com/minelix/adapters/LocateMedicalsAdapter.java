/*
 * Binds a list of Medical objects to list rows, reusing the hospital row layout with its
 * hospital-only parts hidden, and turns taps on a row's map or call control into navigation or a
 * phone call. getView inflates the layout only when no recycled view is given, stores the
 * looked-up child views in a Viewholder set as the view's tag, and refills them from the item at
 * each position. The map and call controls carry their position as a tag and share this adapter as
 * click listener. onClick reads that tag back, copies the medical's id and coordinates into the
 * med_ statics of Constants, then opens navigation or places the call.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.minelix.Constants;
import com.minelix.R;
import com.minelix.async.RecordHospitalCallAsyncTask;
import com.minelix.models.Medical;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance listens to the map and call controls of every row, so the position tag is the only
 * way it knows which medical was tapped.
 */
public class LocateMedicalsAdapter extends ArrayAdapter<Medical> implements View.OnClickListener {
    private LayoutInflater mInflater;
    private Context context;
    List HospitalList = new ArrayList();
    private TextView name;
    private TextView address;
    private TextView city;
    private TextView distance;
    private RelativeLayout parentLayout;
    private ArrayList<Medical> hospitals;
    private Medical item;
    private double latitude;
    private double longitude;
    private Context mContext;
    private TextView price;
    public LocateMedicalsAdapter.LocateMedicalsCallback callback;
    /**
     * Set once in the constructor; the value "city", in any case, hides the distance text of each
     * row.
     */
    String type;


    /**
     * super receives 0 instead of resource because getView inflates the row itself; the items list
     * becomes the backing list read by getCount and getItem.
     */
    public LocateMedicalsAdapter(Context context, int resource, ArrayList<Medical> items, String type, LocateMedicalsCallback locateMedicalsCallback) {
        super(context, 0, items);
        this.context = context;
        callback = locateMedicalsCallback;
        this.type = type;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        LocateMedicalsAdapter.Viewholder viewholder;
        Log.d("Lyf Wins", "getView   " + position);

        if (convertView == null) {
            // The same layout as the hospital list; the views with no medical counterpart are
            // hidden below.
            convertView = mInflater.inflate(R.layout.row_locate_hospitals, parent, false);
            viewholder = new LocateMedicalsAdapter.Viewholder();
            viewholder.HospiImage= convertView.findViewById(R.id.HospiImage);
            viewholder.name = convertView.findViewById(R.id.title);
            viewholder.address = convertView.findViewById(R.id.genre);
            viewholder.city = convertView.findViewById(R.id.address);
            viewholder.distance = convertView.findViewById(R.id.textLocate);
            viewholder.map = convertView.findViewById(R.id.imagebutton1);
            viewholder.icu = convertView.findViewById(R.id.ICU_price_id);
            viewholder.Type = convertView.findViewById(R.id.Type_id);
            viewholder.deposit_amount_id =  convertView.findViewById(R.id.deposit_amount_id);
            viewholder.perday =  convertView.findViewById(R.id.perday);
            viewholder.deposit = convertView.findViewById(R.id.deposit_price_id);
            viewholder.call = convertView.findViewById(R.id.btn_call);
            viewholder.termslayer =  convertView.findViewById(R.id.termslayer);
            // These are hidden once, at inflation; nothing in this adapter makes them visible
            // again, so a recycled row keeps them hidden.
            viewholder.termslayer.setVisibility(View.GONE);
            viewholder.deposit_amount_id.setVisibility(View.GONE);
            viewholder.deposit_amount_id.setVisibility(View.GONE);
            viewholder.perday.setVisibility(View.GONE);
            convertView.setTag(viewholder);
            Log.d("Lyf Wins", "getView selected views");

            // Distance visibility depends only on the adapter-wide type, so it is fixed at
            // inflation and stays right on reuse.
            if (type.equalsIgnoreCase("city")) {
                viewholder.distance.setVisibility(View.GONE);
            } else {
                viewholder.distance.setVisibility(View.VISIBLE);
            }
        } else {
            viewholder = (LocateMedicalsAdapter.Viewholder) convertView.getTag();
        }

        Medical medical = getItem(position);
        viewholder.name.setText(medical.getMed_name());
        viewholder.address.setText(medical.getMed_add());
        // City and pincode are joined with a spaced dash: a city of Pune and pincode 411001 show
        // as "Pune - 411001".
        viewholder.city.setText(medical.getMed_city()+" - "+medical.getMed_pincode());
        viewholder.distance.setText(medical.getDistance());
        Log.e("Lyf Wins", "jllh=." + medical.getDistance());
        // Set on every bind so a recycled row reports its current position when tapped.
        viewholder.map.setOnClickListener(this);
        viewholder.call.setOnClickListener(this);
        viewholder.map.setTag(position);
        viewholder.call.setTag(position);
        // The bed-type label, price and deposit have no medical values; they are hidden on each
        // bind and their text is never set.
        viewholder.Type.setVisibility(View.GONE);
        viewholder.icu.setVisibility(View.GONE);
        viewholder.deposit.setVisibility(View.GONE);

        // Fall back to a default image when there is no logo
        if(medical.getLogo_path() !=null){
            if(medical.getLogo_path().length()>0){
                Picasso.get().load(medical.getLogo_path()).into(viewholder.HospiImage);
            }else{
                Picasso.get().load("http://images.example/partner/app/download.png").into(viewholder.HospiImage);
            }
        }else{
            Picasso.get().load("http://images.example/partner/app/download.png").into(viewholder.HospiImage);
        }



        return convertView;
    }

    /**
     * Both row controls land here. The medical's id and coordinates go into Constants before the
     * switch, so those statics hold the last tapped medical whichever control was used.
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
        Constants.med_id=getItem(position).getM_id();
        Constants.med_latitude=getItem(position).getMed_lat();
        Constants.med_longitude=getItem(position).getMed_longi();
        lat = getItem(position).getMed_lat();
        lng = getItem(position).getMed_longi();
        number = getItem(position).getMed_contact();
        hospitalId = getItem(position).getM_id();
        // ANDROID_ID identifies this device; it goes with the medical's id to the call task below.
        crn = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        switch (id) {
            case R.id.imagebutton1:

                // Opens turn-by-turn navigation in Google Maps only. startActivity throws if that
                // app is missing, and the catch prints the trace.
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
                // The medical's id is passed to the same call task the hospital list uses; it
                // starts before the permission check, so it runs even when no call is placed.
                new RecordHospitalCallAsyncTask(getContext(), new RecordHospitalCallAsyncTask.RecordHospitalCallCallback() {
                    @Override
                    public void onStart(boolean result) {
                        Log.d("Lyf Wins", "Result true ");
                    }

                    @Override
                    public void onResult(boolean result) {

                    }
                }).execute(hospitalId, crn);

                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
                // Without CALL_PHONE, ask for it as the hospital list does; the user taps again.
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    // requestPermissions needs an Activity, so this cast requires an Activity
                    // context; 101 is the request code returned to that activity.
                    ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CALL_PHONE},
                            101);
                    return;
                }
                // Reached only with CALL_PHONE granted; the intent built above dials the medical's
                // contact number directly.
                getContext().startActivity(intent);
                break;
        }
    }

    /**
     * Holds one row's child views so findViewById runs only at inflation; getView stores it as the
     * row's tag.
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
        public TextView nicu;
        ImageView HospiImage;
        public TextView deposit_amount_id;
        public TextView perday;
        LinearLayout termslayer;

    }

    /**
     * Callback type the constructor takes and keeps in the public callback field; its one method
     * reports a list update as a boolean.
     */
    public interface LocateMedicalsCallback {
        public void listUpdate(boolean isUpdated);
    }
}
