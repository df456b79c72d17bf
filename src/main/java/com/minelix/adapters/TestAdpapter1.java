/*
 * Lists diagnostic test results with name and both prices, and filters them by test name without
 * regard to case. Each search scans exampleListFull, a snapshot copied at construction. Matches
 * are written back into exampleList, which is the caller's own list object, by clearing and
 * refilling it in place.
 */
package com.minelix.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.minelix.Diagnostic.DiagnosticTestDetails.ResultItem;
import com.minelix.R;

import java.util.ArrayList;
import java.util.List;

public class TestAdpapter1 extends RecyclerView.Adapter<TestAdpapter1.ExampleViewHolder> implements Filterable {
    private List<ResultItem> exampleList;
    private List<ResultItem> exampleListFull;
    private Context ctx;

    public TestAdpapter1(List<ResultItem> exampleList, Context ctx) {
        this.exampleList = exampleList;
        this.ctx = ctx;
        // Snapshot of the starting items; items added to the caller's list later are never
        // searched.
        exampleListFull = new ArrayList<>(exampleList);
    }

    @Override
    public ExampleViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_test, parent, false);

        return new ExampleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ExampleViewHolder holder, int i) {
        ResultItem model = exampleList.get(i);

        holder.name.setText(model.getTestName());
        // For an actual cost of "800" the text is a space, the rs string, a space, then 800; the
        // offer line follows the same pattern.
        holder.act.setText(" " + ctx.getResources().getString(R.string.rs) + " " + model.getActualCost());
        holder.offer.setText(" " + ctx.getResources().getString(R.string.rs) + " " + model.getDiscountCost());
    }

    @Override
    public int getItemCount() {
        return exampleList.size();
    }

    @Override
    public Filter getFilter() {
        return exampleFilter;
    }

    /**
     * Created once with the adapter, so getFilter hands out the same Filter object on every call.
     */
    private Filter exampleFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<ResultItem> filteredList = new ArrayList<>();

            // A null or empty constraint restores every item; whitespace alone trims to "" and
            // also matches every item.
            if (constraint == null || constraint.length() == 0) {
                filteredList.addAll(exampleListFull);
            } else {
                String filterPattern = constraint.toString().toLowerCase().trim();

                for (ResultItem item : exampleListFull) {
                    if (item.getTestName().toLowerCase().contains(filterPattern)) {
                        filteredList.add(item);
                    }
                }
            }

            FilterResults results = new FilterResults();
            results.values = filteredList;

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Clears and refills the caller's list in place, so the caller's list object also
            // holds only the matches after each search.
            exampleList.clear();
            exampleList.addAll((List) results.values);
            notifyDataSetChanged();
        }
    };

    class ExampleViewHolder extends RecyclerView.ViewHolder {
        public TextView name, act, offer, pass;
        LinearLayout l1;

        ExampleViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.testname);
            act = itemView.findViewById(R.id.actual_price);
            offer = itemView.findViewById(R.id.offer_price);
        }
    }
}
