package com.minelix.AmbulanceModule.AmbulanceChares;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.minelix.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class AmbulanceChargesListAdapter extends RecyclerView.Adapter<AmbulanceChargesListAdapter.RecyclerViewHolder> {
    private Context ctx;
    private ArrayList<com.minelix.AmbulanceModule.AmbulanceChares.ResultItem> ambulancePOJO;
    private String TAG = "AmbulanceChargesListAdapter";

    /**
     * this method returns the dataset that is the list of items to be displayed
     * @return the reference to the ArrayList of items
     */
    public ArrayList<com.minelix.AmbulanceModule.AmbulanceChares.ResultItem> getDataSet() {
        return ambulancePOJO;
    }

    /**
     * set the list of items that needs to be bound to the respective views
     * @param items the list of items to be bound
     */
    public void setDataSet(ArrayList<com.minelix.AmbulanceModule.AmbulanceChares.ResultItem> items) {
        this.ambulancePOJO = items;
        notifyDataSetChanged();
    }


    /**
     * Rows are drawn from the copy made here until setDataSet gives another list.
     */
    public AmbulanceChargesListAdapter(List<com.minelix.AmbulanceModule.AmbulanceChares.ResultItem> ambulancePOJO, Context context) {
        try{
            // The list is copied so that later changes to the caller's list do not alter rows
            // without a notify. A null list throws here, the exception is only printed, and
            // ambulancePOJO stays null.
            this.ambulancePOJO= new ArrayList<com.minelix.AmbulanceModule.AmbulanceChares.ResultItem>(ambulancePOJO);
            ctx=context;


        }catch (Exception e){
            e.printStackTrace();
        }


    }

    @Override
    public AmbulanceChargesListAdapter.RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // New inflated view is returned as ViewHolder object in the RecyclerView.Adapter
        // This performs the following tasks
        // creates view from xml resource
        // creates RecyclerViewHolder from the view
        // stores the reference of the children view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_ambulance_charges, parent, false);
        AmbulanceChargesListAdapter.RecyclerViewHolder rcv = new AmbulanceChargesListAdapter.RecyclerViewHolder(v);
        return rcv;
    }

    @Override
    public void onBindViewHolder(AmbulanceChargesListAdapter.RecyclerViewHolder holder, int position) {
        // data binding
        //  here we get data from the data structure
        // we set the data to the children views of the parent view
        try {
            // Html.fromHtml renders tags and entities in the name. A null name or cost shows as
            // empty, so a recycled holder keeps no text of another charge.
            holder.nameTV.setText(Html.fromHtml(Objects.toString(ambulancePOJO.get(position).getName(), "")));
            holder.costTV.setText(ambulancePOJO.get(position).getCost());


        }catch (Exception e){
            e.printStackTrace();
        }

    }


    /**
     * The count comes from the constructor's copy or the list given to setDataSet.
     */
    @Override
    public int getItemCount() {
        // returns the number of items in the list of items
        return ambulancePOJO.size();
    }


    // the inner class which is used as the generic viewholder
    public static class RecyclerViewHolder extends RecyclerView.ViewHolder {
        // Basic implementation. Declare the view elements here.
        public TextView nameTV;
        public TextView costTV;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            // Find the views on the rowlayout and associate here.
            nameTV = itemView.findViewById(R.id.nameTV);
            costTV = itemView.findViewById(R.id.costTV);


        }
    }

}
