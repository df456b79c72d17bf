/*
 * Shows rows of bed data, giving each bed's name, availability and its two cost values, taken from
 * the list passed to the constructor. That list is stored in a static field, so constructing
 * another bedAdapter replaces the data every existing instance binds and counts.
 */
package com.minelix.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.minelix.R;
import com.minelix.models.beddata;

import java.util.List;

public class bedAdapter extends RecyclerView.Adapter<bedAdapter.ViewHolder> {
    public static List<beddata> itemsList;
    public static List<beddata> data;
    private int rowLayout;
    private Context context;
    String s2;

    public bedAdapter(List<beddata> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_bed, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Each getter's value is set on its view as it is, with no formatting; TextView shows a
        // null value as empty text.
        holder.bedName1.setText(data.get(position).getBedName());
        holder.availrow1.setText(data.get(position).getAvailability());
        holder.withventirow1.setText(data.get(position).getCostVenti());
        holder.withoutrow1.setText(data.get(position).getCostwithouventi());

    }


    /**
     * Counts the static list, which is the one most recently passed to any bedAdapter constructor.
     */
    @Override
    public int getItemCount() {

        //return the size of the dataset.
        return data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView BillAmt;
        TextView bedName1,availrow1,withventirow1,withoutrow1;
        RelativeLayout billRow;
        Context context;

        public ViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            bedName1 =  itemView.findViewById(R.id.bedName1);
            availrow1 =  itemView.findViewById(R.id.availrow1);
            withventirow1 =  itemView.findViewById(R.id.withventirow1);
            withoutrow1 =  itemView.findViewById(R.id.withoutrow1);
        }

        @Override
        public void onClick(View view) {
            view.getId();
        }
    }
}
