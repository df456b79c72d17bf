/*
 * Runs the home screen, where five cards lead through choice dialogs to hospital, specialist,
 * diagnostic, medical and ambulance screens. The hospital, diagnostic, medical and ambulance paths
 * end in a two-button dialog: one button opens a city-wide screen, the other a nearby screen that
 * first needs a location fix from GPSTracker. Department and speciality lists are posted for as
 * JSON through IOUtils, parsed into POJO lists and shown in spinners or a recycler view inside
 * dialogs, and the chosen ids and the last coordinates are written to public static fields before
 * the next screen starts. The screen also requests runtime permissions, applies a saved language
 * by restarting itself, checks the app version on every resume, and handles a referral menu item,
 * logout and a double back press to exit.
 */
package com.minelix;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.google.android.material.snackbar.Snackbar;
import com.minelix.AllCity.SpecialityListRecyclerAdapter;
import com.minelix.Diagnostic.DiagnosticDeptPOJO;
import com.minelix.HospitalModule.HospitalDeptPOJO;
import com.minelix.HospitalModule.SpecialityPOJO;
import com.minelix.Utilities.IOUtils;
import com.minelix.Utilities.MyLog;
import com.minelix.Utilities.Network.NetworkUtils;
import com.minelix.Utilities.Network.NetworkUtilsReceiver;
import com.minelix.Utilities.SharedPrefUtil;
import com.minelix.activities.Ambulance;
import com.minelix.activities.CityAmbulance;
import com.minelix.activities.CityDigno;
import com.minelix.activities.CityHospitalActivity;
import com.minelix.activities.CityMedical;
import com.minelix.activities.CitySpecialistActivity;
import com.minelix.activities.LocalMedical;
import com.minelix.activities.LocalSpecialistActivity;
import com.minelix.activities.LocateHospitalActivity;
import com.minelix.activities.Main2Activity;
import com.minelix.activities.MobNoRegistration;
import com.minelix.activities.TermsCondDisclaimerActivity;
import com.minelix.async.AddReferralAsyncTask;
import com.minelix.models.PrefManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import smartdevelop.ir.eram.showcaseviewlib.GuideView;
import smartdevelop.ir.eram.showcaseviewlib.config.DismissType;
import smartdevelop.ir.eram.showcaseviewlib.listener.GuideListener;

/**
 * Implements NetworkResponseInt so that the NetworkUtilsReceiver registered in onCreate can call
 * back into NetworkOpen and NetworkClose when connectivity changes.
 */
public class MainActivity extends Activity implements NetworkUtilsReceiver.NetworkResponseInt {
    /**
     * Set to this activity in onCreate. The static alertSpecialist and the showForceUpdateDialog
     * method build their dialogs and intents from it, so it always refers to the most recently
     * created instance.
     */
    public static Context context;
    public static Dialog dialog;
    public static Dialog dialogHospitalDepartment;
    /**
     * Written from the location fix just before a nearby screen starts. They keep the last fix
     * until the next one and hold 0.0 until the first.
     */
    public static double latitude;
    public static double longitude;
    public static String add;
    public static String city;
    public static String pincode;
    public static String con;
    /**
     * Text id of the diagnostic department picked in showDiagnosticDialog. It is null until the
     * first selection and otherwise keeps the last one across dialogs.
     */
    public static String cat_id;
    /**
     * Text id of the hospital department picked in showHospitalDepartmentDialog. It is null until
     * the first selection and keeps the last value afterwards.
     */
    public static String hosp_dept_id;
    public static String cat_name;
    public static String name;
    public static String email;
    /**
     * Ambulance type as a 1-based text index of the spinner row: the first row gives "1" and the
     * second gives "2".
     */
    public static String ambu_cat;
    /**
     * Both are reset to empty whenever the speciality dialog opens, is closed or is backed out of.
     * alertSpecialist passes selectedSpecialityName on as the specialityName extra.
     */
    public static String selectedSpecialityIDTxt = "";
    public static String selectedSpecialityName = "";
    /**
     * Built once in onCreate together with its recycler view, then reshown by
     * showSpecialityDialog. It is not cancelable, so only the close view or the key listener set
     * in showSpecialityDialog dismisses it.
     */
    public static Dialog dialogSpecialityType;
    ArrayList<String> age = new ArrayList<String>();
    Button btnicu, btnnicu, btnpicu, burn, trauma;
    ImageView exit1;
    Spinner ageSpinner, deptlist, hospitalDeptSpinner;
    AlertDialog alertDialog, alertDialog1, alertDialog2;
    AlertDialog.Builder dialogBuilder, dialogBuilder1, dialogBuilder2;
    View dialogView, dialogView1, dialogView2;
    LayoutInflater inflater, inflater1, inflater2;
    /**
     * True for two seconds after a first back press. See onBackPressed.
     */
    boolean doubleBackToExitPressedOnce = false;
    private static final int MY_PERMISSIONS_MULTIPLE_REQUESTS = 0;
    /**
     * Checked together at start-up. When any one is missing, all three are requested in a single
     * batch under MY_PERMISSIONS_MULTIPLE_REQUESTS.
     */
    String[] PERMISSIONS = {
            Manifest.permission.CALL_PHONE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
    };
    String[] LOCATIONPERMISSION = {
            Manifest.permission.ACCESS_FINE_LOCATION,
    };
    int position = 0;
    TextView hospi_count, medi_count, digno_count, Ambu_count;
    boolean checkbox_tC, checkbox_disc;
    private LinearLayout closeHolderLang;
    private String TAG = getClass().getSimpleName();
    private RelativeLayout mainRelLayout;
    private SearchView searchView;
    private TextView closeHolder;
    private ProgressBar progressBar;
    private RecyclerView recyclerview;
    private SpecialityListRecyclerAdapter specialityListRecyclerAdapter;
    private NetworkUtilsReceiver networkUtilsReceiver;
    public LinearLayoutManager linearLayoutManager;
    private static final String Locale_Preference = "Locale Preference";
    private static final String Locale_KeyValue = "Saved Locale";
    private Spinner spinnerLang;
    /**
     * currentLanguage mirrors the code saved under Locale_KeyValue. setLocale compares each pick
     * against it, so choosing the language already in use does not restart the activity.
     */
    private String currentLanguage = "en", selectedLanguage = "";
    private String selectedLanguageName = "";
    /**
     * Each response replaces these lists with new ones. Spinner positions index them directly, so
     * a selection maps to the item at the same position in the list the adapter was built on.
     */
    public List<DiagnosticDeptPOJO> diagnosticDeptPOJOList = new ArrayList<>();
    public List<HospitalDeptPOJO> hospitalDeptPOJOList = new ArrayList<>();
    public List<SpecialityPOJO> specialityPOJOList = new ArrayList<>();
    private DiagnosticDeptSpinnerAdapter diagnosticDeptSpinnerAdapter;
    private HospitalDeptSpinnerAdapter hospitalDeptSpinnerAdapter;
    /**
     * Replaced on every showLanguageDialog call. setLocale dismisses it after it starts the
     * relaunch.
     */
    private static Dialog dialogLan;
    private Locale myLocale;
    private ImageView langIMG;
    /**
     * Opened in onCreate from the Locale_Preference file before loadLocale runs. loadLocale,
     * showLanguageDialog, setLocale and saveLocale all read or write through these.
     */
    private static SharedPreferences sharedPreferences;
    private static SharedPreferences.Editor editor;

    private PrefManager prefManager;
    /**
     * Filled by forceUpdate and by the getAppVersion callback, and compared as text, not as
     * numbers.
     */
    private String currentVersion = "";
    private String latestVersion = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every setup step shares this one try. An exception part-way is only printed, and any
        // listeners after that point stay unattached.
        try {
            setContentView(R.layout.activity_main);
            setActionBar(findViewById(R.id.toolbar));
            // Listens for connectivity broadcasts for the life of the activity. onDestroy
            // unregisters it.
            networkUtilsReceiver = new NetworkUtilsReceiver(this);
            IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
            registerReceiver(networkUtilsReceiver, intentFilter);
            mainRelLayout = findViewById(R.id.mainRelLayout);
            exit1 = findViewById(R.id.exit1);
            final CheckBox checkBoxTC = findViewById(R.id.checkbox_TC);
            final CheckBox checkBoxDis = findViewById(R.id.checkbox_disclaimer);
            CardView ambBtn = findViewById(R.id.btn_call);
            CardView locBtn = findViewById(R.id.btn_locate);
            CardView specialistBtn = findViewById(R.id.btn_specialist);
            CardView digLoc = findViewById(R.id.digno_locate);
            CardView mediBtn = findViewById(R.id.btn_medi);
            langIMG = findViewById(R.id.langIMG);
            TextView textTC = findViewById(R.id.text_TC);
            TextView textDisc = findViewById(R.id.text_disclaimer);
            // Both boxes start checked on every creation. The states stored by the click listener
            // below are never read back in this class.
            checkBoxTC.setChecked(true);
            checkBoxDis.setChecked(true);
            context = MainActivity.this;
            Constants.userId = IOUtils.getLoggedInUserId(this);
            selectedSpecialityIDTxt = "";
            selectedSpecialityName = "";
            // The speciality dialog and its vertical list are built here once, so
            // showSpecialityDialog only has to refill and show them.
            dialogSpecialityType = new Dialog(context);
            dialogSpecialityType.setContentView(R.layout.speciality_type_selector_layout);
            dialogSpecialityType.setCancelable(false);
            recyclerview = dialogSpecialityType.findViewById(R.id.recyclerview);
            recyclerview.setHasFixedSize(true);
            linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerview.setLayoutManager(linearLayoutManager);
            // When any permission is missing, the loop walks them in order. At the first missing
            // one with no rationale pending, it requests all three and stops. A missing one that
            // needs a rationale gets a toast and a request for all three, and the walk continues.
            if (!hasPermissions(MainActivity.this, PERMISSIONS)) {
                for (String plist : PERMISSIONS) {
                    if (ActivityCompat.checkSelfPermission(MainActivity.this, plist) != PackageManager.PERMISSION_GRANTED) {
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this, plist)) {
                            ActivityCompat.requestPermissions(MainActivity.this, PERMISSIONS, MY_PERMISSIONS_MULTIPLE_REQUESTS);
                            break;
                        } else {
                            Toast.makeText(MainActivity.this, "Please grant the permissions to proceed", Toast.LENGTH_SHORT).show();
                            ActivityCompat.requestPermissions(MainActivity.this, PERMISSIONS, MY_PERMISSIONS_MULTIPLE_REQUESTS);
                        }
                    }
                }
            }

            // Must be set before loadLocale and the currentLanguage read below, which both use it.
            sharedPreferences = getSharedPreferences(Locale_Preference, Context.MODE_PRIVATE);
            editor = sharedPreferences.edit();

            prefManager = new PrefManager(this);

            // May call setCacheLocale, which finishes this instance and starts a new one, when the
            // saved language differs from the resource locale. The rest of onCreate still runs on
            // this instance.
            loadLocale();
            currentLanguage = sharedPreferences.getString(Locale_KeyValue, "en");

            // Show the language switch hint on first launch
            prefManager = new PrefManager(this);
            // The guide points at the language icon and closes when the guide itself is tapped.
            // Only that dismissal clears the first-launch flag, so the hint returns on later
            // launches until it is tapped away.
            if (prefManager.isFirstTimeLaunchLang()) {
                new GuideView.Builder(this)
                  .setContentText("\n" + getResources().getString(R.string.switch_language) + "\n\n" + getResources().getString(R.string.got_it))
                  .setContentTextSize(16)
                  .setTargetView(langIMG)
                  .setDismissType(DismissType.selfView)
                  .setGuideListener(new GuideListener() {
                      @Override
                      public void onDismiss(View view) {
                          prefManager.setFirstTimeLaunchLang(false);
                      }
                  }).build().show();
            }

            // The exit icon asks for confirmation before logging out. See logoutAlert.
            exit1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        logoutAlert();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // The language icon opens the language picker. A pick that differs from the saved
            // language restarts the screen.
            langIMG.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        showLanguageDialog(MainActivity.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // The specialist card opens the speciality list dialog, which fetches fresh rows on
            // each opening.
            specialistBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        showSpecialityDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            // The hospital card opens the department spinner dialog. Its submit button leads to
            // alert, then to buttonClick1 or buttonClick.
            locBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        showHospitalDepartmentDialog(MainActivity.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            // The ambulance card first asks for the ambulance type. The city-or-nearby choice
            // comes only after that dialog's submit.
            ambBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getAmbulancesType();
                }
            });

            // Goes straight to the city-or-nearby choice, with CityMedical and LocalMedical as the
            // two targets.
            mediBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alert1(CityMedical.class, LocalMedical.class);
                }
            });

            // The diagnostic list opens only while both the terms box and the disclaimer box are
            // checked. Otherwise a toast asks for both.
            digLoc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    if ((checkBoxTC.isChecked() && checkBoxDis.isChecked())) {
                        showDiagnosticDialog(MainActivity.this);
                    } else {
                        Toast.makeText(MainActivity.this, R.string.check_tc_and_disclaimer, Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // Shared by both boxes and both labels. Every click stores both box states under
            // checkBoxTC and checkBoxDis. The switch then starts TermsCondDisclaimerActivity only
            // for the labels, with Constants.count set to 1 for the terms label or 2 for the
            // disclaimer label. A box click matches no case and only saves.
            View.OnClickListener TCnDiscClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    checkbox_tC = checkBoxTC.isChecked();

                    checkbox_disc = checkBoxDis.isChecked();

                    // This local editor writes to a separate preferences file and hides the static
                    // locale editor inside this listener.
                    SharedPreferences settings = getSharedPreferences("Lyf Wins", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putBoolean("checkBoxTC", checkbox_tC);
                    editor.putBoolean("checkBoxDis", checkbox_disc);
                    editor.apply();
                    Intent i;
                    switch (view.getId()) {
                        case R.id.text_TC:
                            Constants.count = 1;
                            i = new Intent(MainActivity.this, TermsCondDisclaimerActivity.class);
                            startActivity(i);
                            break;
                        case R.id.text_disclaimer:
                            Constants.count = 2;
                            i = new Intent(MainActivity.this, TermsCondDisclaimerActivity.class);
                            startActivity(i);
                            break;
                    }
                }
            };

            checkBoxDis.setOnClickListener(TCnDiscClickListener);
            checkBoxTC.setOnClickListener(TCnDiscClickListener);
            textDisc.setOnClickListener(TCnDiscClickListener);
            textTC.setOnClickListener(TCnDiscClickListener);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hospital city-or-nearby choice shown after a department is submitted. The yes button runs
     * buttonClick1 for the city screen and the no button runs buttonClick for the nearby screen.
     * The dialog itself is not dismissed by either button.
     */
    public void alert() {
        try {
            View view = LayoutInflater.from(MainActivity.this).inflate(R.layout.alert_lc, null);
            android.app.AlertDialog.Builder alertBuilder = new android.app.AlertDialog.Builder(MainActivity.this);
            alertBuilder.setView(view);
            Button btn1 = view.findViewById(R.id.btn_yes);
            Button btn2 = view.findViewById(R.id.btn_no);
            btn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    buttonClick1();
                }
            });
            btn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    buttonClick();
                }
            });
            alertBuilder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads both check boxes from the activity layout again and opens CityHospitalActivity only
     * when both are checked.
     */
    void buttonClick1(){
        try {
            final CheckBox checkBoxTC = findViewById(R.id.checkbox_TC);
            final CheckBox checkBoxDis = findViewById(R.id.checkbox_disclaimer);
            if ((checkBoxTC.isChecked() && checkBoxDis.isChecked())) {
                Intent intent = new Intent(MainActivity.this, CityHospitalActivity.class);
                startActivity(intent);
            } else {
                Toast.makeText(MainActivity.this, R.string.check_tc_and_disclaimer, Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The location check comes before the terms check. Without a fix, the user gets a toast and
     * GPSTracker's settings prompt, and nothing opens. Unlike alert1, this path does not copy
     * coordinates into latitude and longitude.
     */
    void buttonClick() {
        try {
            final CheckBox checkBoxTC = findViewById(R.id.checkbox_TC);
            final CheckBox checkBoxDis = findViewById(R.id.checkbox_disclaimer);
            GPSTracker gps = new GPSTracker(MainActivity.this);

            if (!gps.canGetLocation()) {
                Toast.makeText(MainActivity.this.getApplicationContext(), R.string.unable_to_get_location, Toast.LENGTH_LONG).show();
                gps.showSettingsAlert();
            } else {
                if ((checkBoxTC.isChecked() && checkBoxDis.isChecked())) {
                    Intent intent = new Intent(MainActivity.this, LocateHospitalActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(MainActivity.this, R.string.check_tc_and_disclaimer, Toast.LENGTH_SHORT).show();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Spinner adapter over a diagnostic department list. It keeps the list reference it is given,
     * so getDiagnosticDeptListResponse builds a new adapter for each new list instead of mutating
     * this one.
     */
    static class DiagnosticDeptSpinnerAdapter extends BaseAdapter
    {
        private LayoutInflater layoutInflater = null;

        private Activity activity;

        private List<DiagnosticDeptPOJO> diagnosticDeptPOJOList2;

        public DiagnosticDeptSpinnerAdapter(List<DiagnosticDeptPOJO> diagnosticDeptPOJOList2, Activity activity)
        {

            this.diagnosticDeptPOJOList2 = diagnosticDeptPOJOList2;
            this.activity = activity;
        }

        @Override
        public int getCount()
        {
            return diagnosticDeptPOJOList2.size();
        }

        @Override
        public Object getItem(int i)
        {
            return diagnosticDeptPOJOList2.get(i);
        }

        @Override
        public long getItemId(int i)
        {
            // The position doubles as the id, so ids carry no meaning once the list is replaced.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup)
        {
            View vi = view;
            ViewHolder holder;
            // The inflater is fetched from the activity on the first getView and kept for later
            // rows.
            if (layoutInflater == null)
                layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A row is inflated only when the spinner offers no view to reuse. Reused rows carry
            // their ViewHolder in the tag, so text_Name is not looked up again.
            if (vi == null)
            {
                holder = new ViewHolder();
                vi = layoutInflater.inflate(R.layout.text_item, null);
                holder.text_Name = vi.findViewById(R.id.text_Name);
                vi.setTag(holder);
            } else
                holder = (ViewHolder) vi.getTag();

            DiagnosticDeptPOJO diagnosticDeptPOJO = diagnosticDeptPOJOList2.get(i);
            // A null name writes empty text, so a reused row never keeps the previous department's
            // name.
            if (diagnosticDeptPOJO.getName() != null)
                holder.text_Name.setText(diagnosticDeptPOJO.getName());
            else
                holder.text_Name.setText("");

            return vi;
        }

        private class ViewHolder
        {
            TextView text_Name;
        }
    }

    /**
     * Uses the same row scheme as DiagnosticDeptSpinnerAdapter, over hospital departments. Its
     * fields are final, so a new list always needs a new adapter.
     */
    static class HospitalDeptSpinnerAdapter extends BaseAdapter
    {
        private LayoutInflater layoutInflater = null;

        private final Activity activity;

        private final List<HospitalDeptPOJO> hospitalDeptPOJOList2;

        public HospitalDeptSpinnerAdapter(List<HospitalDeptPOJO> hospitalDeptPOJOList2, Activity activity)
        {

            this.hospitalDeptPOJOList2 = hospitalDeptPOJOList2;
            this.activity = activity;
        }

        @Override
        public int getCount()
        {
            return hospitalDeptPOJOList2.size();
        }

        @Override
        public Object getItem(int i)
        {
            return hospitalDeptPOJOList2.get(i);
        }

        @Override
        public long getItemId(int i)
        {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup)
        {
            View vi = view;
            ViewHolder holder;
            if (layoutInflater == null)
                layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (vi == null)
            {
                holder = new ViewHolder();
                vi = layoutInflater.inflate(R.layout.text_item, null);
                holder.text_Name = vi.findViewById(R.id.text_Name);
                vi.setTag(holder);
            } else
                holder = (ViewHolder) vi.getTag();

            HospitalDeptPOJO hospitalDeptPOJO = hospitalDeptPOJOList2.get(i);
            if (hospitalDeptPOJO.getName() != null)
                holder.text_Name.setText(hospitalDeptPOJO.getName());
            else
                holder.text_Name.setText("");

            return vi;
        }

        private class ViewHolder
        {
            TextView text_Name;
        }
    }

    /**
     * Shows the ambulance-type dialog with two fixed rows taken from string resources. ambu_cat
     * carries the chosen row. Submit goes on to alert1 with CityAmbulance as the city target and
     * Ambulance as the nearby target.
     */
    public void getAmbulancesType() {
        try {
            dialogBuilder2 = new AlertDialog.Builder(this);
            inflater2 = this.getLayoutInflater();
            dialogView2 = inflater2.inflate(R.layout.dept_spinner, null);
            dialogBuilder2.setView(dialogView2);
            alertDialog2 = dialogBuilder2.create();
            alertDialog2.show();
            // The spinner and button belong to the inflated view, so they can be found after the
            // dialog is already showing.
            deptlist = dialogView2.findViewById(R.id.deptlist);
            Button submit = dialogView2.findViewById(R.id.submit);
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alert1(CityAmbulance.class, Ambulance.class);
                }
            });
            ArrayList<String> ambulanceType = new ArrayList<>();
            ambulanceType.add(getResources().getString(R.string.cardiac));
            ambulanceType.add(getResources().getString(R.string.non_cardiac));
            ArrayAdapter<String> typeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, ambulanceType);
            typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            deptlist.setAdapter(typeAdapter);
            // A spinner reports its initial row through this listener once laid out, so ambu_cat
            // becomes "1" even when the user never touches it. Picking the second row (position 1)
            // sets "2".
            deptlist.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    ambu_cat = String.valueOf(position + 1);
                }

                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Generic city-or-nearby choice. Yes starts cityScreen directly. No asks GPSTracker for a fix;
     * only when one is available does it store the fix and start localScreen, otherwise it toasts
     * and shows the settings prompt.
     */
    public void alert1(final Class<?> cityScreen, final Class<?> localScreen) {
        try {
            View view = LayoutInflater.from(MainActivity.this).inflate(R.layout.alert_lc, null);
            android.app.AlertDialog.Builder alertBuilder = new android.app.AlertDialog.Builder(MainActivity.this);
            alertBuilder.setView(view);
            Button btn1 = view.findViewById(R.id.btn_yes);
            Button btn2 = view.findViewById(R.id.btn_no);
            btn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MainActivity.this, cityScreen);
                    startActivity(intent);
                }
            });
            btn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GPSTracker gps = new GPSTracker(MainActivity.this);
                    if (!gps.canGetLocation()) {
                        Toast.makeText(MainActivity.this.getApplicationContext(), R.string.unable_to_get_location, Toast.LENGTH_LONG).show();
                        gps.showSettingsAlert();
                    } else {
                        // The coordinates go into the static fields before startActivity, so they
                        // are in place when localScreen is created.
                        latitude = gps.getLatitude();
                        longitude = gps.getLongitude();
                        Intent intent = new Intent(MainActivity.this, localScreen);
                        startActivity(intent);
                    }
                }
            });
            alertBuilder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a new dialog on each call, replacing both the static dialog and the deptlist field,
     * and starts the department fetch. The spinner stays disabled until
     * getDiagnosticDeptListResponse attaches an adapter.
     */
    public void showDiagnosticDialog(Context context) {
        try {
            dialog = new Dialog(context);
            dialog.setContentView(R.layout.dept_spinner);
            deptlist = dialog.findViewById(R.id.deptlist);
            dialog.setCancelable(true);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            Button submit = dialog.findViewById(R.id.submit);

            deptlist.setEnabled(false);

            getDiagnosticDeptList();

            deptlist.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // The position indexes diagnosticDeptPOJOList, the same list the adapter
                        // was built on. An id missing from the JSON arrives here as empty text.
                        cat_id = diagnosticDeptPOJOList.get(position).getId().toString();
                        MyLog.i("selectedID@@@@@@", cat_id);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            // Submit moves on to alert3 whether or not the list has loaded. cat_id keeps whatever
            // the last selection set, possibly from an earlier dialog.
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        alert3();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // The window attributes are copied, widened to full width with wrapped height, and
            // written back before show, so the dialog spans the screen.
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            Window window = dialog.getWindow();
            lp.copyFrom(window.getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            dialog.show();
            // The listener consumes back only on release, and dismisses. The press itself and
            // every other key return false and fall through to the dialog's default handling.
            dialog.setOnKeyListener(new Dialog.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface arg0, int keyCode,
                                     KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                        // Dismiss the dialog when the back button is released.
                        MyLog.i("@@@@@@@BACK", "PRESSED");
                        dialog.dismiss();
                        return true;
                    }
                    // Otherwise, do nothing else
                    else return false;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the action getDignosticDepartment with the language code saved by saveLocale. Success
     * goes to getDiagnosticDeptListResponse. Failure only toasts, so the spinner stays disabled.
     */
    public void getDiagnosticDeptList() {
        try {
            deptlist.setEnabled(false);
            final IOUtils ioUtils = new IOUtils();
            JSONObject jsonObject = new JSONObject();
            final String LangCode=SharedPrefUtil.getSelectedLanguageCode(MainActivity.this);
            // A JSONException from put is only printed, and the request still goes out with
            // whatever fields were already set.
            try {
                jsonObject.put("action", "getDignosticDepartment");
                jsonObject.put("lang_code", LangCode);
                MyLog.i("JSON CREATED", jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ioUtils.sendCommonJSONObjectRequest(Request.Method.POST, TAG, MainActivity.this, "https://backoffice.example/admin/service_live_v2.php", jsonObject, new IOUtils.VolleyCallback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        MyLog.i(TAG + "getDiagnosticDeptListResponse#######", response);
                        getDiagnosticDeptListResponse(response);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }, new IOUtils.VolleyFailureCallback() {
                @Override
                public void onFailure(String response) {
                    Toast.makeText(MainActivity.this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses an object with success and a result array of id and name rows. Only a success value
     * equal to "true", case ignored, fills the list, and each row missing name or id gets empty
     * text. Example: a result of two rows yields two spinner entries at positions 0 and 1. The
     * list is emptied first, so a missing or other success value leaves the new spinner with no
     * adapter and disabled.
     */
    public void getDiagnosticDeptListResponse(String response) {
        try {
            diagnosticDeptPOJOList = new ArrayList<>();
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.has("success") && jsonObject.getString("success").equalsIgnoreCase("true")) {
                JSONArray jsonArray = jsonObject.getJSONArray("result");
                int len = jsonArray.length();
                for (int i = 0; i < len; i++) {
                    JSONObject jo = jsonArray.getJSONObject(i);

                    DiagnosticDeptPOJO diagnosticDeptPOJO = new DiagnosticDeptPOJO();
                    if (jo.has("name")) {
                        diagnosticDeptPOJO.setName(jo.getString("name"));
                    } else {
                        diagnosticDeptPOJO.setName("");
                    }
                    if (jo.has("id")) {
                        diagnosticDeptPOJO.setId(jo.getString("id"));
                    } else {
                        diagnosticDeptPOJO.setId("");
                    }

                    MainActivity.this.diagnosticDeptPOJOList.add(diagnosticDeptPOJO);
                }
                // The adapter is built over the same list the selection listener indexes, so
                // spinner positions and list positions line up.
                diagnosticDeptSpinnerAdapter = new DiagnosticDeptSpinnerAdapter(MainActivity.this.diagnosticDeptPOJOList, MainActivity.this);
                deptlist.setAdapter(diagnosticDeptSpinnerAdapter);
                diagnosticDeptSpinnerAdapter.notifyDataSetChanged();
                deptlist.setEnabled(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as showDiagnosticDialog, but with the hospital department layout and spinner. The
     * selection goes to hosp_dept_id, and submit leads to alert.
     */
    public void showHospitalDepartmentDialog(Context context) {
        try {
            dialogHospitalDepartment = new Dialog(context);
            dialogHospitalDepartment.setContentView(R.layout.age_selector_layout);
            hospitalDeptSpinner = dialogHospitalDepartment.findViewById(R.id.hospitalDeptSpinner);
            dialogHospitalDepartment.setCancelable(true);
            Objects.requireNonNull(dialogHospitalDepartment.getWindow()).setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            Button submit = dialogHospitalDepartment.findViewById(R.id.submit);

            hospitalDeptSpinner.setEnabled(false);

            getHospitalDeptList();

            hospitalDeptSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // Indexes hospitalDeptPOJOList at the spinner position. An empty string
                        // stands in when the JSON row lacked dept_id.
                        hosp_dept_id = hospitalDeptPOJOList.get(position).getId().toString();
                        MyLog.i("selectedHosp_deptID@@@@@@", hosp_dept_id);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            // Submit opens alert whether or not a department has been chosen or the list has
            // loaded.
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        alert();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            Window window = dialogHospitalDepartment.getWindow();
            lp.copyFrom(window.getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            dialogHospitalDepartment.show();
            dialogHospitalDepartment.setOnKeyListener(new Dialog.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface arg0, int keyCode,
                                     KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                        // Dismiss the dialog when the back button is released.
                        MyLog.i("@@@@@@@BACK", "PRESSED");
                        dialogHospitalDepartment.dismiss();
                        return true;
                    }
                    // Otherwise, do nothing else
                    else return false;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the action getHospitalDepartment with the saved language code. Success goes to
     * getHospitalDeptListResponse, and failure only toasts, leaving the spinner disabled.
     */
    public void getHospitalDeptList() {
        try {
            hospitalDeptSpinner.setEnabled(false);
            final IOUtils ioUtils = new IOUtils();
            JSONObject jsonObject = new JSONObject();
            final String LangCode=SharedPrefUtil.getSelectedLanguageCode(MainActivity.this);
            try {
                jsonObject.put("action", "getHospitalDepartment");
                jsonObject.put("lang_code", LangCode);
                MyLog.i("JSON CREATED@@@@", jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ioUtils.sendCommonJSONObjectRequest(Request.Method.POST, TAG, MainActivity.this, "https://backoffice.example/admin/service_live_v2.php", jsonObject, new IOUtils.VolleyCallback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        MyLog.i(TAG + "getHospitalDeptListResponse#######", response);
                        getHospitalDeptListResponse(response);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }, new IOUtils.VolleyFailureCallback() {
                @Override
                public void onFailure(String response) {
                    Toast.makeText(MainActivity.this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same parse as the diagnostic response, but it reads dept_name and dept_id. Rows lacking
     * either key get empty text, and a success other than "true" leaves the spinner disabled with
     * an empty list.
     */
    public void getHospitalDeptListResponse(String response) {
        try {
            hospitalDeptPOJOList = new ArrayList<>();
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.has("success") && jsonObject.getString("success").equalsIgnoreCase("true")) {
                JSONArray jsonArray = jsonObject.getJSONArray("result");
                int len = jsonArray.length();
                for (int i = 0; i < len; i++) {
                    JSONObject jo = jsonArray.getJSONObject(i);

                    HospitalDeptPOJO hospitalDeptPOJO = new HospitalDeptPOJO();
                    if (jo.has("dept_name")) {
                        hospitalDeptPOJO.setName(jo.getString("dept_name"));
                    } else {
                        hospitalDeptPOJO.setName("");
                    }
                    if (jo.has("dept_id")) {
                        hospitalDeptPOJO.setId(jo.getString("dept_id"));
                    } else {
                        hospitalDeptPOJO.setId("");
                    }

                    MainActivity.this.hospitalDeptPOJOList.add(hospitalDeptPOJO);
                }
                hospitalDeptSpinnerAdapter = new HospitalDeptSpinnerAdapter(MainActivity.this.hospitalDeptPOJOList, MainActivity.this);
                hospitalDeptSpinner.setAdapter(hospitalDeptSpinnerAdapter);
                hospitalDeptSpinnerAdapter.notifyDataSetChanged();
                hospitalDeptSpinner.setEnabled(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Diagnostic city-or-nearby choice. Yes opens CityDigno. No needs a location fix, stores it in
     * latitude and longitude, and opens Main2Activity; without a fix it only toasts and shows the
     * settings prompt.
     */
    public void alert3() {
        try {
            View view = LayoutInflater.from(MainActivity.this).inflate(R.layout.alert_lc, null);
            android.app.AlertDialog.Builder alertBuilder = new android.app.AlertDialog.Builder(MainActivity.this);
            alertBuilder.setView(view);
            Button btn1 = view.findViewById(R.id.btn_yes);
            Button btn2 = view.findViewById(R.id.btn_no);
            btn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MainActivity.this, CityDigno.class);
                    startActivity(intent);
                }
            });
            btn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GPSTracker gps = new GPSTracker(MainActivity.this);
                    if (!gps.canGetLocation()) {
                        Toast.makeText(MainActivity.this.getApplicationContext(), R.string.unable_to_get_location, Toast.LENGTH_LONG).show();
                        gps.showSettingsAlert();
                    } else {
                        latitude = gps.getLatitude();
                        longitude = gps.getLongitude();
                        Intent intent = new Intent(MainActivity.this, Main2Activity.class);
                        startActivity(intent);
                    }
                }
            });
            alertBuilder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reuses the dialog built in onCreate. It clears the previous selection, looks up the dialog's
     * views, starts the fetch, and wires search and close before showing.
     */
    public void showSpecialityDialog() {
        try {
            selectedSpecialityIDTxt = "";
            selectedSpecialityName = "";

            closeHolder = dialogSpecialityType.findViewById(R.id.closeHolder);
            searchView = dialogSpecialityType.findViewById(R.id.search);
            progressBar = dialogSpecialityType.findViewById(R.id.progressBar);

            getSpecialityTypeList();

            // Each change in the search text filters the current adapter's rows. While
            // specialityListRecyclerAdapter is still null, before any speciality response has
            // arrived, the text is ignored. Returning false leaves the search view's default
            // handling in place.
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    try {
                        Log.i(TAG + "SearchChange@@@@", newText);
                        if (specialityListRecyclerAdapter != null)
                            specialityListRecyclerAdapter.getFilter().filter(newText);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return false;
                }
            });

            // Closing also clears the selection, so a later alertSpecialist call would pass an
            // empty specialityName.
            closeHolder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        dialogSpecialityType.dismiss();
                        selectedSpecialityIDTxt = "";
                        selectedSpecialityName = "";

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            Window window = dialogSpecialityType.getWindow();
            lp.copyFrom(window.getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            // The transparent background lets the layout's own shape show instead of the default
            // dialog frame.
            dialogSpecialityType.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialogSpecialityType.show();
            // Back on release dismisses the dialog and clears the selection, just like the close
            // view. Other keys fall through.
            dialogSpecialityType.setOnKeyListener(new Dialog.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface arg0, int keyCode,
                                     KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                        // Dismiss the dialog when the back button is released.
                        MyLog.i("@@@@@@@BACK", "PRESSED");
                        dialogSpecialityType.dismiss();
                        selectedSpecialityIDTxt = "";
                        selectedSpecialityName = "";
                        return true;
                    }
                    // Otherwise, do nothing else
                    else return false;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the progress bar and posts the action showSpecialtyType with the saved language code.
     * Success hands the body to getSpecialityListResponse, and failure only hides the bar, with no
     * toast.
     */
    public void getSpecialityTypeList() {
        try {
            progressBar.setVisibility(View.VISIBLE);
            final IOUtils ioUtils = new IOUtils();
            JSONObject jsonObject = new JSONObject();
            final String LangCode=SharedPrefUtil.getSelectedLanguageCode(MainActivity.this);
            try {
                jsonObject.put("action", "showSpecialtyType");
                jsonObject.put("lang_code", LangCode);
                MyLog.i("JSON CREATED@@@@", jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ioUtils.sendCommonJSONObjectRequest(Request.Method.POST, TAG, MainActivity.this, "https://backoffice.example/admin/service_live_v2.php", jsonObject, new IOUtils.VolleyCallback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        MyLog.i("getSpecialityTYpeListResp#####", response);
                        getSpecialityListResponse(response);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }, new IOUtils.VolleyFailureCallback() {
                @Override
                public void onFailure(String response) {
                    progressBar.setVisibility(View.GONE);
                }

            });
        } catch (Exception e) {
            progressBar.setVisibility(View.GONE);
            e.printStackTrace();
        }
    }

    /**
     * Unlike the department parsers, this reads success and result without checking for them, so a
     * body lacking either throws into the catch, which hides the bar silently. A success other
     * than "true" shows the generic error toast. Each good response builds a new adapter over a
     * new list, replacing the one the search box filters.
     */
    public void getSpecialityListResponse(String response) {
        try {
            specialityPOJOList = new ArrayList<>();
            JSONObject jsonObject = new JSONObject(response);
            String success = jsonObject.getString("success");
            JSONArray jsonArray = jsonObject.getJSONArray("result");

            if (success.equalsIgnoreCase("true")) {
                int len = jsonArray.length();
                for (int i = 0; i < len; i++) {
                    JSONObject jo = jsonArray.getJSONObject(i);

                    SpecialityPOJO specialityPOJO = new SpecialityPOJO();
                    if (jo.has("name")) {
                        specialityPOJO.setName(jo.getString("name"));
                    } else {
                        specialityPOJO.setName("");
                    }
                    if (jo.has("id")) {
                        specialityPOJO.setId(jo.getString("id"));
                    } else {
                        specialityPOJO.setId("");
                    }
                    specialityPOJOList.add(specialityPOJO);

                }
                specialityListRecyclerAdapter = new SpecialityListRecyclerAdapter(specialityPOJOList, context);
                recyclerview.setAdapter(specialityListRecyclerAdapter);
                specialityListRecyclerAdapter.notifyDataSetChanged();
                progressBar.setVisibility(View.GONE);
            } else {
                Toast.makeText(context, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Static, so it works from the static context set in onCreate rather than an instance. Both
     * buttons pass selectedSpecialityName as the specialityName extra. Yes goes to
     * CitySpecialistActivity. No goes to LocalSpecialistActivity after a location fix is stored in
     * latitude and longitude, or only toasts when no fix is available.
     */
    public static void alertSpecialist() {
        try {
            View view = LayoutInflater.from(context).inflate(R.layout.alert_lc, null);
            android.app.AlertDialog.Builder alertBuilder = new android.app.AlertDialog.Builder(context);
            alertBuilder.setView(view);
            Button btn1 = view.findViewById(R.id.btn_yes);
            Button btn2 = view.findViewById(R.id.btn_no);
            btn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, CitySpecialistActivity.class);
                    intent.putExtra("specialityName", selectedSpecialityName);
                    context.startActivity(intent);
                }
            });
            btn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GPSTracker gps = new GPSTracker(context);
                    if (!gps.canGetLocation()) {
                        Toast.makeText(context, R.string.unable_to_get_location, Toast.LENGTH_LONG).show();
                        gps.showSettingsAlert();
                    } else {
                        latitude = gps.getLatitude();
                        longitude = gps.getLongitude();
                        Intent intent = new Intent(context, LocalSpecialistActivity.class);
                        intent.putExtra("specialityName", selectedSpecialityName);
                        context.startActivity(intent);
                    }
                }
            });
            alertBuilder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Nothing to do when connectivity returns. A snackbar from NetworkClose simply times out.
     */
    @Override
    public void NetworkOpen() {

    }

    /**
     * Rechecks the connection before showing anything, so a close callback while a network is
     * still up shows nothing. Otherwise a long snackbar appears with a red action that opens the
     * wireless settings.
     */
    @Override
    public void NetworkClose() {
        try {
            if (!NetworkUtils.isNetworkConnectionOn(this)) {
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Non-cancelable confirmation. Yes clears the stored preferences through
     * SharedPrefUtil.setClear and starts MobNoRegistration as a new task with the old task
     * cleared, which removes this screen as well. No only closes the dialog.
     */
    public void logoutAlert() {
        try {
            final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
            builder.setMessage(R.string.want_to_exit)
              .setCancelable(false)
              .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                  public void onClick(DialogInterface dialog, int id) {
                      try {
                          SharedPrefUtil.setClear(MainActivity.this);
                          Intent intentLogin = new Intent(MainActivity.this, MobNoRegistration.class);
                          intentLogin.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                          intentLogin.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                          startActivity(intentLogin);
                      } catch (Exception e) {
                          e.printStackTrace();
                      }
                  }
              })
              .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                  public void onClick(DialogInterface dialog, int id) {
                      dialog.cancel();
                  }
              });
            final android.app.AlertDialog alert = builder.create();
            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new language dialog on each call. The name and code arrays come from two resources
     * that must stay in the same order, because one spinner position indexes both. The spinner is
     * preselected at the row whose name matches the saved name, case ignored. With no saved name
     * it stays on the first row.
     */
    public void showLanguageDialog(Context context)
    {
        try {
            dialogLan = new Dialog(context);
            dialogLan.setContentView(R.layout.dialog_language_spinner);

            currentLanguage = sharedPreferences.getString(Locale_KeyValue, "en");
            selectedLanguageName= SharedPrefUtil.getSelectedLanguageName(MainActivity.this);
            MyLog.i("SAVED LANG@@@@@", selectedLanguageName+"&&&&&"+currentLanguage);

            closeHolderLang = dialogLan.findViewById(R.id.closeHolder);
            spinnerLang = dialogLan.findViewById(R.id.spinnerLang);
            final String[] language_code_array = getResources().getStringArray(R.array.array_language_code);
            final String[] language_array = getResources().getStringArray(R.array.array_language);

            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
              R.array.array_language, R.layout.spinner_item_custom);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerLang.setAdapter(adapter);

            if (!selectedLanguageName.equalsIgnoreCase("")) {
                // Scans every row without stopping, so if two names matched, the later row would
                // be the one selected.
                for (int k = 0; k < language_array.length; k++) {
                    if (language_array[k].equalsIgnoreCase(selectedLanguageName))
                        spinnerLang.setSelection(k);
                }
            }

            spinnerLang.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                // Also fires for the preselected row once the spinner is laid out. When that row's
                // code equals currentLanguage, setLocale does nothing, so merely showing the saved
                // choice does not restart the screen. An empty code is skipped entirely.
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    try {
                        selectedLanguage = language_code_array[position].toString();
                        selectedLanguageName = language_array[position].toString();
                        MyLog.i("SELECTED LANG@@@@@", selectedLanguageName+"$$$$$$"+selectedLanguage);
                        if (!selectedLanguage.equalsIgnoreCase("")) {
                            setLocale(selectedLanguage);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            // The close view only dismisses the dialog. Any language already picked was applied
            // the moment it was selected.
            closeHolderLang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        dialogLan.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            Window window = dialogLan.getWindow();
            lp.copyFrom(window.getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            dialogLan.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only on a code that differs from currentLanguage. It saves the code and name, switches
     * the resource configuration, then starts a fresh MainActivity with NEW_TASK and CLEAR_TOP and
     * finishes this one. Example: with "en" saved, picking a row coded "fr" saves "fr" and
     * restarts, while picking "en" does nothing.
     */
    public void setLocale(String lang) {
        try {

            if (!lang.equals(currentLanguage)) {
                myLocale = new Locale(lang);
                saveLocale(lang);
                Resources res = getResources();
                DisplayMetrics dm = res.getDisplayMetrics();
                Configuration conf = res.getConfiguration();
                conf.locale = myLocale;
                res.updateConfiguration(conf, dm);
                Intent refresh = new Intent(this, MainActivity.class);
                refresh.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(refresh);
                finish();
                dialogLan.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the code in two places. SharedPrefUtil stores the code that the fetch methods send as
     * lang_code. Locale_KeyValue stores the code that loadLocale and setLocale compare against. It
     * also stores selectedLanguageName, which onItemSelected sets just before calling setLocale.
     * commit writes synchronously, so everything is stored before the restart that follows.
     */
    public void saveLocale(String lang)
    {
        try {
            SharedPrefUtil.setSelectedLanguageCode(MainActivity.this,lang);
            SharedPrefUtil.setSelectedLanguageName(MainActivity.this,selectedLanguageName);
            editor.putString(Locale_KeyValue, lang);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares the saved code, "en" by default, with the language of the first configured locale.
     * Only a difference, case ignored, calls setCacheLocale. Example: saved "fr" on a device
     * showing "en" switches the resources and relaunches, while saved "en" on an "en" device does
     * nothing.
     */
    public void loadLocale() {
        try {
            String language = sharedPreferences.getString(Locale_KeyValue, "en");
            // Apply the saved language only when it differs from the current configuration
            if (language != null) {
                if (!language.equalsIgnoreCase(getResources().getConfiguration().getLocales().get(0).getLanguage().toString()))
                    setCacheLocale(language);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches this activity's resources to the given language, then finishes and relaunches with
     * the same starting intent so the screen is built again with the new strings. Unlike
     * setLocale, it writes nothing to preferences.
     */
    public void setCacheLocale(String lang) {
        try {
            myLocale = new Locale(lang);
            Resources res = getResources();
            DisplayMetrics dm = res.getDisplayMetrics();
            Configuration conf = res.getConfiguration();
            conf.locale = myLocale;
            res.updateConfiguration(conf, dm);
            finish();
            startActivity(getIntent());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false at the first permission that is not granted. A null context, a null array or
     * an empty array all count as granted and return true.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Reads this package's versionName into currentVersion, then asks the server for the latest
     * version. Because onResume calls it, the check repeats every time the screen comes back to
     * the front.
     */
    public void forceUpdate() {
        try {
            MyLog.i("FORCE UPDATE@@@@", "@@@@");
            PackageManager manager = getPackageManager();
            PackageInfo info = null;
            try {
                info = manager.getPackageInfo(
                  getPackageName(), 0);
            }
            catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            currentVersion = info.versionName;
            MyLog.i("currentVersion@@@@", currentVersion);
            getAppVersion();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the action getAppVersion without a language code. On success, a result string that
     * differs from currentVersion, case ignored, shows the update dialog. Any difference counts:
     * "2.1" installed with "2.0" on the server also prompts, while "2.0" against "2.0" does not. A
     * failed request is ignored without any message.
     */
    public void getAppVersion() {
        try {
            final IOUtils ioUtils = new IOUtils();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("action", "getAppVersion");
                MyLog.i("JSON CREATED@@@@", jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ioUtils.sendCommonJSONObjectRequest(Request.Method.POST, TAG, MainActivity.this, "https://backoffice.example/admin/service_live_v2.php", jsonObject, new IOUtils.VolleyCallback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        MyLog.i(TAG+"getAppVersion#######", response);
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.has("success") && jsonObject.getString("success").equalsIgnoreCase("true")) {
                            latestVersion = jsonObject.getString("result");
                            MyLog.i("latestVersion@@@@", latestVersion);
                            if (latestVersion != null) {
                                if (!currentVersion.equalsIgnoreCase(latestVersion)) {
                                    showForceUpdateDialog();
                                    return;
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }, new IOUtils.VolleyFailureCallback() {
                @Override
                public void onFailure(String response) {

                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Non-cancelable dialog with only an update button, so the user can leave it only by taking
     * the update path. The button opens the store app's page for this package and falls back to
     * the store's web page when no activity handles the store scheme. The dialog closes after
     * either launch, and the next onResume checks again.
     */
    public void showForceUpdateDialog() {
        try {
            android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(context);
            alertDialogBuilder.setTitle(context.getString(R.string.youAreNotUpdatedTitle));
            alertDialogBuilder.setMessage(context.getString(R.string.youAreNotUpdatedMessage));
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.setPositiveButton(R.string.update, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int id) {

                    final String appPackageName = getPackageName();
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                          Uri.parse("market://details?id=" + appPackageName)));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                          Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                    }
                    dialog.cancel();
                }
            });

            alertDialogBuilder.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_drawer, menu);
        return true;
    }

    /**
     * Only the add-referral item is handled here. A dialog takes a contact number and hands the
     * text, as typed and even when empty, to AddReferralAsyncTask, then closes. Every other item
     * goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_add_referral) {
            final Dialog dialogReferral = new Dialog(this);
            dialogReferral.setContentView(R.layout.dialog_add_referral);
            final EditText contactNo = dialogReferral.findViewById(R.id.addReferralContactNo);
            dialogReferral.findViewById(R.id.addReferralButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new AddReferralAsyncTask(MainActivity.this, MainActivity.this).execute(contactNo.getText().toString());
                    dialogReferral.dismiss();
                }
            });
            dialogReferral.show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Double press to exit. The first press sets the flag, shows a hint and posts a reset after
     * 2000 ms. A second press inside that window reaches super.onBackPressed and closes the
     * screen. Example: presses at 0 ms and 1500 ms exit, while presses at 0 ms and 2500 ms only
     * show the hint again.
     */
    @Override
    public void onBackPressed() {
        try {
            if (doubleBackToExitPressedOnce) {
                super.onBackPressed();
                return;
            }
            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, getResources().getString(R.string.message_click_back_again), Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce=false;
                }
            }, 2000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        // Runs the version check on each resume, including the first resume right after onCreate.
        super.onResume();

        try {
           forceUpdate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerReceiver in onCreate. The catch covers a receiver that was never
        // registered, for example when onCreate failed before reaching that step, since
        // unregistering it then throws.
        super.onDestroy();

        try
        {
            unregisterReceiver(networkUtilsReceiver);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

}
