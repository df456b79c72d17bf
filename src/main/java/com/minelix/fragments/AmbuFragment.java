/*
 * Collects six ambulance-registration fields and, once none is empty, stores them in preferences
 * and opens AmbuService with type "ambulance". filled and save are static so that HospiFragment
 * can reuse them with its own fields, keys and extra condition. The click handler checks the
 * fields first and only then saves and navigates.
 */
package com.minelix.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.minelix.R;
import com.minelix.activities.AmbuService;

/**
 * Ambulance registration form. With every field filled, Next saves the fields in "Pref" under the
 * keys AmbuService reads and opens it for an ambulance.
 */
public class AmbuFragment extends Fragment implements View.OnClickListener {
    /**
     * The text of FIELDS[i] is saved under KEYS[i], so the two arrays must keep the same length
     * and order.
     */
    static final int[] FIELDS = {R.id.AmbuName, R.id.AmbuEmail, R.id.AmbuCon, R.id.AmbuPincode, R.id.AmbuCity, R.id.AmbuAdd};
    static final String[] KEYS = {"AmbuName1", "AmbuEmail1", "AmbuCon1", "AmbuPincode1", "AmbuCity1", "AmbuAdd1"};
    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_ambu, container, false);
        view.findViewById(R.id.nextBtn).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        String[] values = filled(view, FIELDS, true);
        if (values != null) {
            save(getActivity().getSharedPreferences("Pref", Context.MODE_PRIVATE), KEYS, values);
            Intent intent = new Intent(getActivity(), AmbuService.class);
            intent.putExtra("type", "ambulance");
            startActivity(intent);
        }
    }

    /**
     * The texts of the form's fields when the condition holds and none is empty; otherwise shows
     * "Enter All fields" and gives null.
     */
    static String[] filled(View form, int[] fields, boolean condition) {
        String[] values = new String[fields.length];
        for (int i = 0; i < fields.length; i++) {
            values[i] = ((EditText) form.findViewById(fields[i])).getText().toString();
            // matches("") is true only for the empty string, so a field holding only spaces counts
            // as filled; the &= keeps condition false once any field or the caller's condition has
            // failed.
            condition &= !values[i].matches("");
        }
        if (condition) {
            return values;
        }
        // The same toast appears whether a field was empty or the caller's condition was false,
        // for example HospiFragment with no bed type chosen.
        Toast.makeText(form.getContext(), "Enter All fields", Toast.LENGTH_SHORT).show();
        return null;
    }

    /**
     * The loop runs over keys, so values must be at least as long. commit writes synchronously, so
     * the values are stored before the next screen starts.
     */
    static void save(SharedPreferences preferences, String[] keys, String[] values) {
        SharedPreferences.Editor editor = preferences.edit();
        for (int i = 0; i < keys.length; i++) {
            editor.putString(keys[i], values[i]);
        }
        editor.commit();
    }
}
