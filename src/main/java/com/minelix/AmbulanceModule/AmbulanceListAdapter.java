/*
 * Binds ambulance rows with name, address, charge, optional distance and a picture, and wires
 * per-row buttons for calling, navigation and viewing charges. A call tap hands the number to the
 * host Activity through CallbackInterface, which the constructor gets by casting the Context, then
 * calls IOUtils.sendUserCallActionData with the row's ids. A charges tap saves the row's ambulance
 * id in a field, and showChargesDialog builds a dialog, stores its views in fields and calls
 * getAmbulanceCharges. That request's response reaches getAmbulanceChargesResponse, which writes
 * into those dialog fields and uses gson, so it depends on showChargesDialog having run first.
 */
package com.minelix.AmbulanceModule;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.minelix.AmbulanceModule.AmbulanceChares.AmbulanceChargesListAdapter;
import com.minelix.AmbulanceModule.AmbulanceChares.AmbulanceChargesPOJO;
import com.minelix.MainActivity;
import com.minelix.R;
import com.minelix.Utilities.IOUtils;
import com.minelix.Utilities.MyLog;
import com.minelix.Utilities.SharedPrefUtil;
import com.minelix.VideoPlayer.VideoPlayerActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AmbulanceListAdapter extends RecyclerView.Adapter<AmbulanceListAdapter.RecyclerViewHolder> {
    private Context ctx;
    /**
     * Number of the last row whose call button was tapped; empty until then.
     */
    public String mobileNo = "";
    /**
     * The value "city", matched ignoring case, hides the distance text; any other value shows it.
     */
    private String type = "";
    private String module_id = "";
    private Intent callIntent;
    private String module_type_id = "";

    /**
     * One cover image used for every video row, while each row's own URL is what plays.
     */
    private String videoImg = "";

    /**
     * Rebuilt on each charges tap, and the dialog view fields below point into the latest one.
     */
    public Dialog dialogCharges;
    private RecyclerView recyclerview;

    public LinearLayoutManager linearLayoutManager;
    private static Gson gson;
    private AmbulanceChargesPOJO ambulanceChargesPOJO;
    private TextView closeTV, valueTV;
    public ProgressBar progressBar;
    private RelativeLayout emptyHolder;
    private RelativeLayout mainHolder;
    private AmbulanceChargesListAdapter ambulanceChargesListAdapter;
    private IOUtils ioUtils;

    /**
     * Null when the Context does not implement CallbackInterface; then a call tap with a number
     * does nothing further.
     */
    private CallbackInterface mCallback;

    /**
     * Implemented by the host Activity to receive the number chosen by a call tap.
     */
    public interface CallbackInterface {
        public void onHandleSelection(String selectedMobile);
    }

    private String TAG = "AmbulanceListAdapter";
    /**
     * Set by a charges tap just before the dialog opens and sent as ambulance_id in the charges
     * request.
     */
    private String ambulanceId = "";

    public static class RecyclerViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public TextView address;
        public TextView description;
        public TextView amount;
        public TextView distance;
        public TextView contactNo;
        ImageButton call;
        ImageButton imagebutton5;
        ImageView HospiImage;
        public TextView chargesTV;

        public RecyclerViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.ambulanceName);
            address = view.findViewById(R.id.address);
            imagebutton5 = view.findViewById(R.id.imagebutton5);
            description = view.findViewById(R.id.ambulanceDescription);
            amount = view.findViewById(R.id.ambulanceCharge);
            call = view.findViewById(R.id.ambulanceCallBtn);
            distance = view.findViewById(R.id.ambulanceDistance);
            HospiImage = view.findViewById(R.id.HospiImage);

            chargesTV = view.findViewById(R.id.chargesTV);
        }
    }

    /**
     * Rows bound by the adapter: a copy made in the constructor, or the list passed to setDataSet.
     */
    private ArrayList<ResultItem> ambulancePOJO;

    public ArrayList<ResultItem> getDataSet() {
        return ambulancePOJO;
    }

    /**
     * Stores the given list itself, not a copy, and rebinds every row.
     */
    public void setDataSet(ArrayList<ResultItem> items) {
        this.ambulancePOJO = items;
        notifyDataSetChanged();
    }

    public AmbulanceListAdapter(List<ResultItem> ambulancePOJO, String type, Context ctx, String video_img) {
        try {
            // A null list makes the copy throw; the catch prints it and the assignments after it
            // in this block are skipped.
            this.ambulancePOJO = new ArrayList<>(ambulancePOJO);
            this.ctx = ctx;
            this.type = type;
            this.videoImg = video_img;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The cast throws ClassCastException when the Context is not a CallbackInterface; it
            // is logged and mCallback stays null.
            mCallback = (CallbackInterface) ctx;
        } catch (ClassCastException e) {
            Log.e("ListAdapter", "Must implement the CallbackInterface in the Activity", e);
        }
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, final int position) {
        try {
            // A new IOUtils on every bind; the call listener reads this field at tap time, so it
            // uses the latest one made.
            ioUtils = new IOUtils();
            // Captured as finals for the navigation listener, so a tap uses the coordinates read
            // at bind time.
            final String latitude = ambulancePOJO.get(position).getLatitude();
            final String longitude = ambulancePOJO.get(position).getLongitude();

            // The name may hold HTML markup; Objects.toString turns a null name into empty text
            // before parsing.
            holder.name.setText(Html.fromHtml(Objects.toString(ambulancePOJO.get(position).getName(), "")));
            holder.address.setText(ambulancePOJO.get(position).getAddress());
            holder.amount.setText(ambulancePOJO.get(position).getCharges());
            String fileType = ambulancePOJO.get(position).getFileType();

            // Both branches show the navigation button; only the visibility and text of the
            // distance differ.
            if (type.equalsIgnoreCase("city")) {
                holder.imagebutton5.setVisibility(View.VISIBLE);
                holder.distance.setVisibility(View.INVISIBLE);
            } else {
                holder.imagebutton5.setVisibility(View.VISIBLE);
                holder.distance.setVisibility(View.VISIBLE);
                holder.distance.setText(ambulancePOJO.get(position).getDistance());
            }

            // fileType picks the thumbnail. For images it is the row's own URL, which opens a zoom
            // on tap. For videos it is the shared videoImg cover, and a tap plays the row's URL. A
            // null or empty URL, or any other or missing file type, falls back to the placeholder
            // drawable with no tap, so a recycled row keeps no earlier one.
            holder.HospiImage.setOnClickListener(null);
            if ("image".equalsIgnoreCase(fileType)) {
                if (ambulancePOJO.get(position).getImageUrl() != null) {
                    if (!ambulancePOJO.get(position).getImageUrl().isEmpty()) {
                        Picasso.get().load(ambulancePOJO.get(position).getImageUrl()).into(holder.HospiImage);
                        holder.HospiImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                IOUtils.photoZoom(ctx, ambulancePOJO.get(position).getImageUrl());
                            }
                        });
                    } else {
                        Picasso.get()
                                .load(R.drawable.ni_image)
                                .into(holder.HospiImage);
                    }
                } else {
                    Picasso.get()
                            .load(R.drawable.ni_image)
                            .into(holder.HospiImage);
                }
            } else if ("video".equalsIgnoreCase(fileType)) {
                if (videoImg != null) {
                    if (!videoImg.isEmpty()) {
                        Picasso.get().load(videoImg).into(holder.HospiImage);
                        holder.HospiImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(ctx, VideoPlayerActivity.class);
                                // The URL reaches VideoPlayerActivity under the extra key
                                // videoUrl.
                                intent.putExtra("videoUrl", ambulancePOJO.get(position).getImageUrl());
                                ctx.startActivity(intent);
                            }
                        });
                    } else {
                        Picasso.get()
                                .load(R.drawable.ni_image)
                                .into(holder.HospiImage);
                    }
                } else {
                    Picasso.get()
                            .load(R.drawable.ni_image)
                            .into(holder.HospiImage);
                }
            } else {
                Picasso.get()
                        .load(R.drawable.ni_image)
                        .into(holder.HospiImage);
            }

            holder.call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // These are stored in fields at tap time, so they always hold the last
                        // tapped row's values.
                        mobileNo = ambulancePOJO.get(position).getContact();
                        module_id = ambulancePOJO.get(position).getAmbulanceId();
                        module_type_id = ambulancePOJO.get(position).getAmbulanceModuleId();

                        // An empty contact only shows a toast; a null contact throws here and the
                        // catch below prints it.
                        if (mobileNo.equalsIgnoreCase("")) {
                            Toast.makeText(ctx, R.string.mobile_no_not_available, Toast.LENGTH_SHORT).show();
                        } else if (mCallback != null) {
                            mCallback.onHandleSelection(mobileNo);

                            // Reached only when a number exists and a callback is set, so taps
                            // with no number send nothing.
                            ioUtils.sendUserCallActionData(module_id, module_type_id, ctx);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            holder.imagebutton5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Example: latitude 18.5 and longitude 73.8 give
                        // google.navigation:q=18.5,73.8; the intent is limited to the Google Maps
                        // app, and if no app takes it startActivity throws and the catch prints
                        // it.
                        Uri uri = Uri.parse("google.navigation:q=" + latitude + "," + longitude);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.setPackage("com.google.android.apps.maps");
                        ctx.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            holder.chargesTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Saved in a field first because getAmbulanceCharges reads ambulanceId
                        // rather than taking a parameter.
                        ambulanceId = ambulancePOJO.get(position).getAmbulanceId();
                        showChargesDialog(ctx);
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
     * Makes a new non-cancelable dialog on each call, so only closeTV closes it. Its views are
     * looked up and stored before the request starts, because the request and its response write
     * into them.
     */
    public void showChargesDialog(Context context) {
        try {
            dialogCharges = new Dialog(context);
            dialogCharges.setContentView(R.layout.dialog_charges);
            dialogCharges.setCancelable(false);
            gson = new Gson();
            recyclerview = dialogCharges.findViewById(R.id.recyclerview);
            recyclerview.setHasFixedSize(true);
            // The layout manager uses the adapter's ctx, while the dialog itself uses the context
            // argument.
            linearLayoutManager = new LinearLayoutManager(ctx);
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerview.setLayoutManager(linearLayoutManager);

            progressBar = dialogCharges.findViewById(R.id.progressBar);
            closeTV = dialogCharges.findViewById(R.id.closeTV);

            emptyHolder = dialogCharges.findViewById(R.id.emptyHolder);
            mainHolder = dialogCharges.findViewById(R.id.mainHolder);

            closeTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        dialogCharges.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Runs after progressBar, both holders and recyclerview are assigned, and before show,
            // so the progress bar is already visible when the dialog appears.
            getAmbulanceCharges();

            // Copies the window's current attributes, then sets full screen width and a height
            // that fits the content.
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            Window window = dialogCharges.getWindow();
            lp.copyFrom(window.getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);

            // Transparent window background so the dialog layout's own background shows
            dialogCharges.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialogCharges.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return ambulancePOJO.size();
    }

    /**
     * Shows the progress bar, then POSTs a JSON body with the action, the saved language code,
     * MainActivity.ambu_cat as the ambulance type and the tapped ambulanceId.
     */
    public void getAmbulanceCharges() {
        try {
            progressBar.setVisibility(View.VISIBLE);
            IOUtils ioUtils = new IOUtils();
            JSONObject jsonObject = new JSONObject();
            String langCode = SharedPrefUtil.getSelectedLanguageCode(ctx);
            try {
                jsonObject.put("action", "getAmbulanceCost");
                jsonObject.put("lang_code", langCode);
                jsonObject.put("ambulance_type_id", MainActivity.ambu_cat);
                jsonObject.put("ambulance_id", ambulanceId);
                MyLog.i(TAG + "JSON CREATED@@@@@", jsonObject.toString());
            } catch (JSONException e) {
                // A failed put is only printed; the request is still sent with whatever fields
                // were added before it.
                e.printStackTrace();
            }
            ioUtils.sendCommonJSONObjectRequest(Request.Method.POST, TAG, ctx, "https://backoffice.example/admin/service_live_v2.php", jsonObject,
                    new IOUtils.VolleyCallback() {
                        @Override
                        public void onSuccess(String result) {
                            try {
                                MyLog.i(TAG + "Response#######", result);
                                // The raw response text goes to getAmbulanceChargesResponse, which
                                // also hides the progress bar.
                                getAmbulanceChargesResponse(result);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, new IOUtils.VolleyFailureCallback() {
                        @Override
                        public void onFailure(String result) {
                            // On failure the progress bar is hidden and a generic toast is shown;
                            // the dialog stays open with its views unchanged.
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(ctx, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects a JSON object with a result array. A missing result or bad JSON lands in the catch,
     * which hides the progress bar and shows a toast.
     */
    public void getAmbulanceChargesResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.getJSONArray("result");
            valueTV = new TextView(ctx);
            // Cleared on every response so repeated responses do not stack empty-state messages.
            emptyHolder.removeAllViews();
            // An empty JSONArray serialises to exactly "[]", so this branch runs only for a
            // zero-length result.
            if (jsonArray.toString().equalsIgnoreCase("[]")) {
                mainHolder.setVisibility(View.GONE);
                emptyHolder.setVisibility(View.VISIBLE);
                valueTV.setText(R.string.no_nearby_ambulances);
                valueTV.setGravity(Gravity.CENTER);
                valueTV.setLayoutParams(new RelativeLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
                emptyHolder.addView(valueTV);
            } else {
                emptyHolder.setVisibility(View.GONE);
                mainHolder.setVisibility(View.VISIBLE);
                // The same text is parsed again with gson into the POJO, whose result list feeds a
                // new charges adapter.
                ambulanceChargesPOJO = gson.fromJson(response, AmbulanceChargesPOJO.class);

                ambulanceChargesListAdapter = new AmbulanceChargesListAdapter(ambulanceChargesPOJO.getResult(), ctx);
                recyclerview.setAdapter(ambulanceChargesListAdapter);
                ambulanceChargesListAdapter.notifyDataSetChanged();
            }
            // Hidden in both branches once the views are updated.
            progressBar.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
            progressBar.setVisibility(View.GONE);
            Toast.makeText(ctx, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
        }
    }
}
