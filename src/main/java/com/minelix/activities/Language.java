/*
 * Lets the user pick a language from a spinner, saves the name under "language" in the "Pref1"
 * preferences, and then opens AlertActivity and closes. The prompt entry at position 0 is never
 * saved.
 */
package com.minelix.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.minelix.R;

import java.util.ArrayList;

public class Language extends AppCompatActivity implements AdapterView.OnItemSelectedListener{

   Spinner langSpinner;
    ArrayList<String> LanguageArray;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        langSpinner=findViewById(R.id.langSpinner);
        // Position 0 is the prompt; the names after it are stored as shown, so a reader of
        // "language" gets for example "Hindi" rather than a code.
        LanguageArray=new ArrayList<>();
        LanguageArray.add("Select Language");
        LanguageArray.add("Bangali");
        LanguageArray.add("Marathi");
        LanguageArray.add("Hindi");
        Log.e("lskjddhj","jdjhhhdj");

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner, LanguageArray);
        adapter.setDropDownViewResource(R.layout.spinner);
        langSpinner.setAdapter(adapter);
        // A Spinner reports its first selection once laid out, so onItemSelected runs with the
        // prompt at start-up; the prompt check below keeps that from navigating.
        langSpinner.setOnItemSelectedListener(this);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Only reacts to events from the language spinner, by id.
        if (parent.getId() == R.id.langSpinner) {
            final String select = parent.getSelectedItem().toString();

            if (!select.equalsIgnoreCase("Select Language")) {
                SharedPreferences pref = getApplicationContext().getSharedPreferences("Pref1", MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("language", select);
                editor.commit();
                editor.apply();
                // Moving on happens right after a real choice; finish removes this screen so Back
                // does not reopen it.
                Intent intent = new Intent(this, AlertActivity.class);
                startActivity(intent);
                finish();
            }


        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
