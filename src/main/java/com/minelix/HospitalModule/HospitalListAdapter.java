/*
 * Feeds a RecyclerView with one row per hospital, binding each ResultItem's name, address, bed
 * price, security deposit, distance and picture into the row_locate_hospitals layout. The
 * constructor copies the list and tries to use the Context as a CallbackInterface.
 * onBindViewHolder then fills a row and wires three taps: the picture opens a zoomed photo or
 * VideoPlayerActivity, the call button hands a contact number to that callback and reports the
 * call through IOUtils, and the map area starts Google Maps navigation. The type given at
 * construction decides for all rows whether distance shows, and videoImg is the one thumbnail used
 * for every video row.
 */
package com.minelix.HospitalModule;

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

public class HospitalListAdapter extends RecyclerView.Adapter<HospitalListAdapter.RecyclerViewHolder> {

    /**
     * Rows are read by index both at bind time and inside the click listeners, so the list held
     * when a tap fires decides what that tap uses.
     */
    private ArrayList<ResultItem> hospitalPOJO;
    private Context ctx;
    private CallbackInterface mCallback;
    /**
     * Overwritten by each call tap with that row's contact; shared by all rows, so it holds the
     * last tapped number, as do module_id and module_type_id for their ids.
     */
    public String mobileNo = "";
    private Intent callIntent;
    private String type = "";
    /**
     * Replaced by a new IOUtils on every bind; a call tap uses whichever instance the field holds
     * when it fires.
     */
    private IOUtils ioUtils;
    private String module_id = "";
    private String module_type_id = "";
    /**
     * One thumbnail URL for every video row; null or empty makes video rows show ni_image with no
     * tap action.
     */
    private String videoImg = "";

    public HospitalListAdapter(List<ResultItem> dataSet, String type, Context ctx, String videoImg) {
        try {
            // The list is copied, so later edits to the caller's list don't reach the adapter. A
            // null dataSet throws here and the catch skips the remaining assignments, leaving ctx
            // null and type and videoImg empty.
            this.hospitalPOJO = new ArrayList<>(dataSet);
            this.ctx = ctx;
            this.type = type;
            this.videoImg = videoImg;
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // If ctx doesn't implement CallbackInterface, mCallback stays null and call taps then
            // stop after their empty-number check.
            this.mCallback = (CallbackInterface) ctx;
        } catch (ClassCastException e) {
            // The hosting activity does not implement the interface CallbackInterface
            Log.e("HospitalListAdapter", "Must implement the CallbackInterface in the Activity", e);
        }
    }

    /**
     * Retrieve data source of this Adapter.
     */
    public ArrayList<ResultItem> getDataSet() {
        return hospitalPOJO;
    }

    /**
     * Change data source set (all data will be refreshed).
     */
    public void setDataSet(ArrayList<ResultItem> dataSet) {
        // Unlike the constructor, this keeps the given list itself rather than a copy, so the
        // caller's later edits show up in later binds and taps.
        this.hospitalPOJO = dataSet;
        notifyDataSetChanged();
    }

    public static class RecyclerViewHolder extends RecyclerView.ViewHolder {

        public TextView nicu, icu, bedsTV, priceTV;
        public TextView offerText;
        public TextView picu;
        public TextView name;
        public TextView address;
        public TextView Type;
        public TextView city;
        RelativeLayout map;
        public TextView distance;
        public TextView deposit;
        LinearLayout bedsHolder, priceHolder;
        ImageButton call;
        ImageView HospiImage;

        /**
         * Looks each row view up once, when the row is inflated, so every bind reuses the
         * references; address takes the genre view and city the address view, as the ids stand.
         */
        public RecyclerViewHolder(View view) {
            super(view);
            offerText = view.findViewById(R.id.offerText);
            priceTV = view.findViewById(R.id.priceTV);
            name = view.findViewById(R.id.title);
            address = view.findViewById(R.id.genre);
            city = view.findViewById(R.id.address);
            distance = view.findViewById(R.id.textLocate);
            map = view.findViewById(R.id.imagebutton1);
            icu = view.findViewById(R.id.ICU_price_id);
            Type = view.findViewById(R.id.Type_id);
            deposit = view.findViewById(R.id.deposit_price_id);
            call = view.findViewById(R.id.btn_call);
            HospiImage = view.findViewById(R.id.HospiImage);
            bedsHolder = view.findViewById(R.id.bedsHolder);
            priceHolder = view.findViewById(R.id.priceHolder);
        }
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; parent is
        // still passed so the row's layout params are built from it.
        View itemView = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.row_locate_hospitals, parent, false);
        return new RecyclerViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {

        try {
            // A null type throws inside this try, and the catch then skips the rest of this row's
            // binding, including its click listeners.
            ioUtils = new IOUtils();
            // The coordinates are read once here and captured by the map listener, while the other
            // listeners look the row up again at click time.
            final String latitude = hospitalPOJO.get(position).getLatitude();
            final String longitude = hospitalPOJO.get(position).getLongitude();
            final String fileType = hospitalPOJO.get(position).getFileType();

            // Objects.toString turns a null name into an empty string, then Html.fromHtml renders
            // any markup in it as styled text.
            holder.name.setText(Html.fromHtml(Objects.toString(hospitalPOJO.get(position).getName(), "")));
            holder.address.setText(hospitalPOJO.get(position).getAddress());

            // Deposit and bed price are shown as a space, the rs string, a space and the raw
            // value, so a value of 500 reads " <rs> 500".
            holder.deposit.setText(" " + ctx.getResources().getString(R.string.rs) + " " + hospitalPOJO.get(position).getSecurityDeposit());
            holder.priceTV.setText(" " + ctx.getResources().getString(R.string.rs) + " " + hospitalPOJO.get(position).getPriceBed());
            holder.deposit.setSelected(true);
            // Both holders are set visible on every bind, so a recycled row always shows the bed
            // and price sections.
            holder.bedsHolder.setVisibility(View.VISIBLE);
            holder.priceHolder.setVisibility(View.VISIBLE);

            // For type "city" in any case, distance is hidden; any other type shows the row's
            // distance string as received.
            if (type.equalsIgnoreCase("city")) {
                holder.distance.setVisibility(View.GONE);
            } else {
                holder.distance.setVisibility(View.VISIBLE);
                holder.distance.setText(hospitalPOJO.get(position).getDistance());
            }

            // Only "image" and "video" rows get a click listener on HospiImage. Any other or
            // missing file type shows ni_image, so a recycled row keeps no earlier picture or tap.
            holder.HospiImage.setOnClickListener(null);
            // Calling equalsIgnoreCase on the literal lets a null fileType fall through to the
            // placeholder instead of throwing.
            if ("image".equalsIgnoreCase(fileType)) {
                if (hospitalPOJO.get(position).getImageUrl() != null) {
                    if (!hospitalPOJO.get(position).getImageUrl().isEmpty()) {
                        Picasso.get().load(hospitalPOJO.get(position).getImageUrl()).into(holder.HospiImage);
                        holder.HospiImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                IOUtils.photoZoom(ctx, hospitalPOJO.get(position).getImageUrl());
                            }
                        });
                    } else {
                        Picasso.get().load(R.drawable.ni_image).into(holder.HospiImage);
                    }
                } else {
                    Picasso.get().load(R.drawable.ni_image).into(holder.HospiImage);
                }
            } else if ("video".equalsIgnoreCase(fileType)) {
                // Video rows use the adapter-wide videoImg as their thumbnail, not their own
                // image_url.
                if (videoImg != null) {
                    if (!videoImg.isEmpty()) {
                        Picasso.get().load(videoImg).into(holder.HospiImage);
                        holder.HospiImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(ctx, VideoPlayerActivity.class);
                                // The row's image_url is passed as the video address under the key
                                // "videoUrl".
                                intent.putExtra("videoUrl", hospitalPOJO.get(position).getImageUrl());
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

                // An empty contact gives a toast; otherwise, only when mCallback is set, the
                // number goes to the host and the call is reported with the row's hospital id and
                // module id. A null contact throws inside the try and is only printed.
                holder.call.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            mobileNo = hospitalPOJO.get(position).getHospiContact();
                            module_id = hospitalPOJO.get(position).getHospitalId();
                            module_type_id = hospitalPOJO.get(position).getHospitalModuleId();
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
                            // Builds the URI from the raw strings, so 12.9 and 77.6 give
                            // google.navigation:q=12.9,77.6, and limits the intent to the Google
                            // Maps package; without that app startActivity throws
                            // ActivityNotFoundException, which the catch prints.
                            Uri gmmIntentUri = Uri.parse("google.navigation:q=" + latitude + "," + longitude);
                            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                            mapIntent.setPackage("com.google.android.apps.maps");
                            ctx.startActivity(mapIntent);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e){
                // Any other failure during binding is printed, leaving the row partly bound, with
                // views and listeners possibly left from its earlier use.
                e.printStackTrace();
        }
    }

    /**
     * Size of the dataset (invoked by the layout manager)
     */
    @Override
    public int getItemCount() {
        // Counts the list copied in the constructor or given to setDataSet.
        return hospitalPOJO.size();
    }

    /* Callback interface that allows this Adapter to send events to the hosting Activity,
     * by calling the abstract method. Every Activity that use this adapter will have to implement
     * the following interface: */
    public interface CallbackInterface {
        /**
         * Called only with a non-empty contact from a call tap, just before the call is reported
         * through IOUtils.
         */
        void onHandleSelection(String mobileNumber);
    }
}
