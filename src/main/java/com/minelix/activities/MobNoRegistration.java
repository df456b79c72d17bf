/*
 * Collects a mobile number and starts sign-in by one-time code, and lets the user pick the app
 * language. A button press checks that the number is non-empty and that a connection exists.
 * verifyMobNo then posts a "login" action, and once its reply parses, sendOTP posts a "sendOTP"
 * action to the same endpoint; a "true" success opens VerifyOtp with the number. The language code
 * is kept in the "Locale Preference" store: loadLocale applies it at startup, and the spinner
 * dialog saves a new choice through setLocale, which updates the configuration and relaunches the
 * screen. A connectivity receiver registered in onCreate and released in onDestroy shows a
 * snackbar when the connection drops.
 */
package com.minelix.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.google.android.material.snackbar.Snackbar;
import com.minelix.R;
import com.minelix.Utilities.IOUtils;
import com.minelix.Utilities.MyLog;
import com.minelix.Utilities.Network.NetworkUtils;
import com.minelix.Utilities.Network.NetworkUtilsReceiver;
import com.minelix.Utilities.SharedPrefUtil;
import com.minelix.models.PrefManager;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the receiver's callback interface so the NetworkUtilsReceiver built in onCreate can
 * report connection changes back through NetworkOpen and NetworkClose.
 */
public class MobNoRegistration extends AppCompatActivity implements NetworkUtilsReceiver.NetworkResponseInt {
    private Context context;
    private LinearLayout closeHolderLang;
    private RelativeLayout mainRelLayout;
    private ImageView langIMG;
    private String TAG = getClass().getSimpleName();
    /**
     * Holds the text read from the field at the last button press; sendOTP forwards this field,
     * not its own parameter, as the "phonenumber" extra.
     */
    private String contactNo = "";
    /**
     * Overwritten by both request methods just before each send, so it always holds the most
     * recent request's URL.
     */
    private String link = "";
    public Button getOtpBtn;
    private EditText contact1;
    public TextView vendor_login;
    private NetworkUtilsReceiver networkUtilsReceiver;
    private Spinner spinnerLang;
    private Dialog dialogLan;
    /**
     * currentLanguage is the stored code that setLocale compares against; the spinner listener
     * sets selectedLanguage and selectedLanguageName, and saveLocale reads the name from this
     * field.
     */
    private String currentLanguage = "en", selectedLanguage = "", selectedLanguageName = "";
    private static final String Locale_Preference = "Locale Preference";
    private static final String Locale_KeyValue = "Saved Locale";
    /**
     * Static, so every instance shares one preferences object and editor; both are assigned in
     * onCreate, and loadLocale, showLanguageDialog and saveLocale depend on that assignment having
     * run.
     */
    private static SharedPreferences sharedPreferences;
    private static SharedPreferences.Editor editor;
    private Locale myLocale;
    private PrefManager prefManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_mob_no_registration);
            networkUtilsReceiver = new NetworkUtilsReceiver(this);
            // Listens for the framework's connectivity broadcast; onDestroy unregisters the same
            // receiver object.
            registerReceiver(networkUtilsReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            context = MobNoRegistration.this;
            getOtpBtn = findViewById(R.id.getOtpBtn);
            contact1 = findViewById(R.id.contact1);
            vendor_login = findViewById(R.id.vendor_login);
            vendor_login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(MobNoRegistration.this, AlertActivity.class));
                }
            });
            mainRelLayout = findViewById(R.id.mainRelLayout);
            langIMG = findViewById(R.id.langIMG);
            // Must come before loadLocale, which reads the stored code from this preferences
            // object.
            sharedPreferences = getSharedPreferences(Locale_Preference, Context.MODE_PRIVATE);
            editor = sharedPreferences.edit();
            // If the stored code differs from the configuration's current language, this finishes
            // and relaunches the activity, yet the rest of onCreate still runs on this instance.
            loadLocale();
            // Read after loadLocale; "en" is the default when nothing has been stored yet.
            currentLanguage = sharedPreferences.getString(Locale_KeyValue, "en");
            prefManager = new PrefManager(this);
            // The flag is cleared right after the dialog is shown, so the dialog opens by itself
            // only on the first launch; setLocale clears it as well.
            if (prefManager.isFirstTimeLaunchLangMob()) {
                showLanguageDialog(MobNoRegistration.this);
                prefManager.setFirstTimeLaunchLangMob(false);
            }

            getOtpBtn.setOnClickListener( new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try{
                        // Read at click time, so the number sent is whatever the field holds when
                        // the button is pressed.
                        contactNo = contact1.getText().toString();

                        // Only emptiness is checked; any other text is sent exactly as typed.
                        // Empty input puts an error on the field and moves focus to it.
                        if (!contactNo.isEmpty()) {
                            // Offline: no request is sent; the snackbar's action opens the system
                            // wireless settings instead.
                            if (!NetworkUtils.isNetworkConnectionOn(MobNoRegistration.this)) {
                                Snackbar snackbar = Snackbar.make(mainRelLayout, getResources().getString(R.string.error_message_no_internet), Snackbar.LENGTH_LONG)
                                        .setAction(getResources().getString(R.string.settings), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));

                                            }
                                        });
                                snackbar.setActionTextColor(Color.RED);
                                snackbar.show();
                            } else {
                                verifyMobNo(contactNo);
                            }
                        }
                        else {
                            if (contactNo.isEmpty()) {
                                contact1.setError(getResources().getString(R.string.enter_your_contact_number));
                                contact1.requestFocus();
                            }
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });


            langIMG.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{
                        showLanguageDialog(MobNoRegistration.this);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Posts a JSON body {"action":"login","mobileno":number} through IOUtils. A transport failure
     * shows a toast, and a reply that parses leads on to sendOTP.
     */
    public void verifyMobNo(final String mobileNo) {
        try {
            IOUtils ioUtils = new IOUtils();
            JSONObject jsonBodyMain = new JSONObject();
            link = "https://backoffice.clinic.example/admin/authentication.php";
            MyLog.d(TAG + "Link@@@", link);
            try {
                // If a put throws, the catch only logs, and the request still goes out with
                // whatever keys were already added.
                jsonBodyMain.put("action", "login");
                jsonBodyMain.put("mobileno",mobileNo );
                MyLog.i(TAG + "JSON CREATED@@@@@", jsonBodyMain.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ioUtils.sendCommonJSONObjectRequest(Request.Method.POST, TAG, context, link, jsonBodyMain, new IOUtils.VolleyCallback() {
                @Override
                public void onSuccess(String result) {
                    try {
                        MyLog.i(TAG + "Response#######", result);
                        // The value is not examined: getString throws a JSONException when the
                        // reply is not a JSON object or lacks "success". The outer catch then
                        // swallows it, so no code is requested and the user sees nothing.
                        new JSONObject(result).getString("success");
                        // Registered or not, the number proves itself with the code sent to it;
                        // VerifyOtp then signs it in.
                        sendOTP(mobileNo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new IOUtils.VolleyFailureCallback() {
                @Override
                public void onFailure(String response) {
                    Toast.makeText(context, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same endpoint and body shape as verifyMobNo, with the action "sendOTP"; its result decides
     * whether the verification screen opens.
     */
    public void sendOTP(final String mobileNo) {
        try {
            IOUtils ioUtils = new IOUtils();
            JSONObject jsonBodyMain = new JSONObject();
            link = "https://backoffice.clinic.example/admin/authentication.php";
            MyLog.d(TAG + "Link@@@", link);
            try {
                jsonBodyMain.put("action", "sendOTP");
                jsonBodyMain.put("mobileno",mobileNo );
                MyLog.i(TAG + "JSON CREATED@@@@@", jsonBodyMain.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ioUtils.sendCommonJSONObjectRequest(Request.Method.POST, TAG, context, link, jsonBodyMain, new IOUtils.VolleyCallback() {
                @Override
                public void onSuccess(String result) {
                    try {
                        MyLog.i(TAG + "Response#######", result);
                        JSONObject getObj = new JSONObject(result);
                        // org.json coerces values, so a JSON boolean true and the string "true"
                        // both arrive here as "true".
                        String success = getObj.getString("success");
                        String message = getObj.getString("message");
                        // The server's message is shown whether the request succeeded or not.
                        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                        // Example: {"success":"true","message":"…"} shows the message and then
                        // opens VerifyOtp; "false" only shows the message and leaves the user on
                        // this screen.
                        if (success.equalsIgnoreCase("true")){
                            Intent intent = new Intent(MobNoRegistration.this,VerifyOtp.class);
                            intent.putExtra("phonenumber", contactNo);
                            startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new IOUtils.VolleyFailureCallback() {
                @Override
                public void onFailure(String response) {
                    Toast.makeText(context, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds a new Dialog on every call and replaces the dialogLan reference, so only the latest
     * dialog is dismissed by setLocale and onDestroy.
     */
    public void showLanguageDialog(final Context context) {
        try {

            dialogLan = new Dialog(context);
            dialogLan.setContentView(R.layout.dialog_language_spinner);

            // Re-read on each opening, so setLocale compares against the stored code rather than a
            // stale field value.
            currentLanguage = sharedPreferences.getString(Locale_KeyValue, "en");
            selectedLanguageName = SharedPrefUtil.getSelectedLanguageName(MobNoRegistration.this);
            MyLog.i("SAVED LANG@@@@@", selectedLanguageName + "&&&&&" + currentLanguage);
            closeHolderLang = dialogLan.findViewById(R.id.closeHolder);
            spinnerLang = dialogLan.findViewById(R.id.spinnerLang);

            // The two arrays are parallel: spinner position i shows language_array[i] and selects
            // the code language_code_array[i]. The adapter is built from the same array_language,
            // so the arrays must keep the same order and length.
            final String[] language_code_array = getResources().getStringArray(R.array.array_language_code);
            final String[] language_array = getResources().getStringArray(R.array.array_language);

            //// adding array to spinner
            ArrayAdapter spinnerArrayAdapter = ArrayAdapter.createFromResource(this, R.array.array_language, R.layout.spinner_item_custom);
            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerLang.setAdapter(spinnerArrayAdapter);

            // There is no break, so the last case-insensitive match wins. With no saved name, the
            // spinner stays at its first entry.
            if (!selectedLanguageName.equalsIgnoreCase("")) {
                for (int i = 0; i < language_array.length; i++) {
                    if (language_array[i].equalsIgnoreCase(selectedLanguageName)) {
                        spinnerLang.setSelection(i);
                    }
                }
            }

            // A Spinner also reports its initial selection. setLocale ignores that call when the
            // code equals currentLanguage, so reopening the dialog on the saved language changes
            // nothing until another entry is picked.
            spinnerLang.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    try{
                        selectedLanguage = language_code_array[i].toString();
                        selectedLanguageName = language_array[i].toString();

                        MyLog.i("SELECTED LANG@@@@@", selectedLanguageName + "$$$$$$" + selectedLanguage);

                        // Entries with an empty code are ignored and never reach setLocale.
                        if (!selectedLanguage.equalsIgnoreCase("")) {

                            setLocale(selectedLanguage);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            closeHolderLang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{
                        dialogLan.dismiss();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

            // Copies the dialog window's current attributes, then stretches it to full width with
            // content height; this is applied before show.
            WindowManager.LayoutParams lWindowParams = new WindowManager.LayoutParams();
            Window window = dialogLan.getWindow();
            lWindowParams.copyFrom(window.getAttributes());
            lWindowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            lWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lWindowParams);
            dialogLan.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only when the code differs from currentLanguage. Example: with "en" stored, picking
     * another code saves it, applies it and relaunches the screen; picking "en" again does
     * nothing.
     */
    public void setLocale(String lang) {
        try{
            if (!lang.equals(currentLanguage)) {
                myLocale = new Locale(lang);
                // Saved before the relaunch, so the new instance reads the new code in loadLocale
                // and at the currentLanguage read in onCreate.
                saveLocale(lang);

                Resources res = getResources();
                DisplayMetrics dm = res.getDisplayMetrics();
                Configuration conf = res.getConfiguration();
                conf.locale = myLocale;
                res.updateConfiguration(conf, dm);

                prefManager.setFirstTimeLaunchLangMob(false);

                // CLEAR_TOP plus NEW_TASK starts a fresh instance whose views inflate with the new
                // resources; finish removes this one.
                Intent refresh = new Intent(this, MobNoRegistration.class);
                refresh.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(refresh);
                finish();

                // Dismissed once the activity is finishing, so the dialog window does not outlive
                // it.
                dialogLan.dismiss();

            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Writes the code both through SharedPrefUtil and under Locale_KeyValue in this screen's own
     * store; commit is synchronous, so the value is on disk before the relaunched screen reads it.
     */
    public void saveLocale(String lang) {
        try{
            SharedPrefUtil.setSelectedLanguageCode(MobNoRegistration.this, lang);
            // Relies on selectedLanguageName being set already; the spinner listener assigns it
            // before it calls setLocale.
            SharedPrefUtil.setSelectedLanguageName(MobNoRegistration.this, selectedLanguageName);
            editor.putString(Locale_KeyValue, lang);
            editor.commit();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void loadLocale() {
        try{
            String language = sharedPreferences.getString(Locale_KeyValue, "en");

            // Compares the stored code (default "en") with the language of the configuration's
            // first locale. When they match, for example "en" and "en", nothing happens; otherwise
            // the stored code is applied.
            if (language != null && !language.equalsIgnoreCase(getResources().getConfiguration().getLocales().get(0).getLanguage().toString())) {
                setCacheLocale(language);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Applies the code to the resource configuration without saving it, then finishes and restarts
     * with the same intent so the views rebuild in that language.
     */
    public void setCacheLocale(String lang) {
        try{
            myLocale = new Locale(lang);
            Resources res = getResources();
            DisplayMetrics dm = res.getDisplayMetrics();
            Configuration conf = res.getConfiguration();
            conf.locale = myLocale;
            res.updateConfiguration(conf, dm);
            finish();
            startActivity(getIntent());
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void NetworkOpen() {

    }

    /**
     * Shows the snackbar only if a fresh check still finds no connection; its action opens the
     * wireless settings.
     */
    @Override
    public void NetworkClose() {
        try{
            if (!NetworkUtils.isNetworkConnectionOn(MobNoRegistration.this)) {
                Snackbar snackbar = Snackbar.make(mainRelLayout, getResources().getString(R.string.error_message_no_internet), Snackbar.LENGTH_LONG)
                        .setAction(getResources().getString(R.string.settings), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                            }
                        });
                snackbar.setActionTextColor(Color.RED);
                snackbar.show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Dismissing here keeps the dialog window from outliving the activity.
            if (dialogLan != null) dialogLan.dismiss();
            // Pairs with the registration in onCreate; if the receiver was never registered, the
            // exception is caught and only logged.
            unregisterReceiver(networkUtilsReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
