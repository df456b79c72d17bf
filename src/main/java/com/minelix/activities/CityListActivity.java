package com.minelix.activities;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.minelix.AllCity.AllCityListRecyclerAdapter;
import com.minelix.AllCity.AllCityPOJO;
import com.minelix.R;
import com.minelix.Utilities.IOUtils;
import com.minelix.Utilities.MyLog;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A provider list for a city picked from dialogCityFilter, which opens with the screen and again
 * on tapping cityNameTV. AllCityListRecyclerAdapter, built with this screen's module, sets
 * cityNameTV, calls the subclass's static load for the city and dismisses the dialog. The static
 * fields are shared by the five city screens and belong to the one created last.
 */
public abstract class CityListActivity extends ProviderListActivity {

    public static TextView cityNameTV;
    public static Dialog dialogCityFilter;
    /** The city screen created last, on which the subclasses' static loads run. */
    protected static CityListActivity screen;
    private final String module;
    private ProgressBar progressBar;
    private AllCityListRecyclerAdapter allCityListRecyclerAdapter;

    /** The module names the screen to getCityList and to AllCityListRecyclerAdapter. */
    protected CityListActivity(int layout, String module) {
        super(layout);
        this.module = module;
    }

    /** The filter_id sent with getCityList, or null to send none. */
    protected abstract String filterId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            screen = this;
            cityNameTV = findViewById(R.id.cityNameTV);
            cityNameTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        dialogCityFilter.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            showCityDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the city dialog once, loads its cities and shows it. The search field filters the
     * list as it is typed.
     */
    private void showCityDialog() {
        try {
            dialogCityFilter = new Dialog(this);
            dialogCityFilter.setContentView(R.layout.dialog_city_filter);
            RecyclerView cityRecyclerView = dialogCityFilter.findViewById(R.id.recyclerview);
            cityRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            progressBar = dialogCityFilter.findViewById(R.id.progressBar);
            SearchView searchView = dialogCityFilter.findViewById(R.id.search);
            TextView closeHolder = dialogCityFilter.findViewById(R.id.closeHolder);

            getCityList(cityRecyclerView);

            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    try {
                        if (allCityListRecyclerAdapter != null)
                            allCityListRecyclerAdapter.getFilter().filter(newText);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return false;
                }
            });

            closeHolder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogCityFilter.dismiss();
                }
            });

            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            Window window = dialogCityFilter.getWindow();
            lp.copyFrom(window.getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            dialogCityFilter.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * POSTs action "getCityList" for this screen's module and filterId (none when null), and lists
     * the cities in the dialog.
     */
    private void getCityList(final RecyclerView cityRecyclerView) {
        try {
            progressBar.setVisibility(View.VISIBLE);
            post("getCityList", new IOUtils.VolleyCallback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        MyLog.i(tag + "CityList#######", response);
                        JSONArray jsonArray = new JSONObject(response).getJSONArray("result");
                        ArrayList<AllCityPOJO> cities = gson.fromJson(jsonArray.toString(), new TypeToken<ArrayList<AllCityPOJO>>() {}.getType());
                        allCityListRecyclerAdapter = new AllCityListRecyclerAdapter(cities, module, CityListActivity.this);
                        cityRecyclerView.setAdapter(allCityListRecyclerAdapter);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    progressBar.setVisibility(View.GONE);
                }
            }, new IOUtils.VolleyFailureCallback() {
                @Override
                public void onFailure(String msg) {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(CityListActivity.this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                }
            }, "module", module, "filter_id", filterId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
