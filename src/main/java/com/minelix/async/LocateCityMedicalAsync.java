/*
 * Looks up medical stores in a city and fills the shared Constants.medicals list with Medical
 * objects. The constructor creates or empties that list, and onPreExecute calls onStart.
 * doInBackground POSTs the city from params[1] to the URL in params[0] and parses the medical
 * array of the JSON reply. onPostExecute passes the result to onResult. It follows the same
 * request and callback sequence as the hospital lookups but sends only the city and reads a
 * different array, and every failure path returns false, so onResult never gets null.
 */
package com.minelix.async;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.minelix.Constants;
import com.minelix.Hospital;
import com.minelix.KeyValuePairData;
import com.minelix.PatientDetails;
import com.minelix.models.Medical;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LocateCityMedicalAsync extends AsyncTask<String,Void,Boolean> {
    Hospital hospital;
    private Context context;
    private LocateCityMedicalCallback callback;
    private OutputStream outputStream;
    private InputStream inputStream;
    private BufferedWriter bufferedWriter;

    private URL url;

    private HttpURLConnection httpURLConnection;

    public LocateCityMedicalAsync(PatientDetails patientDetails, int pos, String s) {
    }

    public interface LocateCityMedicalCallback {
        void onStart(boolean show);
        void onResult(boolean result);

    }

    public LocateCityMedicalAsync(Context context, LocateCityMedicalCallback callback)
    {
        this.context=context;
        this.callback=callback;
        // Runs when the task is built, so earlier results vanish before execute is called; a null
        // list is replaced with a new, empty one.
        if (Constants.medicals != null) {
            Constants.medicals.clear();
        } else {
            Constants.medicals = new ArrayList<>();
        }

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        callback.onStart(true);
    }

    @Override
    protected Boolean doInBackground(String... params)
    {
        try{
            // params[0] is the full URL and params[1] the city; a missing value throws inside the
            // try and returns false.
            url=new URL(params[0]);
            httpURLConnection=(HttpURLConnection)url.openConnection();
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setDoInput(true);
            httpURLConnection.setDoOutput(true);
            List<KeyValuePairData> keyValuePairDataList=new ArrayList<>();

            keyValuePairDataList.add(new KeyValuePairData("city",params[1]));
            outputStream=httpURLConnection.getOutputStream();
            bufferedWriter=new BufferedWriter(new OutputStreamWriter(outputStream));
            bufferedWriter.write(constructPostParameters(keyValuePairDataList));
            bufferedWriter.flush();

            // A status other than 200 returns false and leaves the list empty.
            int httpresponsecode=httpURLConnection.getResponseCode();
            if(httpresponsecode==HttpURLConnection.HTTP_OK){
                inputStream=new BufferedInputStream(httpURLConnection.getInputStream());

                String response=convertInputStreamToString(inputStream);
                // The reply must be an object holding a medical array; other shapes throw and end
                // in the catch.
                JSONObject jsonObject=new JSONObject(response);
                JSONArray jsonArray=jsonObject.getJSONArray("medical");
                Log.d("MedFinder"," the response is "+jsonArray.length());
                for(int i=0;i<jsonArray.length();i++){
                    JSONObject jsonObject1=jsonArray.getJSONObject(i);


                    // All nine keys are required. A missing one throws mid-loop and returns false,
                    // leaving the stores parsed so far in the list.
                    String m_id=jsonObject1.getString("m_id");
                    String med_name=jsonObject1.getString("med_name");
                    String med_contact =jsonObject1.getString("med_contact");
                    String med_lat=jsonObject1.getString("med_lat");
                    String med_longi=jsonObject1.getString("med_longi");
                    String med_add=jsonObject1.getString("med_add");
                    String med_city=jsonObject1.getString("med_city");
                    String med_pincode=jsonObject1.getString("med_pincode");
                    String logo_path=jsonObject1.getString("logo_path");

                    // Stores are appended in reply order with no duplicate check, so a repeated
                    // entry in the reply appears twice.
                    Constants.medicals.add(new Medical(m_id,med_name,med_contact,med_lat,med_longi,med_add,med_city,med_pincode,logo_path));

                }


               return true;
            }
            else{
                return false;
            }
        }catch (Exception e)
        {
            Log.e("MedFinder","Error ///////////");
            e.printStackTrace();
            Log.e("MedFinder","Error ///////////");
            // Returns false rather than null, so the unboxing in onResult always has a value.
            return false;
        }


    }

    /**
     * readLine drops line terminators, so the lines are concatenated without separators before the
     * JSON is parsed.
     */
    public String convertInputStreamToString(InputStream inputStream) throws IOException
    {
        BufferedReader bufferedReader= new BufferedReader(new InputStreamReader(inputStream));
        String line = "";
        String result = "";
        while((line = bufferedReader.readLine()) != null)
            result += line;

        if(inputStream != null)
            inputStream.close();

        return result;

    }
    /**
     * For example, city "Pune" gives city=Pune; with a single pair, no & is added.
     */
    public String constructPostParameters(List<KeyValuePairData> list){
        String parameters="";
        boolean firsttime=true;

        for(KeyValuePairData data:list){
            if(firsttime){
                firsttime=false;
            }
            else{
                parameters=parameters+"&";
            }

            parameters=parameters+data.getKey()+"="+URLEncoder.encode(String.valueOf(data.getValue()));
        }
        Log.d("MedFinder"," the sent parameters "+parameters);
        return parameters;


    }


    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);

        Log.d("MedFinder", " Value Returned " + aBoolean);
        callback.onResult(aBoolean);
    }
}
