/*
 * Lists specialities in a searchable RecyclerView, reusing the city row layout, and on a tap
 * stores the choice in MainActivity's static fields. mArrayList keeps the full list from the
 * constructor, and specialityPOJOList holds the rows shown; the Filter narrows from the first and
 * publishes into the second. A click saves the id and name, closes MainActivity's speciality
 * dialog, then calls its alertSpecialist, and MainActivity's statics must exist before a row is
 * tapped.
 */
package com.minelix.AllCity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.minelix.HospitalModule.SpecialityPOJO;
import com.minelix.MainActivity;
import com.minelix.R;
import com.minelix.Utilities.MyLog;

import java.util.ArrayList;
import java.util.List;

public class SpecialityListRecyclerAdapter extends RecyclerView.Adapter<SpecialityListRecyclerAdapter.RecyclerViewHolder> implements Filterable {

    Context ctx;
    /**
     * Full list from the constructor; each query is matched against it and an empty query brings
     * it back.
     */
    private List<SpecialityPOJO> mArrayList;

    /**
     * Rows currently bound and counted; shares the constructor's list until a filter result
     * replaces it.
     */
    private List<SpecialityPOJO> specialityPOJOList;

    public SpecialityListRecyclerAdapter(List<SpecialityPOJO> specialityPOJOS, Context ctx) {
        this.specialityPOJOList = specialityPOJOS;
        this.mArrayList = specialityPOJOS;
        this.ctx = ctx;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_city, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, final int position) {
        try {
            // The speciality name is shown in the view named cityNameTV, since the row layout is
            // the one used for cities.
            holder.cityNameTV.setText(specialityPOJOList.get(position).getName());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        // Read at the bound position of the shown list, so a filtered list yields
                        // the item the user saw.
                        String specialityName = specialityPOJOList.get(position).getName();
                        String specialityId = specialityPOJOList.get(position).getId();
                        MyLog.i("NAME@@@@@@@@@", specialityName + specialityId);

                        // The id and name are stored first, so they already hold the new choice
                        // when dismiss and alertSpecialist run.
                        MainActivity.selectedSpecialityIDTxt = specialityId;
                        MainActivity.selectedSpecialityName = specialityName;
                        MainActivity.dialogSpecialityType.dismiss();
                        MainActivity.alertSpecialist();
                    } catch (Exception e) {
                        // A failure here, such as an unset dialog, is printed and the later steps
                        // in the click are skipped.
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // This runs on a worker thread, so the rows shown change only in publishResults.
                List<SpecialityPOJO> shownList = specialityPOJOList;
                try{
                    String charString = charSequence.toString();
                    // An empty query shows every speciality again.
                    if (charString.isEmpty()) {
                        shownList = mArrayList;
                    } else {

                        ArrayList<SpecialityPOJO> filteredList = new ArrayList<>();
                        for (SpecialityPOJO speciality : mArrayList) {
                            // Matching runs on the lowercased displayed name.
                            String searchedData = String.valueOf(speciality.getName()).toLowerCase();
                            // Example: the query "CAR" becomes "car", which keeps "Cardiology" and
                            // drops "Neurology".
                            if (searchedData.contains(charString.toLowerCase())) {
                                filteredList.add(speciality);
                            }
                        }

                        shownList = filteredList;
                    }
                } catch (Exception e) {
                    // A null query makes toString throw; the catch keeps shownList as the rows
                    // already shown.
                    e.printStackTrace();
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = shownList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The published list replaces the shown rows on the main thread, and
                // notifyDataSetChanged rebinds every row.
                specialityPOJOList = (ArrayList<SpecialityPOJO>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemCount() {
        // Counts the shown list, so after filtering it is the number of matches.
        return specialityPOJOList.size();
    }

    public static class RecyclerViewHolder extends RecyclerView.ViewHolder {

        TextView cityNameTV;

        public RecyclerViewHolder(View view) {
            super(view);
            cityNameTV = view.findViewById(R.id.cityNameTV);
        }
    }
}
