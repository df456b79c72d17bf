/*
 * Collects a registration form, saves most of it to the "Pref" preferences file, asks for
 * confirmation in a dialog, and then sends a registration request through Retrofit. onCreateView
 * binds the eight text fields and the next button. onClick checks that every field is filled,
 * writes seven values to preferences and opens the dialog through introalert. The dialog button
 * calls getRegister, which reads those values back, takes the password from the pass1 field in
 * memory, and enqueues the request. A successful response opens TestList with the returned id. Any
 * other outcome shows a toast.
 */
package com.minelix.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.minelix.R;
import com.minelix.activities.TestList;
import com.minelix.models.retrofit.ApiClient;
import com.minelix.models.retrofit.ApiInterface;
import com.minelix.models.success;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MediFragment extends Fragment implements View.OnClickListener {
    androidx.appcompat.app.AlertDialog.Builder dialogBuilder;
    androidx.appcompat.app.AlertDialog alertDialog,alertDialog1;
    LayoutInflater inflater;
    View dialogView;
    Button nextBtn2;
    Context context;
    Spinner typesOfBed;
    String id2,MediUser,Medipass;

    ArrayList<String> age = new ArrayList<>();
    EditText MediName,MediCon,MediAdd,MediCity,MediPincode,MediEmail,username,pass;
    /**
     * The name1 to pass1 fields hold the form text read at the last click. The MediName1 to
     * MediAdd1 fields hold the same values read back from preferences in getRegister.
     */
    String name1,con1,add1,city1,pincode1,email1,user1,pass1,MediEmail1,MediName1,MediCon1,MediPincode1,MediCity1,MediAdd1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        context=getActivity();
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container.
        View view=inflater.inflate(R.layout.fragment_medi, container, false);
        MediName=view.findViewById(R.id.MediName);
        MediCon=view.findViewById(R.id.MediCon);
        MediAdd=view.findViewById(R.id.MediAdd);
        MediCity=view.findViewById(R.id.MediCity);
        MediPincode=view.findViewById(R.id.MediPincode);
        MediEmail=view.findViewById(R.id.MediEmail);
        username=view.findViewById(R.id.MediUser);
        pass=view.findViewById(R.id.MediPass);


        nextBtn2=view.findViewById(R.id.nextBtn2);
        // The fragment is the click listener, and onClick dispatches on the view id.
        nextBtn2.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nextBtn2:
                name1=MediName.getText().toString();
                con1=MediCon.getText().toString();
                add1=MediAdd.getText().toString();
                city1=MediCity.getText().toString();
                pincode1=MediPincode.getText().toString();
                email1=MediEmail.getText().toString();
                user1=username.getText().toString();
                pass1=pass.getText().toString();

                // matches("") is true only for an exactly empty string, so a field holding only
                // spaces still counts as filled.
                if (!name1.matches("")&&!con1.matches("")&&!add1.matches("")&&!city1.matches("")&&!pincode1.matches("")&&!email1.matches("")
                        &&!user1.matches("")&&!pass1.matches("")) {

                    // getRegister reads this same "Pref" file back with the same keys, so a key
                    // renamed here must be renamed there too.
                    SharedPreferences sharedPreferences = context.getSharedPreferences("Pref", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("MediName1", name1);
                    editor.putString("MediCon1", con1);
                    editor.putString("MediAdd1", add1);
                    editor.putString("MediCity1", city1);
                    editor.putString("MediPincode1", pincode1);
                    editor.putString("MediEmail1", email1);
                    // The key is written as "Mediuser1", with a lowercase u, and getRegister reads
                    // exactly that spelling.
                    editor.putString("Mediuser1", user1);
                    // The password is never written to preferences, and any earlier "Medipass1"
                    // entry is deleted. getRegister takes the password from pass1 instead.
                    editor.remove("Medipass1");
                    editor.apply();
                    editor.commit();


                    // The dialog opens only after the values are saved, because its button
                    // triggers getRegister, which reads them back.
                    introalert();
                }else {
                    Toast.makeText(context, "Enter All fields", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    public void introalert() {
        dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
        inflater = LayoutInflater.from(getContext());
        // The layout is inflated with a null parent because the dialog supplies its own container
        // once setView is called.
        dialogView = inflater.inflate(R.layout.alert_intro1, null);
        dialogBuilder.setView(dialogView);
        alertDialog = dialogBuilder.create();

        alertDialog.show();

        // A tap on the dialog button closes the dialog and sends one registration request.
        Button dialogBtn = dialogView.findViewById(R.id.registerAmbu);
        dialogBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                alertDialog.dismiss();
                getRegister();

            }
        });

    }

    /**
     * Builds and sends the registration request from the values stored by onClick. The Retrofit
     * callbacks then handle the response, and no result is returned.
     */
    public void getRegister() {
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("Pref",Context.MODE_PRIVATE);
        MediName1=sharedPreferences.getString("MediName1","");
        MediEmail1=sharedPreferences.getString("MediEmail1","");
        MediCon1=sharedPreferences.getString("MediCon1","");
        MediPincode1=sharedPreferences.getString("MediPincode1","");
        MediCity1=sharedPreferences.getString("MediCity1","");
        MediAdd1=sharedPreferences.getString("MediAdd1","");
        MediUser=sharedPreferences.getString("Mediuser1","");
        // pass1 is null if this runs before onClick has read the form. In that case an empty
        // password is sent.
        Medipass=pass1 != null ? pass1 : "";


        // Arguments are positional, and email comes before contact here, unlike the form order.
        // The sequence must match the regiMedi parameter order.
        Call<success> call = apiService.regiMedi(MediName1,MediEmail1,MediCon1,MediPincode1,MediCity1,MediAdd1,MediUser,Medipass);
        // enqueue sends the request off the main thread, and Retrofit on Android delivers these
        // callbacks on the main thread, so toasts and startActivity can run directly.
        call.enqueue(new Callback<success>() {
            @Override
            public void onResponse(Call<success> call, Response<success> response) {

                Log.e("Lyf Wins", "response SubOrderList=>" + response);
                // A screen left meanwhile has no activity to show the answer on.
                if (!isAdded()) return;
                // isSuccessful is true only for HTTP status codes 200 to 299, and every other
                // status falls to the generic error toast.
                if (response.isSuccessful()) {
                    Log.e("Lyf Wins", "response SubOrderList=>" + response);
                    success s=response.body();
                    Log.e("Lyf Wins",s.getMessage());
                    Log.e("Lyf Wins",s.getSuccess());
                    Toast.makeText(getActivity(), "Register successfully", Toast.LENGTH_LONG).show();

                    Intent i=new Intent(getActivity(), TestList.class);
                    // id comes from the response body and user and contact from the values read
                    // back from preferences. paymnet_amt is always the fixed string "6000".
                    i.putExtra("id",s.getHospi_id());
                    i.putExtra("user",MediName1);
                    i.putExtra("paymnet_amt","6000");
                    i.putExtra("contact",MediCon1);
                    startActivity(i);
                } else {
                    Toast.makeText(getActivity(), R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                }
                }

            @Override
            public void onFailure(Call<success> call, Throwable t) {
                if (!isAdded()) return;
                // onFailure runs when no HTTP response arrives or the response cannot be
                // processed, for example a network error.
                Toast.makeText(getActivity(), " check network connection", Toast.LENGTH_SHORT).show();
                Log.e("Lyf Wins", t.toString());


            }

        });
    }
}
