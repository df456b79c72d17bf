/*
 * Shows ambulance entries in ListView rows built from the row layout, with one shared click
 * handler for the call and navigate buttons. getView binds the text, tags each button with its row
 * position and sets the adapter itself as the buttons' listener; onClick reads the tag back to
 * find the item. A call tap first records the call through RecordAmbulanceCallAsyncTask with the
 * ambulance id and the device's ANDROID_ID, then checks CALL_PHONE and dials. A type of "city"
 * hides the navigate button and the distance.
 */
package com.minelix.adapters;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.minelix.R;
import com.minelix.async.RecordAmbulanceCallAsyncTask;
import com.minelix.models.ambulance;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class GetAmbulancesAdapter extends ArrayAdapter<ambulance> implements View.OnClickListener {

    private Context context;
    ProgressDialog progressDialog;
    public GetAmbulanceCallback callback;

    private String type;
    private LayoutInflater mInflater;

    /**
     * resource is ignored and super gets 0 because getView inflates R.layout.row itself; the
     * logged count already includes the passed ambulances.
     */
    public GetAmbulancesAdapter(Context context, int resource, String type, ArrayList<ambulance> ambulances, GetAmbulanceCallback callback) {
        super(context,0, ambulances);
        this.context = context;
        this.callback  = callback;
        this.type = type;

        Log.d("CareFinder","GetAmbulancesAdapter "+getCount()+"items");
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Viewholder holder;
        // A holder is built only for a new view; recycled views reuse the one in their tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.row, parent, false);

            holder = new Viewholder();
            holder.name = convertView.findViewById(R.id.ambulanceName);
            holder.address = convertView.findViewById(R.id.address);
            holder.imagebutton5 = convertView.findViewById(R.id.imagebutton5);
            holder.description = convertView.findViewById(R.id.ambulanceDescription);
            holder.amount = convertView.findViewById(R.id.ambulanceCharge);
            holder.call = convertView.findViewById(R.id.ambulanceCallBtn);
            holder.distance = convertView.findViewById(R.id.ambulanceDistance);
            holder.HospiImage = convertView.findViewById(R.id.HospiImage);

            convertView.setTag(holder);

            Log.d("CareFinder","getView selected views");

        }else {
            holder = (Viewholder) convertView.getTag();
        }

        ambulance item = getItem(position);
        // Html.fromHtml renders markup in the name, so "<b>City</b> Ambulance" shows with "City"
        // in bold.
        holder.name.setText(Html.fromHtml(item.getAmbulanceName()));
        holder.address.setText(item.getAddress());
        holder.description.setText(item.getAmbulanceDescription());
        holder.amount.setText( item.getAmount());


        // The listener and tag are reset on every bind, so a recycled call button always points at
        // its current position.
        holder.call.setOnClickListener(this);
        holder.call.setTag(position);


        // In city mode this bind sets no listener on imagebutton5, but the button is GONE, so it
        // cannot be tapped.
        if(type.equalsIgnoreCase("city")){
            holder.imagebutton5.setVisibility(View.GONE);
            holder.distance.setVisibility(View.GONE);
        }else{
            holder.imagebutton5.setVisibility(View.VISIBLE);
            holder.distance.setVisibility(View.VISIBLE);
            holder.imagebutton5.setOnClickListener(this);
            holder.imagebutton5.setTag(position);
            holder.distance.setText(item.getDistance());
        }

        if(item.getLogo_path()!=null) {
            if (item.getLogo_path().length() > 0) {
                Picasso.get()
                        .load(item.getLogo_path())
                        .into(holder.HospiImage);

            } else {
                Picasso.get().load("http://assets.example/partner/app/download.png").into(holder.HospiImage);
            }
        }else{
            Log.e("CareFinder", "logo   "+item.getLogo_path());
            Picasso.get().load("http://assets.example/partner/app/download.png").into(holder.HospiImage);
        }
        return convertView;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        int position = (int) view.getTag();
        Log.d("CareFinder","Clicked "+position);

        // Every field is read before the switch, so getItem(position) must be valid for both
        // buttons.
        final String contactNo =  getItem(position).getContactNo() ;
        String ambulance_id = getItem(position).getAmbulanceId();
        // The device's ANDROID_ID goes to the call record alongside the ambulance id.
        String deviceId = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        String latitude = getItem(position).getLatitude();
        String longitude = getItem(position).getLongitude();

        switch (view.getId()){

            case R.id.ambulanceCallBtn:
                // The call is recorded before the permission check, so a tap without CALL_PHONE is
                // still recorded. That tap only requests the permission, and the user taps again
                // to dial.
                RecordAmbulanceCall(ambulance_id,deviceId);
                final Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + contactNo));
                try {
                    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CALL_PHONE},
                                101);
                        return;
                    }

                    Intent intent1 = new Intent(Intent.ACTION_CALL);
                    intent1.setData(Uri.parse("tel:" + contactNo));
                    context.startActivity(intent1);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.imagebutton5:
                // For example, latitude "18.52" and longitude "73.85" give
                // "google.navigation:q=18.52,73.85"; the strings are used as stored, with no
                // parsing.
                Uri gmmIntentUri = Uri.parse("google.navigation:q=" + latitude + "," + longitude);
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                mapIntent.setPackage("com.google.android.apps.maps");
                try {
                    context.startActivity(mapIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }
    }

    /**
     * Passes ambulance_id and deviceId as the task's two execute arguments; its callbacks only log
     * or do nothing, so neither affects dialing.
     */
    private void RecordAmbulanceCall(String ambulance_id,String deviceId) {
        RecordAmbulanceCallAsyncTask recordAmbulanceCallAsyncTask = new RecordAmbulanceCallAsyncTask(getContext(), new RecordAmbulanceCallAsyncTask.RecordAmbulanceCallCallback() {
            @Override
            public void onStart(boolean result) {
                Log.d("CareFinder","Result true ");
            }

            @Override
            public void onResult(boolean result) {

            }
        });


        recordAmbulanceCallAsyncTask.execute(ambulance_id,deviceId);
    }

    /**
     * Lets a caller hand in a listUpdate hook; the callback field holds it.
     */
    public interface GetAmbulanceCallback {
        void listUpdate( boolean result);
    }

    /**
     * Cached in each row view's tag so rebinding skips the view lookups.
     */
    private static class Viewholder{
        public TextView name;
        public TextView address;
        public TextView description;
        public TextView amount;
        public TextView contactNo;
        public TextView distance;
        ImageButton call;
        ImageButton imagebutton5;
        ImageView HospiImage;
    }
}
