/*
 * Shows a fixed checklist of eight emergency categories in a RecyclerView and, on submit, asks for
 * confirmation in a dialog before registering a provider with the server. The "type" extra picks
 * the path. "ambulance", in any case, runs getRegister, which sends six fields. Any other value
 * runs getRegister1, which sends eight fields including a username and password. Both read their
 * values from the "Pref" shared preferences rather than from this screen, enqueue the call, and on
 * a 2xx reply open TestList. They pass the returned hospital id, the name, the contact and a fixed
 * amount of "6000".
 */
package com.minelix.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.minelix.Constants;
import com.minelix.R;
import com.minelix.adapters.ServiceAdapter;
import com.minelix.models.AmenetiesData;
import com.minelix.models.retrofit.ApiClient;
import com.minelix.models.retrofit.ApiInterface;
import com.minelix.models.success;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AmbuService extends AppCompatActivity {

    RecyclerView ServiceList;
    ArrayList<AmenetiesData> list;
    ServiceAdapter adapter;
    Button Servicesubmit;
    AlertDialog alertDialog, alertDialog1;
    AlertDialog.Builder dialogBuilder;
    View dialogView;
    LayoutInflater inflater;
    /**
     * type comes from the launching intent's "type" extra and decides which registration method
     * runs.
     */
    String id1, id2,type;
    /**
     * Filled by getRegister. They are fields so the asynchronous callback can pass the name and
     * contact on to TestList.
     */
    String AmbuName1, AmbuEmail1, AmbuCon1, AmbuPincode1, AmbuCity1, AmbuAdd1;
    /**
     * Serve the same role for getRegister1, plus the username and password it sends.
     */
    String MediName1, MediEmail1, MediCon1, MediPincode1, MediCity1, MediAdd1,MediUser,Medipass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ambu_service);
        ServiceList = findViewById(R.id.ServiceList);
        Servicesubmit = findViewById(R.id.Servicesubmit);
        // The launcher must supply this extra. Without it, type is null and the equalsIgnoreCase
        // call in the dialog throws NullPointerException when the user confirms.
        type=getIntent().getStringExtra("type");
        list = new ArrayList<>();
        // Eight fixed entries, each built from a letter, a label and false as its initial flag.
        list.add(new AmenetiesData("A", "Poisioning", false));
        list.add(new AmenetiesData("B", "Sudden Severe Pain", false));
        list.add(new AmenetiesData("C", "Head Injury, uncontrolled bleeding, blood vomiting, major injuries such as broken bones", false));
        list.add(new AmenetiesData("D", "Pediatric", false));
        list.add(new AmenetiesData("E", "Neonatal", false));
        list.add(new AmenetiesData("F", "Breathing Difficulty, fainting, Chest Pain, Seizures, Sudden facial dropping or weakness in an arm or leg", false));
        list.add(new AmenetiesData("G", "Burns", false));
        list.add(new AmenetiesData("H", "Psychiatric", false));


        adapter = new ServiceAdapter(list, AmbuService.this, "Amenities");
        // LinearLayoutManager with no orientation argument lays the entries out vertically.
        ServiceList.setLayoutManager(new LinearLayoutManager(AmbuService.this));
        ServiceList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        Servicesubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is built on every submit tap, so alertDialog always refers to the
                // latest one.
                dialogBuilder = new AlertDialog.Builder(AmbuService.this);
                inflater = LayoutInflater.from(view.getContext());
                // The view is inflated with no parent, and setView attaches it to the dialog.
                dialogView = inflater.inflate(R.layout.alert_intro1, null);
                dialogBuilder.setView(dialogView);
                alertDialog = dialogBuilder.create();
                alertDialog.show();
                // The register button is part of the dialog's view, not the activity layout, so it
                // is looked up there.
                Button registerAmbu=dialogView.findViewById(R.id.registerAmbu);
                registerAmbu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog closes before the request starts, so the result is reported
                        // only by Toast.
                        alertDialog.dismiss();
                        // The match ignores case, so "Ambulance" and "AMBULANCE" both match. Any
                        // other value, such as "hospital", goes to getRegister1.
                        if(type.equalsIgnoreCase("ambulance")){
                            getRegister();
                        }else{
                            getRegister1();
                        }
                    }
                });
            }
        });

    }

    /**
     * Reads six ambulance fields from "Pref", each defaulting to "" when absent, and sends them
     * with regiAmbu. Nothing checks the values first, so empty strings reach the server unchanged.
     */
    public void getRegister() {
        final ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // "Pref" is a separate preferences file from the "Pref1" file that AdminLogin writes.
        SharedPreferences prefs = this.getSharedPreferences("Pref", Context.MODE_PRIVATE);
        AmbuName1 = prefs.getString("AmbuName1", "");
        AmbuEmail1 = prefs.getString("AmbuEmail1", "");
        AmbuCon1 = prefs.getString("AmbuCon1", "");
        AmbuPincode1 = prefs.getString("AmbuPincode1", "");
        AmbuCity1 = prefs.getString("AmbuCity1", "");
        AmbuAdd1 = prefs.getString("AmbuAdd1", "");
        Log.e("data", Constants.AmbuName1+" " + AmbuEmail1+" " + AmbuCon1+" " + AmbuPincode1+" " + AmbuAdd1);

        final Call<success> call1 = apiInterface.regiAmbu(AmbuName1, AmbuEmail1, AmbuCon1, AmbuPincode1, AmbuCity1, AmbuAdd1);
        call1.enqueue(new Callback<success>() {
            @Override
            public void onResponse(Call<success> call, Response<success> response) {
                Log.e("Lyf Wins", "response SubOrderList=>" + response);
                // Only 2xx responses continue to TestList. Other codes show a message.
                if (response.isSuccessful()) {
                    Log.e("Lyf Wins", "response SubOrderList=>" + response);
                    success s = response.body();
                    Log.e("Lyf Wins", s.getMessage());
                    Log.e("Lyf Wins", s.getSuccess());
                    Toast.makeText(AmbuService.this, "Register successfully", Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(AmbuService.this, TestList.class);
                    // The hospital id from the reply identifies the new registration for the next
                    // screen.
                    intent.putExtra("id", s.getHospi_id());
                    intent.putExtra("user", AmbuName1);
                    // The amount is a fixed string, not derived from the checklist. Note that its
                    // key is spelled "paymnet_amt", and readers must use that exact spelling.
                    intent.putExtra("paymnet_amt", "6000");
                    intent.putExtra("contact", AmbuCon1);
                    // This screen stays on the back stack beneath TestList.
                    startActivity(intent);
                } else {
                    Toast.makeText(AmbuService.this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<success> call, Throwable t) {
                // A failure only shows a Toast, and the request is not retried.
                Toast.makeText(AmbuService.this, " check network connection", Toast.LENGTH_SHORT).show();
            }
        });

    }
    /**
     * Registration for every non-ambulance type. The pref keys must match the ones the form saved:
     * note the lowercase "Mediuser1"/"Medipass1", unlike the other Medi* keys.
     */
    public void getRegister1() {
        final ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        SharedPreferences prefs = this.getSharedPreferences("Pref", Context.MODE_PRIVATE);
        MediName1 = prefs.getString("MediName1", "");
        MediEmail1 = prefs.getString("MediEmail1", "");
        MediCon1 = prefs.getString("MediCon1", "");
        MediPincode1 = prefs.getString("MediPincode1", "");
        MediCity1 = prefs.getString("MediCity1", "");
        MediAdd1 = prefs.getString("MediAdd1", "");
        // These two keys are the login credentials, and they are sent last with regiMedi.
        MediUser=prefs.getString("Mediuser1","");
        Medipass=prefs.getString("Medipass1","");
        Log.e("Lyf Wins", "" + MediName1 + " " + MediEmail1);
        Log.e("Lyf Wins", "" + MediCity1 + " " + MediAdd1 + MediPincode1);
        Log.e("Lyf Wins", "" + MediCon1 + " " + MediEmail1);
        Log.e("Lyf Wins", "" + MediUser);
        Log.e("data", Constants.AmbuName1+" " + AmbuEmail1+" " + AmbuCon1+" " + AmbuPincode1+" " + AmbuAdd1);
        // Arguments go in this order: name, email, contact, pincode, city, address, user,
        // password. They must line up with regiMedi's parameters.
        final Call<success> call1 = apiInterface.regiMedi(MediName1, MediEmail1, MediCon1, MediPincode1, MediCity1, MediAdd1,MediUser,Medipass);
        call1.enqueue(new Callback<success>() {
            @Override
            public void onResponse(Call<success> call, Response<success> response) {
                Log.e("Lyf Wins", "response SubOrderList=>" + response);
                if (response.isSuccessful()) {
                    Log.e("Lyf Wins", "response SubOrderList=>" + response);
                    success s = response.body();
                    Log.e("Lyf Wins", s.getMessage());
                    Log.e("Lyf Wins", s.getSuccess());
                    Toast.makeText(AmbuService.this, "Register successfully", Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(AmbuService.this, TestList.class);
                    // Hands off to TestList the same way getRegister does, but with the
                    // medical-side name and contact.
                    intent.putExtra("id", s.getHospi_id());
                    intent.putExtra("user", MediName1);
                    intent.putExtra("paymnet_amt", "6000");
                    intent.putExtra("contact", MediCon1);
                    startActivity(intent);
                } else {
                    Toast.makeText(AmbuService.this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<success> call, Throwable t) {
                // Logs the failure cause after showing the connection hint.
                Toast.makeText(AmbuService.this, " check network connection", Toast.LENGTH_SHORT).show();
                Log.e("Lyf Wins", t.toString());
            }
        });

    }

}
