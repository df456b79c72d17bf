package com.minelix.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.minelix.Constants;
import com.minelix.R;
import com.minelix.activities.HospitalRegistration;
import com.minelix.activities.ServiceActivity;
import com.minelix.adapters.bedAdapter;
import com.minelix.models.beddata;

/**
 * Hospital registration form with its beds. A bed of the chosen type joins Constants.bedList. With
 * every field filled and at least one bed, Next saves the fields in "Pref1" under the keys
 * ServiceActivity reads and opens it, which registers the hospital, then each bed, and empties the list.
 */
public class HospiFragment extends Fragment implements View.OnClickListener {
    static final int[] FIELDS = {R.id.hospiName, R.id.OwnerEmail, R.id.hospiCon, R.id.hospiPincode, R.id.hospiCity,
            R.id.hospiAdd, R.id.hospiOwnerCon, R.id.hospiOwnerName, R.id.HospiUserName, R.id.Hospipassword};
    static final String[] KEYS = {"hospiName1", "OwnerEmail1", "hospiCon1", "hospiPincode1", "hospiCity1",
            "hospiAdd1", "hospiOwnerCon1", "hospiOwnerName1", "HospiUserName1", "Hospipassword1"};
    // A bed's number, deposit and costs with and without a ventilator, in beddata's order.
    static final int[] BED_FIELDS = {R.id.Availability, R.id.deposit, R.id.withVenti, R.id.withoutVenti};
    View view;
    Spinner typesOfBed;
    RecyclerView bedList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hospi, container, false);
        typesOfBed = view.findViewById(R.id.typesOfBed);
        // A type's position is its bed id.
        ArrayAdapter<String> types = new ArrayAdapter<>(getActivity(), R.layout.spinner, HospitalRegistration.BED_TYPES);
        types.setDropDownViewResource(R.layout.spinner);
        typesOfBed.setAdapter(types);
        bedList = view.findViewById(R.id.bedList);
        bedList.setLayoutManager(new LinearLayoutManager(getActivity()));
        bedList.setAdapter(new bedAdapter(Constants.bedList, getActivity()));
        view.findViewById(R.id.Submit).setOnClickListener(this);
        view.findViewById(R.id.nextBtn1).setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Beds a registered hospital took along are gone when the admin comes back.
        bedList.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        String[] values;
        switch (v.getId()) {
            case R.id.Submit:
                int type = typesOfBed.getSelectedItemPosition();
                values = AmbuFragment.filled(view, BED_FIELDS, type > 0);
                if (values != null) {
                    Constants.bedList.add(new beddata(String.valueOf(type), HospitalRegistration.BED_TYPES.get(type), values[0], values[1], values[2], values[3]));
                    bedList.getAdapter().notifyDataSetChanged();
                }
                break;
            case R.id.nextBtn1:
                values = AmbuFragment.filled(view, FIELDS, !Constants.bedList.isEmpty());
                if (values != null) {
                    AmbuFragment.save(getActivity().getSharedPreferences("Pref1", Context.MODE_PRIVATE), KEYS, values);
                    startActivity(new Intent(getActivity(), ServiceActivity.class));
                }
                break;
        }
    }
}
