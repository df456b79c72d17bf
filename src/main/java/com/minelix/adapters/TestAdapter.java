/*
 * Shows Master test entries with name, actual price and offer price, and narrows them by a
 * case-insensitive substring search on the test name. The full list sits in a static field, while
 * binding, counting and taps all read mFilteredList. Each filter run rebuilds that filtered list
 * from the full one. A tap stores the row's id and name in static fields and forwards the tap to a
 * listener that each holder keeps through a weak reference.
 */
package com.minelix.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.minelix.R;
import com.minelix.models.Master;
import com.minelix.models.RecyclerTouchListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class TestAdapter extends RecyclerView.Adapter<TestAdapter.MyViewHolder> implements Filterable {
    /**
     * Static, so building a new adapter replaces the list that every existing instance's filter
     * searches.
     */
    public static List<Master> itemsList;
    public static String user_id,name1;
    public static String frag_name;
    public static String OrdrId;
    String id = null;

    String add = null, time = null;

    public static String whats_number, gmail, fb_page, twitter_page, linkedin_page, website, insta_page;
    Context context;
    /**
     * Starts as the same object as itemsList; publishResults swaps in a fresh list, so filtering
     * never alters itemsList.
     */
    private List<Master> mFilteredList;
    private final RecyclerTouchListener.ClickListener listener;

    public TestAdapter(List<Master> itemsList, String frag_name, RecyclerTouchListener.ClickListener listener) {
        this.listener = listener;
        this.itemsList = itemsList;
        mFilteredList = itemsList;
        this.frag_name = frag_name;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_test, parent, false);

        return new MyViewHolder(itemView, listener);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView name, act, offer, pass;
        RelativeLayout layout;
        LinearLayout l1;
        Context context;
        /**
         * The adapter keeps its own final, strong reference to the same listener, so this
         * reference cannot clear while the adapter is reachable.
         */
        WeakReference<RecyclerTouchListener.ClickListener> listenerRef;

        public MyViewHolder(View view, RecyclerTouchListener.ClickListener listener) {
            super(view);

            context = view.getContext();
            listenerRef = new WeakReference<>(listener);
            name = view.findViewById(R.id.testname);
            act = view.findViewById(R.id.actual_price);
            offer = view.findViewById(R.id.offer_price);
            l1 = view.findViewById(R.id.l1);


            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {


            // A tap stores the chosen row's id and name in the static fields, replacing any
            // earlier selection, and reports the tap to the given listener.
            user_id = mFilteredList.get(getAdapterPosition()).getD_id();
            name1 = mFilteredList.get(getAdapterPosition()).getD_name();
            if (listenerRef.get() != null) {
                listenerRef.get().onClick(v, getAdapterPosition());
            }
        }


    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Any exception while filling the row is swallowed, leaving the row partly filled with no
        // log.
        try {
            Master master = mFilteredList.get(position);


            // The l1 section is hidden on every row.
            holder.l1.setVisibility(View.GONE);
            holder.name.setText(master.getTest_name());
            holder.act.setText(master.getActual_price());
            holder.offer.setText(master.getOffer_price());


        } catch (Exception e) {

        }
    }


    @Override
    public int getItemCount() {
        //return the size of the dataset.
        return mFilteredList.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // performFiltering runs on the Filter's worker thread; a null constraint throws at
                // toString.
                String text = charSequence.toString();
                List<Master> outputList = new ArrayList<>();
                if (text.isEmpty()) {
                    outputList.addAll(itemsList);
                } else {
                    // Only the pattern is trimmed, so "  " is not empty, becomes "" here, and
                    // matches every row, since contains("") is always true.
                    String filterPattern = charSequence.toString().toLowerCase().trim();
                    for (Master row : itemsList) {
                        // Both logs run once per row on every non-empty search.
                        Log.e("text", text);
                        Log.e("text", row.getTest_name());
                        if (row.getTest_name().toLowerCase().contains(filterPattern)) {
                            outputList.add(row);
                        }
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = outputList;

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the UI thread and copies the results into a new list, so the worker's
                // list is not shared with binding.
                mFilteredList = new ArrayList<>();
                mFilteredList.addAll((List<Master>) filterResults.values);
                Log.e("size", "=" + mFilteredList.size());
                notifyDataSetChanged();
            }
        };
    }


}
