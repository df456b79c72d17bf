/*
 * Shows a list of cities in a searchable RecyclerView and, on a tap, hands the chosen city to
 * whichever screen moduleType names. Two references start on the same list given to the
 * constructor. mArrayList stays the full source, while allCityPOJOList is what rows bind to and
 * what getItemCount counts. The Filter builds a narrowed list from mArrayList and swaps it into
 * allCityPOJOList. A click writes the city name into that screen's static cityNameTV, starts its
 * city lookup with the id, then dismisses its static city dialog, so those statics must be set up
 * before a row is tapped.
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

import com.minelix.R;
import com.minelix.Utilities.MyLog;
import com.minelix.activities.CityAmbulance;
import com.minelix.activities.CityDigno;
import com.minelix.activities.CityHospitalActivity;
import com.minelix.activities.CityMedical;
import com.minelix.activities.CitySpecialistActivity;

import java.util.ArrayList;
import java.util.List;

public class AllCityListRecyclerAdapter extends RecyclerView.Adapter<AllCityListRecyclerAdapter.RecyclerViewHolder> implements Filterable {

    Context ctx;
    /**
     * Full list from the constructor; filtering searches it and an empty query restores it.
     */
    private List<AllCityPOJO> mArrayList;

    /**
     * Rows bound and counted; starts as the same list as mArrayList and is replaced by each
     * published filter result.
     */
    private List<AllCityPOJO> allCityPOJOList;
    /**
     * Selects the target screen on click, compared ignoring case; a value other than the five
     * handled names makes a click only log the city.
     */
    private String moduleType;

    public AllCityListRecyclerAdapter(List<AllCityPOJO> cityPOJOS, String moduleType, Context ctx) {
        this.allCityPOJOList = cityPOJOS;
        this.mArrayList = cityPOJOS;
        this.moduleType = moduleType;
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
            holder.cityNameTV.setText(allCityPOJOList.get(position).getName().toString());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        // Reads from allCityPOJOList at the bound position, so after filtering it
                        // picks the city from the narrowed list, not the full one.
                        String cityName = allCityPOJOList.get(position).getName().toString();
                        String cityid = allCityPOJOList.get(position).getId().toString();
                        MyLog.i("CITY@@@@@@@@@", cityName + cityid);

                        // Each branch does the same three steps on a different screen class: show
                        // the name, load data for the id, then close the picker dialog.
                        if (moduleType.equalsIgnoreCase("Hospital")) {
                            CityHospitalActivity.cityNameTV.setText(cityName);
                            CityHospitalActivity.getCityHospital(cityid);
                            CityHospitalActivity.dialogCityFilter.dismiss();
                        } else if (moduleType.equalsIgnoreCase("Ambulance")) {
                            CityAmbulance.cityNameTV.setText(cityName);
                            CityAmbulance.getCityAmbulance(cityid);
                            CityAmbulance.dialogCityFilter.dismiss();
                        } else if (moduleType.equalsIgnoreCase("Medical")) {
                            CityMedical.cityNameTV.setText(cityName);
                            CityMedical.getCityMedical(cityid);
                            CityMedical.dialogCityFilter.dismiss();
                        } else if (moduleType.equalsIgnoreCase("Diagnostic")) {
                            CityDigno.cityNameTV.setText(cityName);
                            CityDigno.getCityDiagnostic(cityid);
                            CityDigno.dialogCityFilter.dismiss();
                        } else if (moduleType.equalsIgnoreCase("Specialist")) {
                            CitySpecialistActivity.cityNameTV.setText(cityName);
                            CitySpecialistActivity.getCitySpecialist(cityid);
                            CitySpecialistActivity.dialogCityFilter.dismiss();
                        }
                    } catch (Exception e) {
                        // Any failure in the click, such as a null name or an unset static, is
                        // printed and the remaining steps are skipped.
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
        // The query is matched, ignoring case, against the city's name. Filtering runs on a
        // worker thread, so it leaves allCityPOJOList alone: only publishResults, on the main
        // thread, changes the rows shown.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Fallback if the try block throws, for example on a null query: the rows already
                // shown stay as they are.
                List<AllCityPOJO> shownList = allCityPOJOList;
                try{
                    String charString = charSequence.toString();
                    // An empty query returns the full list, so clearing the search box brings back
                    // every city.
                    if (charString.isEmpty()) {
                        shownList = mArrayList;
                    } else {

                        ArrayList<AllCityPOJO> filteredList = new ArrayList<>();
                        // Example: the query "Pu" becomes "pu", so a city named "Pune" ("pune") is
                        // kept and "Delhi" is not; the order of mArrayList is preserved.
                        for (AllCityPOJO city : mArrayList) {
                            // String.valueOf turns a null name into the text "null" instead of
                            // throwing.
                            String searchedData = String.valueOf(city.getName()).toLowerCase();
                            if (searchedData.contains(charString.toLowerCase())) {
                                filteredList.add(city);
                            }
                        }

                        shownList = filteredList;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // publishResults assigns this list and redraws.
                FilterResults filterResults = new FilterResults();
                filterResults.values = shownList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                allCityPOJOList = (ArrayList<AllCityPOJO>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemCount() {
        return allCityPOJOList.size();
    }

    /**
     * Holds the row's single name text view, looked up once when the row is created.
     */
    public static class RecyclerViewHolder extends RecyclerView.ViewHolder {

        TextView cityNameTV;

        public RecyclerViewHolder(View view) {
            super(view);
            cityNameTV = view.findViewById(R.id.cityNameTV);
        }
    }
}
