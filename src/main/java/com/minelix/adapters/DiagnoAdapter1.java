/*
 * Fills a ListView-style ArrayAdapter of Master rows from row_locate_hospitals and reuses views
 * through a holder stored in each row's tag. getView binds the text, parses the coordinates and
 * installs map, call and row listeners. Each listener closes over that bind's item or coordinates,
 * so a click acts on the row as it was last bound. A row tap stores the item's id and name in
 * static fields and opens TestList1. The type string sets distance visibility only when a row view
 * is first inflated.
 */
package com.minelix.adapters;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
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

import com.minelix.R;
import com.minelix.activities.TestList1;
import com.minelix.models.Master;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Also a View.OnClickListener whose onClick only logs a view's position tag; getView attaches
 * anonymous listeners rather than this one.
 */
public class DiagnoAdapter1 extends ArrayAdapter<Master> implements View.OnClickListener {
    ArrayList<Master> hospitals;
    private LayoutInflater mInflater;
    Context context;
    double latitude, longitude;
    public DiagnoAdapter1Callback callback;
    /**
     * Static and shared across instances: a row tap sets it from getD_id, and sets name1 from
     * getD_name, just before TestList1 starts.
     */
    public static String user_id;
    public static String name1;
    public static String test_id;
    public static String frag_name;
    String type;
    List HospitalList = new ArrayList();
    Context mContext;
    private List<Master> mFilteredList ;
    private TextView name,address,city,price,distance;
    private Master item;
    private RelativeLayout parentLayout;

    /**
     * resource is ignored, and super gets 0 because getView inflates its own layout; the list goes
     * to ArrayAdapter, which getItem reads.
     */
    public DiagnoAdapter1(Context context, int resource, List<Master> mFilteredList, String type, DiagnoAdapter1Callback callback) {
        super(context, 0, mFilteredList);
        this.context=context;
        this.callback=callback;
        this.type=type;

        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Viewholder holder;

        Log.d("CareFinder", "getView   " + position);

        // Only a newly inflated row looks up its views and applies the type rule; a recycled view
        // keeps the setup from its inflation, which matches because type is fixed for the adapter.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.row_locate_hospitals, parent, false);

            holder = new Viewholder();
            holder.HospiImage = convertView.findViewById(R.id.HospiImage);
            holder. row = convertView.findViewById(R.id.row);
            holder.name = convertView.findViewById(R.id.title);
            holder.address = convertView.findViewById(R.id.genre);
            holder.city = convertView.findViewById(R.id.address);
            holder.distance = convertView.findViewById(R.id.textLocate);
            holder.map = convertView.findViewById(R.id.imagebutton1);
            holder.icu = convertView.findViewById(R.id.ICU_price_id);
            holder.Type = convertView.findViewById(R.id.Type_id);
            holder.deposit_amount_id = convertView.findViewById(R.id.deposit_amount_id);
            holder.perday = convertView.findViewById(R.id.perday);
            holder.offerText = convertView.findViewById(R.id.offerText);
            holder.deposit = convertView.findViewById(R.id.deposit_price_id);
            holder.call = convertView.findViewById(R.id.btn_call);
            holder.termslayer = convertView.findViewById(R.id.termslayer);
            holder.termslayer.setVisibility(View.GONE);
            holder.deposit_amount_id.setVisibility(View.GONE);
            holder.deposit_amount_id.setVisibility(View.GONE);
            holder.perday.setVisibility(View.GONE);

            convertView.setTag(holder);

            // "City" or "CITY" also hides the distance view, since the comparison ignores case.
            if(type.equalsIgnoreCase("city")){
                holder.distance.setVisibility(View.GONE);
            }else{
                holder.distance.setVisibility(View.VISIBLE);
            }
        }else {
            holder = (Viewholder) convertView.getTag();
        }


        // Declared final so the call and row listeners below can capture this exact item.
        final Master item = getItem(position);

        holder.name.setText(item.getD_name());

        holder.address.setText(item.getAddress());
        holder.city.setText(item.getCity() + " - " + item.getPincode());

        // parseDouble throws NumberFormatException for non-numeric text and NullPointerException
        // for null, and getView has no catch, so either exception leaves getView.
        latitude =  Double.parseDouble(item.getLattitude());
        longitude =  Double.parseDouble(item.getLongitude());
        // Keep this row's coordinates; the fields are overwritten when other rows bind
        final double rowLatitude = latitude;
        final double rowLongitude = longitude;
        holder.map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri gmmIntentUri = Uri.parse("google.navigation:q=" + rowLatitude + "," + rowLongitude);
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                mapIntent.setPackage("com.google.android.apps.maps");
                try {
                    context.startActivity(mapIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        holder.call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + item.getContact()));

                // Without CALL_PHONE the tap returns silently; this adapter never asks for the
                // permission.
                if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }

                getContext().startActivity(callIntent);
            }
        });
        // Each bind replaces this listener, so a recycled row always opens TestList1 for its
        // current item.
        holder.row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    user_id = item.getD_id();
                    name1 = item.getD_name();
                    Log.e("CareFinder", "getView selected views");
                    Intent intent = new Intent(context, TestList1.class);
                    context.startActivity(intent);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        // The position tags are what the class's own onClick casts back to int.
        holder.map.setTag(position);
        holder.call.setTag(position);


        holder.Type.setVisibility(View.GONE);
        holder.icu.setVisibility(View.GONE);
        holder.deposit.setVisibility(View.VISIBLE);

        holder.offerText.setVisibility(View.VISIBLE);
        holder.offerText.setText(item.getDiscount()+"% Disc");
        // A null path and an empty path both fall back to the fixed default image.
        if(item.getLogo_path()!=null) {
            if (item.getLogo_path().length() > 0) {
                Picasso.get()
                        .load(item.getLogo_path())
                        .into(holder.HospiImage);

            } else {
                Picasso.get().load("http://assets.example/partner/app/download.png").into(holder.HospiImage);
            }
        }else{
            Picasso.get().load("http://assets.example/partner/app/download.png").into(holder.HospiImage);
        }

        return convertView;
    }


    /**
     * Static holder kept in the row view's tag, so recycled rows skip findViewById.
     */
    private static class Viewholder{

        public TextView offerText;
        public TextView name;
        public TextView address;
        public TextView city;
        public TextView icu,Type,deposit_amount_id,perday;
        public TextView deposit;
        public TextView  picu,nicu,distance;
        ImageView HospiImage;
        RelativeLayout map, row;
        ImageButton call;
        LinearLayout termslayer;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Throws if the tag is unset or is not an Integer.
        int object = (int) view.getTag();
        Log.d("CareFinder","Clicked "+object);

    }

    /**
     * Lets a caller hand in a listUpdate hook; the callback field holds it.
     */
    public interface DiagnoAdapter1Callback {
        void listUpdate( boolean result);
    }

}
