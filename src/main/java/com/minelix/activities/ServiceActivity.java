/*
 * Lists eight fixed emergency categories, reads hospital details stored under "Pref1", and after
 * an intro dialog registers the hospital and then every bed type in the shared Constants.bedList.
 * getRegister must succeed first, because the hospital id it returns is passed to each
 * getBedRegister call. The bed requests run concurrently, and the first successful bed reply for a
 * hospital opens the payment screen with a fixed amount.
 */
package com.minelix.activities;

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

public class ServiceActivity extends AppCompatActivity {
    RecyclerView ServiceList;
    Button Servicesubmit;
    /**
     * The adapter receives this same list object, built in onCreate with ids A to H.
     */
    ArrayList<AmenetiesData> list;

    ServiceAdapter adapter;


    String hospiName1;
    String OwnerEmail1;
    String hospiCon1;
    String hospiPincode1;
    String hospiCity1;
    String hospiAdd1;
    String hospiOwnerCon1, hospiOwnerName1, HospiUserName1, Hospipassword1, Availability1, deposit1,withoutVenti1,withVenti1;
    String bedName;

    AlertDialog.Builder dialogBuilder;
    View dialogView;

    String id1;
    /**
     * The hospital id for which TestList was last opened; it starts null and exists only for this
     * instance.
     */
    String paymentFor;
    AlertDialog alertDialog,alertDialog1;
    LayoutInflater inflater ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service);

        ServiceList = findViewById(R.id.ServiceList);
        Servicesubmit = findViewById(R.id.Servicesubmit);

        // All eight categories start unselected (false).
        list = new ArrayList<>();
        list.add(new AmenetiesData("A","Poisioning", false));
        list.add(new AmenetiesData("B","Sudden Severe Pain", false));
        list.add(new AmenetiesData("C","Head Injury, uncontrolled bleeding, blood vomiting, major injuries such as broken bones", false));
        list.add(new AmenetiesData("D","Pediatric", false));
        list.add(new AmenetiesData("E","Neonatal", false));
        list.add(new AmenetiesData("F","Breathing Difficulty, fainting, Chest Pain, Seizures, Sudden facial dropping or weakness in an arm or leg", false));
        list.add(new AmenetiesData("G","Burns", false));
        list.add(new AmenetiesData("H","Psychiatric", false));

        adapter = new ServiceAdapter(list, this, "Amenities");
        ServiceList.setLayoutManager(new LinearLayoutManager(this));
        ServiceList.setAdapter(adapter);
        adapter.notifyDataSetChanged();


        // Keys missing from "Pref1" read as empty strings and are sent to the server as empty
        // strings.
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("Pref1",MODE_PRIVATE);
        sharedPreferences.getString("hospiName1","");
        hospiName1 = sharedPreferences.getString("hospiName1","");
        OwnerEmail1 = sharedPreferences.getString("OwnerEmail1","");
        hospiCon1 = sharedPreferences.getString("hospiCon1","");
        hospiPincode1 = sharedPreferences.getString("hospiPincode1","");
        hospiCity1 = sharedPreferences.getString("hospiCity1","");
        hospiAdd1 = sharedPreferences.getString("hospiAdd1","");
        hospiOwnerCon1 = sharedPreferences.getString("hospiOwnerCon1","");
        hospiOwnerName1 = sharedPreferences.getString("hospiOwnerName1","");
        HospiUserName1 = sharedPreferences.getString("HospiUserName1","");
        Hospipassword1 = sharedPreferences.getString("Hospipassword1","");

        // Each click builds and shows a new dialog; its registerBed button dismisses it and starts
        // registration.
        Servicesubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder = new AlertDialog.Builder(ServiceActivity.this);
                inflater = LayoutInflater.from(v.getContext());
                dialogView = inflater.inflate(R.layout.alert_intro, null);
                dialogBuilder.setView(dialogView);
                alertDialog = dialogBuilder.create();
                alertDialog.show();

                Button registerBed = dialogView.findViewById(R.id.registerBed);
                registerBed.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                        getRegister();

                    }
                });


            }
        });
    }


    /**
     * Registers the hospital through Retrofit's registerHospi. On success it queues one bed
     * request per entry of Constants.bedList; a non-successful response shows a toast, and a
     * transport failure shows a network message.
     */
    public void getRegister(){
        ApiInterface apiInterface=ApiClient.getClient().create(ApiInterface.class);
        Call<success> registerHospi = apiInterface.registerHospi(hospiName1,
                OwnerEmail1, hospiCon1, hospiPincode1, hospiCity1, hospiAdd1, OwnerEmail1 ,
                hospiOwnerCon1,hospiOwnerName1,HospiUserName1,Hospipassword1);
        registerHospi.enqueue(new Callback<success>() {
            @Override
            public void onResponse(Call<success> call, Response<success> response) {

                Log.e("Care Desk", "response SubOrderList=>" + response);
                if (response.isSuccessful()) {
                    Log.e("Care Desk", "response SubOrderList=>" + response);
                    success modal = response.body();
                    Log.e("Care Desk", modal.getMessage());
                    Log.e("Care Desk", modal.getSuccess());
                    Log.e("Care Desk", modal.getHospi_id());


                    // Every argument is read from the list inside the loop, before the clear, so
                    // each queued request keeps its own values; the replies may arrive in any
                    // order.
                    for (int i=0;i< Constants.bedList.size();i++)
                    {
                        Log.e("Care Desk", Constants.bedList.get(i).getId());

                        // The hospital id from this response ties every bed record to the hospital
                        // just created.
                        getBedRegister(modal.getHospi_id(),Constants.bedList.get(i).getId(),Constants.bedList.get(i).getAvailability(),Constants.bedList.get(i).getInitial_deposit(),Constants.bedList.get(i).getCostVenti(),Constants.bedList.get(i).getCostwithouventi());
                    }
                    // Sent beds leave the list, so the next hospital registers only its own.
                    Constants.bedList.clear();

                    Toast.makeText(ServiceActivity.this, modal.getMessage(), Toast.LENGTH_LONG).show();



                } else {
                    Toast.makeText(ServiceActivity.this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<success> call, Throwable t) {
                Toast.makeText(ServiceActivity.this, " check network connection", Toast.LENGTH_SHORT).show();
                Log.e("Care Desk", t.toString());
            }
        });

    }

    /**
     * Registers one bed type for hospital id; noOfBed fills two parameter positions of the bedRegi
     * call.
     */
    public void getBedRegister(String id,String bed_id,String noOfBed,String deposit1,String costVenti1,String costwithouventi1 ){
        ApiInterface apiInterface=ApiClient.getClient().create(ApiInterface.class);
        Call<success> bedRegi = apiInterface.bedRegi(id,bed_id,noOfBed ,noOfBed,deposit1,costVenti1,costwithouventi1);
        bedRegi.enqueue(new Callback<success>() {
            @Override
            public void onResponse(Call<success> call, Response<success> response) {

                Log.e("Care Desk", "response SubOrderList=>" + response);
                if (response.isSuccessful()) {
                    Log.e("Care Desk", "response SubOrderList=>" + response);
                    success modal = response.body();
                    Log.e("Care Desk", modal.getMessage());
                    Log.e("Care Desk", modal.getSuccess());
                    // One payment screen per hospital, whichever of its beds is answered first.
                    if (String.valueOf(id).equals(paymentFor)) return;
                    // Example: with three beds for hospital id 17, the first successful reply sets
                    // paymentFor to "17" and opens TestList, and the other two match and return.
                    // An unsuccessful reply leaves paymentFor unchanged, so a later success still
                    // opens the screen.
                    paymentFor = String.valueOf(id);
                    Intent intent = new Intent(ServiceActivity.this, TestList.class);
                    intent.putExtra("id", id);
                    intent.putExtra("user", hospiName1);
                    // The amount is a fixed string that does not depend on the beds or categories
                    // chosen.
                    intent.putExtra("paymnet_amt", "2400");
                    intent.putExtra("contact", hospiOwnerCon1);
                    startActivity(intent);

                }
            }

            @Override
            public void onFailure(Call<success> call, Throwable t) {
                // Shown once for each bed request that fails, so several failures can produce
                // several toasts.
                Toast.makeText(ServiceActivity.this, " check network connection", Toast.LENGTH_SHORT).show();
                Log.e("Care Desk", t.toString());
            }
        });



    }

}
