/*
 * Turns a list of Master records into RecyclerView cards and wires the map button, call button and
 * card taps for each one. The constructor stores the list and the type string in static fields, so
 * the most recently built adapter decides what every instance binds, counts and reads on a tap.
 * onBindViewHolder fills the text, hides unused views and installs listeners for each position.
 * MyViewHolder.onClick looks the row up again by adapter position, writes its id and name to
 * static fields, tells the listener, then starts TestList. All binding for a row runs inside one
 * try block.
 */
package com.minelix.adapters;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.minelix.R;
import com.minelix.activities.TestList;
import com.minelix.models.Master;
import com.minelix.models.RecyclerTouchListener;
import com.squareup.picasso.Picasso;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Binds Master rows into row_user cards for a RecyclerView. Clicking a card copies the item's id
 * and name into static fields, reports the tap to the given listener and opens TestList.
 */
public class DiagnoAdapter extends RecyclerView.Adapter<DiagnoAdapter.MyViewHolder>  {
    /**
     * Used to start the map and dial activities, and cast to Activity when asking for the call
     * permission.
     */
    Context context;
    /**
     * Static, so the constructor's assignment replaces the list seen by all DiagnoAdapter
     * instances; getItemCount and every click read this shared list.
     */
    public static List<Master> itemsList;
    String id =null,add=null,time=null;
    /**
     * Written on a card tap from the tapped item's getD_id, as name1 is from getD_name; both keep
     * the last tapped item's values until the next tap.
     */
    public static String user_id ;
    public static String name1 ;
    public static String OrdrId ;
    public static String test_id ;
    /**
     * Holds the constructor's type argument; "city", in any case, hides the distance view in every
     * bound row.
     */
    public static String frag_name ;
    String type;
    /**
     * Handed to each holder, which keeps only a weak reference to it.
     */
    private final RecyclerTouchListener.ClickListener listener;
    public DiagnoAdapter(Context context, List<Master> itemsList, String type, RecyclerTouchListener.ClickListener listener) {
        this.listener = listener;
        this.itemsList = itemsList;
        this.context = context;
        this.frag_name = type;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; with true, inflate would
        // return the parent instead of the row.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_user, parent, false);

        return new MyViewHolder(itemView,listener);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // One try covers every step, so an exception from a getter stops the later steps for this
        // row, including the listeners and the image load, and only prints the trace.
        try {
            holder.name.setText(itemsList.get(position).getD_name());

            holder.address.setText(itemsList.get(position).getAddress());
            // For example, city "Pune" and pincode "411001" show as "Pune - 411001".
            holder.city.setText(itemsList.get(position).getCity() + " - " + itemsList.get(position).getPincode());

            holder.offerText.setVisibility(View.VISIBLE);
            // A discount of 10 shows as "10% Disc".
            holder.offerText.setText(itemsList.get(position).getDiscount() + "% Disc");

            holder.Type.setVisibility(View.GONE);
            holder.icu.setVisibility(View.GONE);
            holder.deposit.setVisibility(View.GONE);

            // The click reads itemsList at the position captured at bind time, which is why
            // position is final.
            holder.map.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Example URI: "google.navigation:q=18.52,73.85". setPackage limits the intent
                    // to Google Maps. Without that app startActivity throws, and the catch prints
                    // the trace.
                    Uri gmmIntentUri = Uri.parse("google.navigation:q=" + itemsList.get(position).getLattitude() + "," + itemsList.get(position).getLongitude());
                    Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                    mapIntent.setPackage("com.google.android.apps.maps");
                    try {
                        context.startActivity(mapIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Without CALL_PHONE the first tap only asks for it and returns, so the user taps
            // again after granting to place the call. A non-Activity context makes the cast throw
            // ClassCastException, which the catch prints.
            holder.call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + itemsList.get(position).getContact()));
                    try {
                        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            // 101 is the request code passed back to the Activity's
                            // onRequestPermissionsResult.
                            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CALL_PHONE},
                                    101);
                            return;
                        }

                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + itemsList.get(position).getContact()));
                        context.startActivity(intent);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            // Compared case-insensitively; any other type shows the distance view and fills it
            // with getDistance.
            if(frag_name.equalsIgnoreCase("city")){
                holder.distance.setVisibility(View.GONE);
            }else{
                holder.distance.setVisibility(View.VISIBLE);
                holder.distance.setText(itemsList.get(position).getDistance());
            }

            // A null path and an empty path both fall back to the fixed default image; Picasso
            // loads either one into HospiImage asynchronously.
            if(itemsList.get(position).getLogo_path()!=null) {
                if (itemsList.get(position).getLogo_path().length() > 0) {
                    Picasso.get().load(itemsList.get(position).getLogo_path()).into(holder.HospiImage);

                } else {
                    Picasso.get().load("http://assets.example/partner/app/download.png").into(holder.HospiImage);
                }
            }else{
                Picasso.get().load("http://assets.example/partner/app/download.png").into(holder.HospiImage);
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // Counts the shared static list, which may have been set by a later-constructed adapter.
        return itemsList.size();
    }


    /**
     * Inner class, so onClick can reach the outer list. It looks up its views once and hides the
     * terms, deposit-amount and per-day views, which binding never touches afterwards.
     */
    public  class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        Context context;

        public TextView offerText;
        public TextView name;
        public TextView address;
        public TextView city;
        public TextView icu,Type,deposit_amount_id,perday;
        public TextView deposit;
        public TextView  pass,send,company_name,picu,nicu,distance;
        ImageView HospiImage;
        RelativeLayout map, layout;
        ImageButton call;
        LinearLayout termslayer;
        /**
         * The holder does not keep the listener alive this way; once the listener has been
         * collected, taps skip the callback but still open TestList.
         */
        WeakReference<RecyclerTouchListener.ClickListener> listenerRef;


        public MyViewHolder(View itemView, RecyclerTouchListener.ClickListener listener) {
            super(itemView);
            context = itemView.getContext();
            listenerRef = new WeakReference<>(listener);

            HospiImage = itemView.findViewById(R.id.HospiImage);
            offerText = itemView.findViewById(R.id.offerText);
            name = itemView.findViewById(R.id.title);
            address = itemView.findViewById(R.id.genre);
            city = itemView.findViewById(R.id.address);
            distance = itemView.findViewById(R.id.textLocate);
            map = itemView.findViewById(R.id.imagebutton1);
            icu = itemView.findViewById(R.id.ICU_price_id);
            Type = itemView.findViewById(R.id.Type_id);
            deposit_amount_id = itemView.findViewById(R.id.deposit_amount_id);
            perday = itemView.findViewById(R.id.perday);
            deposit = itemView.findViewById(R.id.deposit_price_id);
            call = itemView.findViewById(R.id.btn_call);
            termslayer = itemView.findViewById(R.id.termslayer);
            termslayer.setVisibility(View.GONE);
            deposit_amount_id.setVisibility(View.GONE);
            deposit_amount_id.setVisibility(View.GONE);
            perday.setVisibility(View.GONE);
            itemView.setOnClickListener(this);
        }


        @Override
        public void onClick(View view) {
            // getAdapterPosition gives NO_POSITION (-1) while the row is being removed or before
            // layout; get(-1) then throws, the catch prints it, and nothing opens.
            try {
                user_id = itemsList.get(getAdapterPosition()).getD_id();
                name1 = itemsList.get(getAdapterPosition()).getD_name();
                if (listenerRef.get() != null) {
                    // The callback runs after user_id and name1 are set and before TestList
                    // starts, so it already sees the tapped item's values.
                    listenerRef.get().onClick(view, getAdapterPosition());
                }
                Intent intent = new Intent(context, TestList.class);
                context.startActivity(intent);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }
}
