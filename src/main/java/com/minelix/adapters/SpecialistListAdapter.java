/*
 * Binds a copied list of specialist records to RecyclerView rows, filling name, qualification,
 * experience, fee, hospital and address, and the distance unless the list type is "city". Each
 * bound row also wires its taps. The hospital image opens VideoPlayerActivity with that row's
 * video URL when a shared video image is set. The photo opens a zoom view. The call button passes
 * the number to the hosting context through CallbackInterface and then reports the call through
 * IOUtils. The map area starts a navigation intent at the row's coordinates. The constructor's
 * context serves resources, toasts and activity starts, so it must stay usable while rows are
 * bound.
 */
package com.minelix.adapters;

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
import com.minelix.models.specialist.ResultItem;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class SpecialistListAdapter extends RecyclerView.Adapter<SpecialistListAdapter.RecyclerViewHolder> {

    /**
     * Overwritten with the tapped row's number on every call tap, so it holds the last number
     * tried, including null or empty ones.
     */
    public String mobileNo = "";
    private CallbackInterface mCallback;
    private Context ctx;
    /**
     * The copy made in the constructor is what binding and getItemCount read, so later changes to
     * the caller's list do not show here.
     */
    private List<ResultItem> specialistPOJO;
    private Intent callIntent;
    private ArrayList<ResultItem> items;
    private String type = "";
    private IOUtils ioUtils;
    /**
     * Set to the tapped row's hospital id just before that id is reported, so it always matches
     * the last call tap.
     */
    private String module_id = "";
    private String module_type_id = "";
    private String videoImg = "";

    public SpecialistListAdapter(List<ResultItem> specialistPOJO, String type, Context ctx, String videoImg, String module_type_id) {
        try {
            // A null list makes this copy throw; the catch only prints it, and the remaining
            // assignments in this block are skipped, so ctx, type, videoImg and module_type_id
            // keep their defaults.
            this.specialistPOJO = new ArrayList<ResultItem>(specialistPOJO);
            this.ctx = ctx;
            this.type = type;
            this.videoImg = videoImg;
            this.module_type_id = module_type_id;
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // If the context does not implement CallbackInterface, mCallback stays null and the
            // call button only acts on a null or empty number, by showing the toast.
            mCallback = (CallbackInterface) ctx;
        } catch (ClassCastException e) {
            // The hosting activity does not implement our interface
            Log.e("SpecialistListAdapter", "Must implement the CallbackInterface in the Activity", e);
        }
    }


    public ArrayList<ResultItem> getDataSet() {
        return items;
    }

    public void setDataSet(ArrayList<ResultItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_locate_specialist, parent, false);

        return new SpecialistListAdapter.RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder viewHolder, final int i) {

        try {
            // Each bind replaces the shared instance, and call listeners read the field at tap
            // time, so a tap uses whichever instance was created last.
            ioUtils = new IOUtils();
            // Captured as final locals so the map listener for this row keeps this row's
            // coordinates even after the holder is rebound.
            final String latitude = specialistPOJO.get(i).getLatitude();
            final String longitude = specialistPOJO.get(i).getLongitude();
            // Html.fromHtml renders tags and entities in the names as styled text; the
            // FROM_HTML_MODE_LEGACY flag needs API level 24.
            viewHolder.name.setText(
                    Html.fromHtml(
                            specialistPOJO.get(i).getFirstName() + " " + specialistPOJO.get(i).getLastName(),
                            Html.FROM_HTML_MODE_LEGACY));
            viewHolder.degreeTV.setText(specialistPOJO.get(i).getQualification());
            viewHolder.expTV.setText(specialistPOJO.get(i).getYearOfExperience());
            // For a fee of "500" the text is a space, the rs string resource, a space, then 500.
            viewHolder.feesTV.setText(" " + ctx.getResources().getString(R.string.rs) + " " + specialistPOJO.get(i).getConsultationFee());
            viewHolder.address.setText(specialistPOJO.get(i).getHospitalName() + ", " + specialistPOJO.get(i).getAddress());


            // The match ignores case, so "City" also hides the distance; a null type throws here
            // and the outer catch skips the rest of this row's binding.
            if (type.equalsIgnoreCase("city")) {
                viewHolder.distance.setVisibility(View.GONE);

            } else {
                viewHolder.distance.setText(specialistPOJO.get(i).getDistance());
                viewHolder.distance.setVisibility(View.VISIBLE);
            }

            // videoImg comes from the constructor and is the same for every row, so every row
            // shows the same image, while the click still plays each row's own video.
            if (videoImg != null) {
                if (!videoImg.isEmpty()) {
                    Picasso.get().load(videoImg).into(viewHolder.HospiImage);

                    viewHolder.HospiImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent in = new Intent(ctx, VideoPlayerActivity.class);
                            in.putExtra("videoUrl", specialistPOJO.get(i).getUserVideo());
                            ctx.startActivity(in);
                        }
                    });
                } else
                    Picasso.get().load(R.drawable.ni_image).into(viewHolder.HospiImage);
            } else {
                Picasso.get().load(R.drawable.ni_image).into(viewHolder.HospiImage);
            }

            // Both a null and an empty photo fall back to the placeholder, so a recycled holder
            // never keeps the previous row's picture, nor its zoom.
            viewHolder.specialistImg.setOnClickListener(null);
            // A non-empty photo URL is loaded and made zoomable; null and empty both take the
            // placeholder path with no click action.
            if (specialistPOJO.get(i).getUserPhoto() != null) {
                if (!specialistPOJO.get(i).getUserPhoto().isEmpty()) {
                    Picasso.get().load(specialistPOJO.get(i).getUserPhoto()).into(viewHolder.specialistImg);

                    viewHolder.specialistImg.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            IOUtils.photoZoom(ctx, specialistPOJO.get(i).getUserPhoto());
                        }
                    });
                } else
                    Picasso.get().load(R.drawable.ni_image).into(viewHolder.specialistImg);
            } else {
                Picasso.get().load(R.drawable.ni_image).into(viewHolder.specialistImg);
            }

            // On a tap, the number and hospital id are read again from the row at that time, not
            // from values captured during binding.
            viewHolder.call.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    try {
                        mobileNo = specialistPOJO.get(i).getMobileNumber();
                        module_id = specialistPOJO.get(i).getHospitalId();
                        // A null or empty number shows the toast.
                        if (mobileNo == null || mobileNo.equalsIgnoreCase("")) {
                            Toast.makeText(ctx, R.string.mobile_no_not_available, Toast.LENGTH_SHORT).show();
                        } else {
                            try {
                                // With no callback, a valid number does nothing, and no call
                                // report is sent either.
                                if (mCallback != null) {
                                    mCallback.onHandleSelection(mobileNo);
                                    // The report runs only after the callback returns normally; if
                                    // the callback throws, the inner catch skips the report.
                                    ioUtils.sendUserCallActionData(module_id, module_type_id, ctx);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            viewHolder.map.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    try {
                        // For latitude "12.9" and longitude "77.5" the URI is
                        // google.navigation:q=12.9,77.5; a null coordinate is written as the text
                        // "null".
                        Uri gmmIntentUri = Uri.parse("google.navigation:q=" + latitude + "," + longitude);
                        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                        // Restricting the intent to one package means startActivity throws
                        // ActivityNotFoundException when that app is absent; the catch below
                        // prints it and nothing opens.
                        mapIntent.setPackage("com.google.android.apps.maps");
                        ctx.startActivity(mapIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            // Any exception in the steps above ends binding for this row, so views set later in
            // the method keep what the recycled holder showed before.
            e.printStackTrace();
        }


    }

    @Override
    public int getItemCount() {
        return specialistPOJO.size();
    }



    /**
     * This interface must be implemented by activities that contain this
     * adapter to allow an interaction in this adapter to be communicated
     * to the activity.
     */

    public interface CallbackInterface {
        /**
         * Receives the tapped row's mobile number, only when it is neither null nor empty.
         */
        void onHandleSelection(String contact);
    }

    /**
     * The constructor looks up only the views used in binding; every other field here stays null.
     */
    public static class RecyclerViewHolder extends RecyclerView.ViewHolder {
        public TextView name, expTV, degreeTV, address, feesTV, distance,priceTV,picu;
        public TextView offerText,Type,deposit;
        public TextView city,bedsTV;
        LinearLayout bedsHolder,priceHolder;
        RelativeLayout map;
        ImageButton call;
        ImageView HospiImage,specialistImg;

        public RecyclerViewHolder(View itemView) {
            super(itemView);

            degreeTV = itemView.findViewById(R.id.degreeTV);
            name = itemView.findViewById(R.id.title);
            expTV = itemView.findViewById(R.id.expTV);
            address = itemView.findViewById(R.id.address);
            feesTV = itemView.findViewById(R.id.feesTV);
            distance = itemView.findViewById(R.id.textLocate);
            HospiImage = itemView.findViewById(R.id.HospiImage);
            specialistImg = itemView.findViewById(R.id.specialistImg);
            // A RelativeLayout from the row layout serves as the tap target for navigation.
            map = itemView.findViewById(R.id.imagebutton1);
            call = itemView.findViewById(R.id.btn_call);
        }
    }

}
