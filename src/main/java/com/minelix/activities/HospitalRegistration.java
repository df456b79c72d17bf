/*
 * Shows a spinner of bed types from BED_TYPES and registers itself for selection events, but both
 * selection callbacks take no action.
 */
package com.minelix.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.minelix.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HospitalRegistration extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    /**
     * Position 0 holds the prompt text, so the actual bed types start at position 1.
     */
    public static final List<String> BED_TYPES = Arrays.asList("select type of bed", "ICU", "IPCU", "NICU", "BURN", "Trauma/ ICCU");
      Spinner typesOfBed;
       /**
        * Copied into a new ArrayList because Arrays.asList is fixed-size; the copy can change
        * without touching BED_TYPES.
        */
       ArrayList<String> bedTypes=new ArrayList<>(BED_TYPES);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospital_registration);
        typesOfBed=findViewById(R.id.typesOfBed);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner, bedTypes);
        adapter.setDropDownViewResource(R.layout.spinner);
        typesOfBed.setAdapter(adapter);
        typesOfBed.setOnItemSelectedListener(this);

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
