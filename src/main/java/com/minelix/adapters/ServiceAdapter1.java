/*
 * Shows a list of AmenetiesData in a RecyclerView, one service_row per item with its id and name.
 * When type is "Amenities", each row's checkbox flips the item's selected flag in place; for any
 * other type the checkbox is hidden. The list lives in its own static field, separate from
 * ServiceAdapter's, so the two adapters keep independent lists, and building another
 * ServiceAdapter1 replaces this one for every instance.
 */
package com.minelix.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.minelix.R;
import com.minelix.models.AmenetiesData;

import java.util.List;

public class ServiceAdapter1  extends RecyclerView.Adapter<ServiceAdapter1.ViewHolder> {

    /**
     * Static, so it is shared by all ServiceAdapter1 instances and rewritten by each constructor.
     */
    public static List<AmenetiesData> data;
    public static List<AmenetiesData> itemsList;
    private int rowLayout;
    private Context context;
    String type;
    String text;

    /**
     * The list is stored as given, so selection changes act on the caller's own objects.
     */
    public ServiceAdapter1(List<AmenetiesData> data, Context context,String type) {
        this.data = data;
        this.type=type;
        this.context = context;

    }

    @Override
    public ServiceAdapter1.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.service_row, parent, false);
        return new ServiceAdapter1.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        holder.SNO.setText(data.get(position).getAminity_id());

        holder.Ameneties.setText(data.get(position).getAminity_name());

        // type must not be null; "Amenities", in any case, enables selection.
        if(type.equalsIgnoreCase("Amenities")){
            // The tag and the tick are refreshed on each bind, so a recycled holder shows and
            // toggles the item it currently shows.
            holder.AmenetiesId.setTag(position);
            holder.AmenetiesId.setChecked(data.get(position).isSelected());
            // Toggle the selection of the tapped amenity
            holder.AmenetiesId.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position comes from the tag at tap time: a holder bound to position 2
                    // and later to position 5 carries tag 5, so the tap flips item 5.
                    Integer pos = (Integer)  holder.AmenetiesId.getTag();
                    if (data.get(pos).isSelected()) {
                        data.get(pos).setSelected(false);
                    } else {
                        data.get(pos).setSelected(true);
                    }
                }
            });
        }else{
            // Visibility is changed only here and type is fixed per adapter, so every holder of a
            // non-amenity list stays hidden.
            holder.AmenetiesId.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Counts the static list, so it reflects whichever list the latest constructor stored.
        return data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView SNO, Ameneties;
        CheckBox AmenetiesId;
        RelativeLayout Layout;
        Context context;
        ImageView doneImage;

        public ViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            SNO =  itemView.findViewById(R.id.SNO);
            Ameneties =  itemView.findViewById(R.id.SName);
            AmenetiesId =  itemView.findViewById(R.id.SId);
            // In Amenities mode, onBindViewHolder replaces this listener with the toggle on each
            // bind.
            AmenetiesId.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();

            switch (id) {

                case R.id.SId:

                    break;

            }
        }
    }



}
