/*
 * Feeds a RecyclerView with one row per medical ResultItem, reusing the hospital row layout
 * row_locate_hospitals and hiding its bed, price, deposit, ICU, type and terms parts. The
 * constructor copies the list and tries to use the Context as a CallbackInterface.
 * onBindViewHolder fills name, address, distance and picture, then wires three taps: the picture
 * opens a zoomed photo or VideoPlayerActivity, the call button hands a contact to the callback and
 * reports the call through IOUtils, and the map area starts Google Maps navigation. The type fixed
 * at construction decides distance visibility for all rows.
 */
package com.minelix.Medical;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.minelix.R;
import com.minelix.Utilities.IOUtils;
import com.minelix.VideoPlayer.VideoPlayerActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MedicalListAdapter extends RecyclerView.Adapter<MedicalListAdapter.RecyclerViewHolder> {

    /**
     * Read by index at bind time and again inside the click listeners, so the list held when a tap
     * fires decides what it uses.
     */
    private ArrayList<ResultItem> medicalPOJO;
    private Context ctx;
    private CallbackInterface mCallback;
    /**
     * Overwritten by each call tap, like module_id and module_type_id, so these hold the values of
     * the last tapped row.
     */
    public String mobileNo = "";
    private Intent callIntent;
    private String type = "";
    /**
     * A new IOUtils replaces this on every bind; call taps use the instance held when they fire.
     */
    private IOUtils ioUtils;
    private String module_id = "";
    private String module_type_id = "";
    /**
     * The one thumbnail for every video row; null or empty gives ni_image and no tap action.
     */
    private String videoImg = "";

    public MedicalListAdapter(List<ResultItem> dataSet, String type, Context ctx, String videoImg) {
        try {
            // Copying keeps the caller's later edits out. A null dataSet throws here, and the
            // catch skips ctx, type and videoImg, leaving them at their defaults.
            this.medicalPOJO = new ArrayList<>(dataSet);
            this.ctx = ctx;
            this.type = type;
            this.videoImg = videoImg;
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // When ctx isn't a CallbackInterface, mCallback stays null and non-empty call taps do
            // nothing.
            this.mCallback = (CallbackInterface) ctx;
        } catch (ClassCastException e) {
            // The hosting activity does not implement the interface CallbackInterface
            Log.e("ListAdapter", "Must implement the CallbackInterface in the Activity", e);
        }
    }

    /**
     * Retrieve data source of this Adapter.
     */
    public ArrayList<ResultItem> getDataSet() {
        return medicalPOJO;
    }

    /**
     * Change data source set (all data will be refreshed).
     */
    public void setDataSet(ArrayList<ResultItem> dataSet) {
        // Stores the given list itself, not a copy as the constructor does.
        this.medicalPOJO = dataSet;
        notifyDataSetChanged();
    }

    public static class RecyclerViewHolder extends RecyclerView.ViewHolder {

        public TextView nicu, icu;
        public TextView picu;
        public TextView name;
        ImageView HospiImage;
        public TextView address;
        public TextView Type;
        public TextView city;
        RelativeLayout map;
        LinearLayout bedsHolder, termslayer, priceHolder;
        public TextView distance;
        public TextView deposit,deposit_amount_id,perday;
        ImageButton call;

        /**
         * Views are looked up once per inflated row; the genre id feeds address and the address id
         * feeds city.
         */
        public RecyclerViewHolder(View view) {
            super(view);
            HospiImage = view.findViewById(R.id.HospiImage);
            name = view.findViewById(R.id.title);
            address = view.findViewById(R.id.genre);
            city = view.findViewById(R.id.address);
            distance = view.findViewById(R.id.textLocate);
            map = view.findViewById(R.id.imagebutton1);
            icu = view.findViewById(R.id.ICU_price_id);
            Type = view.findViewById(R.id.Type_id);
            deposit_amount_id = view.findViewById(R.id.deposit_amount_id);
            perday = view.findViewById(R.id.perday);
            deposit = view.findViewById(R.id.deposit_price_id);
            call = view.findViewById(R.id.btn_call);
            termslayer= view.findViewById(R.id.termslayer);
            bedsHolder= view.findViewById(R.id.bedsHolder);
            priceHolder= view.findViewById(R.id.priceHolder);
        }
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false since RecyclerView attaches the row itself; parent only supplies
        // layout params.
        View itemView = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.row_locate_hospitals, parent, false);
        return new RecyclerViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {

        // A null type throws inside this try, and the catch skips the rest of this row's binding,
        // click listeners included.
        try {
            ioUtils = new IOUtils();
            // Captured once for the map listener; the other listeners fetch the row again when
            // tapped.
            final String latitude = medicalPOJO.get(position).getLatitude();
            final String longitude = medicalPOJO.get(position).getLongitude();
            final String fileType = medicalPOJO.get(position).getFileType();

            // These hospital-only parts of the shared layout are hidden on every bind, so rows
            // never show them.
            holder.termslayer.setVisibility(View.GONE);
            holder.deposit_amount_id.setVisibility(View.GONE);
            holder.perday.setVisibility(View.GONE);
            holder.Type.setVisibility(View.GONE);
            holder.icu.setVisibility(View.GONE);
            holder.deposit.setVisibility(View.GONE);
            // A null name becomes empty text before Html.fromHtml renders its markup.
            holder.name.setText(Html.fromHtml(Objects.toString(medicalPOJO.get(position).getName(), "")));
            holder.address.setText(medicalPOJO.get(position).getAddress());
            holder.bedsHolder.setVisibility(View.GONE);
            holder.priceHolder.setVisibility(View.GONE);
            // Type "city", in any case, hides distance; any other type shows the distance string
            // unchanged.
            if (type.equalsIgnoreCase("city")) {
                holder.distance.setVisibility(View.GONE);
            } else {
                holder.distance.setVisibility(View.VISIBLE);
                holder.distance.setText(medicalPOJO.get(position).getDistance());
            }

            // Only "image" and "video" rows get a click listener on HospiImage. Any other or
            // missing file type shows ni_image, so a recycled row keeps no earlier picture or tap.
            holder.HospiImage.setOnClickListener(null);
            // With the literal on the left, a null fileType just misses both branches and gets the
            // placeholder.
            if ("image".equalsIgnoreCase(fileType)) {
                if (medicalPOJO.get(position).getImageUrl() != null) {
                    if (!medicalPOJO.get(position).getImageUrl().isEmpty()) {
                        Picasso.get().load(medicalPOJO.get(position).getImageUrl()).into(holder.HospiImage);
                        holder.HospiImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                IOUtils.photoZoom(ctx, medicalPOJO.get(position).getImageUrl());
                            }
                        });
                    } else {
                        Picasso.get().load(R.drawable.ni_image).into(holder.HospiImage);
                    }
                } else {
                    Picasso.get().load(R.drawable.ni_image).into(holder.HospiImage);
                }
            } else if ("video".equalsIgnoreCase(fileType)) {
                // The thumbnail comes from the adapter-wide videoImg, the same for every video
                // row.
                if (videoImg != null) {
                    if (!videoImg.isEmpty()) {
                        Picasso.get().load(videoImg).into(holder.HospiImage);
                        holder.HospiImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(ctx, VideoPlayerActivity.class);
                                // image_url doubles as the video address, passed under "videoUrl".
                                intent.putExtra("videoUrl", medicalPOJO.get(position).getImageUrl());
                                ctx.startActivity(intent);
                            }
                        });
                    } else {
                        Picasso.get().load(R.drawable.ni_image).into(holder.HospiImage);
                    }
                } else {
                    Picasso.get().load(R.drawable.ni_image).into(holder.HospiImage);
                }
            } else {
                Picasso.get().load(R.drawable.ni_image).into(holder.HospiImage);
            }

            // Empty contact shows a toast; a non-empty one goes to mCallback, when set, and the
            // call is reported with the row's medical id and module id. A null contact throws and
            // is only printed.
            holder.call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        mobileNo = medicalPOJO.get(position).getContact();
                        module_id = medicalPOJO.get(position).getMedicalId();
                        module_type_id = medicalPOJO.get(position).getMedicalModuleId();
                        if (mobileNo.equalsIgnoreCase("")) {
                            Toast.makeText(ctx, R.string.mobile_no_not_available, Toast.LENGTH_SHORT).show();
                        } else {
                            if (mCallback != null) {
                                mCallback.onHandleSelection(mobileNo);
                                ioUtils.sendUserCallActionData(module_id, module_type_id, ctx);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            });
            holder.map.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // With latitude 12.9 and longitude 77.6 this builds
                        // google.navigation:q=12.9,77.6; setPackage restricts it to Google Maps,
                        // and a missing app makes startActivity throw ActivityNotFoundException
                        // into the catch.
                        Uri gmmIntentUri = Uri.parse("google.navigation:q=" + latitude + "," + longitude);
                        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                        mapIntent.setPackage("com.google.android.apps.maps");
                        ctx.startActivity(mapIntent);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            // A failure here leaves the row partly bound, possibly keeping views and listeners
            // from its earlier use.
            e.printStackTrace();

        }

    }

    /**
     * Size of the dataset (invoked by the layout manager)
     */
    @Override
    public int getItemCount() {
        // Counts the list copied in the constructor or given to setDataSet.
        return medicalPOJO.size();
    }

    /* Callback interface that allows this Adapter to send events to the hosting Activity,
     * by calling the abstract method. Every Activity that use this adapter will have to implement
     * the following interface: */
    public interface CallbackInterface {
        /**
         * Receives only a non-empty contact, before the call is reported through IOUtils.
         */
        void onHandleSelection(String mobileNumber);
    }
}
