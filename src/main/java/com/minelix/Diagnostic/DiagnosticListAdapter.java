/*
 * Shows diagnostic centres in a RecyclerView, with each row built from a Diagnostic ResultItem
 * that Gson filled from JSON. The constructor copies the items and keeps the hosting Context,
 * which is used to start screens and also acts as the CallbackInterface that receives phone
 * numbers. onBindViewHolder fills the row's texts and picture and attaches its click listeners.
 * The call button hands the contact to the callback and then reports the call through IOUtils. The
 * map button opens navigation to the item's coordinates, and the row or the tests area opens
 * TestList1 with the diagnostic id.
 */
package com.minelix.Diagnostic;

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
import com.minelix.activities.TestList1;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class DiagnosticListAdapter extends RecyclerView.Adapter<DiagnosticListAdapter.RecyclerViewHolder> {
    /**
     * A fresh IOUtils is made on every bind, so call taps use whichever instance the latest bind
     * created.
     */
    private IOUtils ioUtils;
    private Context ctx;
    private ArrayList<ResultItem> diagnosticMainPOJO;
    /**
     * Holds the contact of the last tapped call button, and stays empty until a tap.
     */
    public String mobileNo = "";
    /**
     * Null when the Context does not implement CallbackInterface; in that case a call tap with a
     * number does nothing.
     */
    private CallbackInterface mCallback;
    private Intent callIntent;
    /**
     * Set from the constructor's flag: "city" in any case hides each row's distance, and any other
     * non-null value shows it.
     */
    private String type = "";
    /**
     * This and module_type_id are overwritten with the tapped item's ids on each call tap, then
     * passed to sendUserCallActionData.
     */
    private String module_id = "";
    private String module_type_id = "";
    /**
     * One thumbnail URL shared by every video row; it is not taken from the item.
     */
    private String videoImg = "";

    /**
     * this method returns the dataset that is the list of items to be displayed
     *
     * @return the reference to the ArrayList of items
     */
    public ArrayList<ResultItem> getDataSet() {
        // Returns the adapter's own list, not a copy, so edits to it change what rows bind to
        // after the next notify call.
        return diagnosticMainPOJO;
    }

    /**
     * set the list of items that needs to be bound to the respective views
     *
     * @param items the list of items to be bound
     */
    public void setDataSet(ArrayList<ResultItem> items) {
        // Unlike the constructor, this keeps the caller's list itself, so the caller's later
        // changes to it reach the rows.
        this.diagnosticMainPOJO = items;
        notifyDataSetChanged();
    }


    public DiagnosticListAdapter(List<ResultItem> pathologyPOJO, String flag, Context context, String videoImg) {
        try {
            // Copying keeps later changes to the caller's list away from the rows. A null list
            // makes this throw, and the catch then leaves the list unset and ctx null.
            this.diagnosticMainPOJO = new ArrayList<ResultItem>(pathologyPOJO);
            ctx = context;
            type = flag;
            this.videoImg = videoImg;

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // A Context that is not a CallbackInterface throws ClassCastException here, which is
            // logged, and mCallback stays null. A null ctx casts without error and also leaves
            // mCallback null.
            mCallback = (CallbackInterface) ctx;
        } catch (ClassCastException e) {
            Log.e("SnakeRescuerListAdapter", "Must implement the CallbackInterface in the Activity", e);
        }

    }


    @Override
    public DiagnosticListAdapter.RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // New inflated view is returned as ViewHolder object in the RecyclerView.Adapter
        // This performs the following tasks
        // creates view from xml resource
        // creates RecyclerViewHolder from the view
        // stores the reference of the children view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_locate_diagnostic, parent, false);
        DiagnosticListAdapter.RecyclerViewHolder rcv = new DiagnosticListAdapter.RecyclerViewHolder(v);
        return rcv;
    }

    @Override
    public void onBindViewHolder(DiagnosticListAdapter.RecyclerViewHolder holder, final int position) {
        // data binding
        //  here we get data from the data structure
        // we set the data to the children views of the parent view
        try {
            // Made on each bind because the call listener below reads this field when tapped.
            ioUtils = new IOUtils();
            // The coordinates are captured here for the map listener, so a tap navigates to the
            // values this row had when it was bound.
            final String latitude = diagnosticMainPOJO.get(position).getLatitude();
            final String longitude = diagnosticMainPOJO.get(position).getLongitude();
            // Any failure in this try, such as a null discount, skips the rest of this row's
            // binding.
            final String s = diagnosticMainPOJO.get(position).getdiscount();

            final String fileType = diagnosticMainPOJO.get(position).getFileType();
            // A discount of "0" hides the offer label. Any other value, for example "15", shows
            // "15 %" followed by the discount_text string.
            if (s.equalsIgnoreCase("0")) {
                holder.offerText.setVisibility(View.GONE);
            } else {
                holder.offerText.setText(s + " %" + ctx.getResources().getString(R.string.discount_text));
                holder.offerText.setVisibility(View.VISIBLE);
            }
            // The row layout has these fields, but this adapter never fills them, so every bind
            // hides them.
            holder.termslayer.setVisibility(View.GONE);
            holder.deposit_amount_id.setVisibility(View.GONE);
            holder.perday.setVisibility(View.GONE);
            holder.Type.setVisibility(View.GONE);
            holder.icu.setVisibility(View.GONE);
            holder.deposit.setVisibility(View.GONE);
            holder.bedsHolder.setVisibility(View.GONE);
            holder.priceHolder.setVisibility(View.GONE);
            // Html.fromHtml renders tags and entities in the name, and a null name shows as empty.
            holder.name.setText(Html.fromHtml(Objects.toString(diagnosticMainPOJO.get(position).getName(), "")));
            holder.address.setText((diagnosticMainPOJO.get(position).getAddress()));
            // A null type makes this call throw; the outer catch absorbs it, and the rest of the
            // row, including its listeners, stays unbound.
            if (type.equalsIgnoreCase("city")) {
                holder.distance.setVisibility(View.GONE);
            } else {
                holder.distance.setVisibility(View.VISIBLE);
                holder.distance.setText((diagnosticMainPOJO.get(position).getDistance()));
            }
            // Only "image" and "video", in any case, set a picture of their own and a click
            // listener. Any other or missing file type shows ni_image, so a recycled holder keeps
            // no earlier picture or tap.
            holder.HospiImage.setOnClickListener(null);
            // The literal is the receiver, so the match is case-insensitive and tolerates null:
            // "IMAGE" matches, and null falls through to the last branch.
            if ("image".equalsIgnoreCase(fileType)) {

                // A null or an empty URL both show ni_image and leave no click listener on the
                // picture.
                if (diagnosticMainPOJO.get(position).getImageUrl() != null) {
                    if (!diagnosticMainPOJO.get(position).getImageUrl().isEmpty()) {
                        Picasso.get().load(diagnosticMainPOJO.get(position).getImageUrl()).into(holder.HospiImage);
                        holder.HospiImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The URL is read at tap time from whichever item is at this
                                // position in the current list.
                                IOUtils.photoZoom(ctx, diagnosticMainPOJO.get(position).getImageUrl());
                            }
                        });
                    } else {
                        Picasso.get().load(R.drawable.ni_image).into(holder.HospiImage);
                    }

                } else {
                    Picasso.get().load(R.drawable.ni_image).into(holder.HospiImage);
                }

            } else if ("video".equalsIgnoreCase(fileType)) {
                // The picture comes from the adapter-wide videoImg, while a tap plays the item's
                // own image_url, which holds the video address for video rows.
                if (videoImg != null) {
                    if (!videoImg.isEmpty()) {
                        Picasso.get().load(videoImg).into(holder.HospiImage);
                        holder.HospiImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(ctx, VideoPlayerActivity.class);
                                // The item's image_url is passed under the extra key "videoUrl".
                                intent.putExtra("videoUrl", diagnosticMainPOJO.get(position).getImageUrl());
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
            // Every value is read at tap time. A null contact makes equalsIgnoreCase throw, the
            // inner catch absorbs it, and the tap does nothing.
            holder.call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        mobileNo = diagnosticMainPOJO.get(position).getContact();
                        module_id = diagnosticMainPOJO.get(position).getDiagnosticId();
                        module_type_id = diagnosticMainPOJO.get(position).getDiagnosticModuleId();
                        // An empty contact only shows a toast, with no callback and no call
                        // report.
                        if (mobileNo.equalsIgnoreCase("")) {
                            Toast.makeText(ctx, R.string.mobile_no_not_available, Toast.LENGTH_SHORT).show();
                        } else {
                            // The call is reported only after the callback gets the number, and
                            // both steps are skipped when mCallback is null.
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

                public void onClick(View v) {
                    try {
                        // For latitude "12.97" and longitude "77.59", this gives
                        // google.navigation:q=12.97,77.59. A null coordinate becomes the text
                        // "null".
                        Uri gmmIntentUri = Uri.parse("google.navigation:q=" + latitude + "," + longitude);
                        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                        // setPackage limits the intent to that one app. If the app is missing,
                        // startActivity throws ActivityNotFoundException, the catch absorbs it,
                        // and the tap does nothing.
                        mapIntent.setPackage("com.google.android.apps.maps");
                        ctx.startActivity(mapIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // The whole row and the tests area (rlTests) both open TestList1 with the same
            // diagnosticID extra, read at tap time.
            holder.row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Intent intent = new Intent(ctx, TestList1.class);
                        intent.putExtra("diagnosticID", diagnosticMainPOJO.get(position).getDiagnosticId());
                        ctx.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            });
            holder.rlTests.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Intent intent = new Intent(ctx, TestList1.class);
                        intent.putExtra("diagnosticID", diagnosticMainPOJO.get(position).getDiagnosticId());
                        ctx.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Counts whichever list is current: the constructor's copy, or the list last given to
     * setDataSet.
     */
    @Override
    public int getItemCount() {
        // returns the number of items in the list of items
        return diagnosticMainPOJO.size();
    }

    /**
     * Implemented by the hosting Context. It receives only the non-empty contact numbers from call
     * taps.
     */
    public interface CallbackInterface {

        void onHandleSelection(String mobileNo);
    }

    // the inner class which is used as the generic viewholder
    public static class RecyclerViewHolder extends RecyclerView.ViewHolder {
        // Basic implementation. Declare the view elements here.
        public TextView name, address, city, distance, picu, nicu, icu, Type, deposit_amount_id, perday, offerText, deposit;
        LinearLayout termslayer, bedsHolder, priceHolder;
        RelativeLayout map, row, rlTests;
        ImageButton call;
        ImageView HospiImage;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            // Find the views on the rowlayout and associate here.
            HospiImage = itemView.findViewById(R.id.HospiImage);
            row = itemView.findViewById(R.id.row);
            // Some field names differ from the layout ids: name is R.id.title, address is
            // R.id.genre, city is R.id.address, distance is R.id.textLocate, and map is
            // R.id.imagebutton1.
            name = itemView.findViewById(R.id.title);
            rlTests = itemView.findViewById(R.id.rlTests);
            address = itemView.findViewById(R.id.genre);
            city = itemView.findViewById(R.id.address);
            distance = itemView.findViewById(R.id.textLocate);
            map = itemView.findViewById(R.id.imagebutton1);
            icu = itemView.findViewById(R.id.ICU_price_id);
            Type = itemView.findViewById(R.id.Type_id);
            deposit_amount_id = itemView.findViewById(R.id.deposit_amount_id);
            perday = itemView.findViewById(R.id.perday);
            offerText = itemView.findViewById(R.id.offerText);
            deposit = itemView.findViewById(R.id.deposit_price_id);
            call = itemView.findViewById(R.id.btn_call);
            termslayer = itemView.findViewById(R.id.termslayer);
            bedsHolder = itemView.findViewById(R.id.bedsHolder);

            priceHolder = itemView.findViewById(R.id.priceHolder);
        }
    }


}
