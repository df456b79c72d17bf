/*
 * Looks up hospitals near a coordinate and fills the shared Constants.hospitals list with Hospital
 * objects. The constructor prepares the shared lists and onPreExecute calls onStart.
 * doInBackground POSTs latitude, longitude and type_id from params[1] to params[3] to the URL in
 * params[0] and parses the out array of the JSON reply, and onPostExecute gives the Boolean to
 * onResult. It shares Constants.hospitals and Constants.id with the city-based hospital lookup, so
 * running either one replaces what the other stored. Every failure path returns false, never null.
 */
package com.minelix.async;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.minelix.Constants;
import com.minelix.Hospital;
import com.minelix.KeyValuePairData;
import com.minelix.PatientDetails;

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

public class LocateHospitalsAsyncTask extends AsyncTask<String,Void,Boolean> {
    Hospital hospital;
    private Context context;
    private LocateHospitalsCallback callback;
    private OutputStream outputStream;
    private InputStream inputStream;
    private BufferedWriter bufferedWriter;

    private URL url;

    private HttpURLConnection httpURLConnection;

    public LocateHospitalsAsyncTask(PatientDetails patientDetails, int pos, String s) {
    }

    /**
     * onStart always receives true; onResult receives true only after HTTP 200 and a complete
     * parse.
     */
    public interface LocateHospitalsCallback {
        void onStart(boolean show);
        void onResult(boolean result);

    }

    public LocateHospitalsAsyncTask(Context context,LocateHospitalsCallback callback)
    {
        this.context=context;
        this.callback=callback;
        // Both lists are created only when both are null; otherwise only hospitals is cleared, and
        // this happens before execute.
        if (Constants.hospitals == null && Constants.prices == null) {
            Constants.hospitals = new ArrayList<>();
            Constants.prices = new ArrayList<>();
        } else {

            Constants.hospitals.clear();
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
            // params must hold four values: URL, latitude, longitude and type id. Fewer values
            // throw inside the try and return false.
            url=new URL(params[0]);
            httpURLConnection=(HttpURLConnection)url.openConnection();
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setDoInput(true);
            httpURLConnection.setDoOutput(true);
            List<KeyValuePairData> keyValuePairDataList=new ArrayList<>();

            keyValuePairDataList.add(new KeyValuePairData("latitude",params[1]));
            keyValuePairDataList.add(new KeyValuePairData("longitude",params[2]));
            keyValuePairDataList.add(new KeyValuePairData("type_id",params[3]));
            outputStream=httpURLConnection.getOutputStream();
            Log.d("lat_long",params[1]+" "+params[2]+"type" +params[3]);
            bufferedWriter=new BufferedWriter(new OutputStreamWriter(outputStream));
            bufferedWriter.write(constructPostParameters(keyValuePairDataList));
            bufferedWriter.flush();

            // A status other than 200 returns false and leaves the list empty.
            int httpresponsecode=httpURLConnection.getResponseCode();
            if(httpresponsecode==HttpURLConnection.HTTP_OK)
            {
                inputStream= new BufferedInputStream(httpURLConnection.getInputStream());
                String response=convertInputStreamToString(inputStream);
                Log.d("MedFinder"," the response is "+"@@@@@" + response);



                // The reply must be a JSON object with an out array; any other shape throws and
                // ends in the catch with false.
                JSONObject jsonObject=new JSONObject(response);
                JSONArray jsonArray=jsonObject.getJSONArray("out");
                Log.e("MedFinder", String.valueOf(jsonArray.length()));
                for(int i=0;i<jsonArray.length();i++){
                    Log.e("MedFinder","Inside Loop of Json");
                    JSONObject jsonObject1=jsonArray.getJSONObject(i);


                    String id=jsonObject1.getString("hospi_id");

                    // Overwritten on every pass, so after the loop it holds the last hospital's
                    // id.
                    Constants.id = id;

                    String name=jsonObject1.getString("name");

                    // The value is not kept, but the call makes distance1 a required key: if it is
                    // missing, the call throws and the task returns false.
                    jsonObject1.getString("distance1");
                    String distance =jsonObject1.getString("distance");
                    String city=jsonObject1.getString("city");
                    String pincode=jsonObject1.getString("pincode");
                    String address_line1=jsonObject1.getString("address_line1");
                    String pricefinal=jsonObject1.getString("price");
                    String latitude=jsonObject1.getString("latitude");
                    String longitude=jsonObject1.getString("longitude");
                    String discount=jsonObject1.getString("discount");
                    String deposit_amount=jsonObject1.getString("deposit_amount");
                    String hospi_contact=jsonObject1.getString("hospi_contact");
                    // icu, nicu, picu and the optional payment_status come from the nested prices
                    // object.
                    JSONObject pricesobject=jsonObject1.getJSONObject("prices");
                    String icu=pricesobject.getString("icu");
                    String nicu=pricesobject.getString("nicu");
                    String picu=pricesobject.getString("picu");
                    // payment_status and logo default to empty strings when absent. Any other
                    // missing key aborts the parse, and hospitals added before it stay in the
                    // list.
                    String payment_status = "";
                    if(pricesobject.has("payment_status"))
                    {
                         payment_status=pricesobject.getString("payment_status");
                    }

                    String logo = "";
                    if (jsonObject1.has("logo_path")) {
                        logo = jsonObject1.getString("logo_path");
                    }
                    Log.d("MedFinder", "Clicked 2" + logo);
                    Log.d("MedFinder", "Clicked 2" + icu);
                    if (id.equals("116")) {
                        Log.d("MedFinder", "Charges are ICU" + icu + "PICU" + picu + "NICU" + nicu);
                    }
                    // Arguments follow the Hospital constructor's positional order, not the order
                    // the keys are read above.
                    Constants.hospitals.add(new Hospital(name,address_line1,city,pincode,distance,id,pricefinal,latitude,longitude,hospi_contact,deposit_amount,icu,nicu,picu,logo,payment_status,discount));



                }


               return true;
            }
            else
            {
                return false;
            }
        }catch (Exception e)
        {
            Log.e("MedFinder","Error ///////////");
            e.printStackTrace();
            Log.e("MedFinder","Error ///////////");
            // Returning false rather than null keeps the unboxing in onResult from receiving null.
            return false;
        }


    }

    /**
     * Lines are joined without separators, which leaves the JSON parse unaffected.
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
     * For example, latitude 12.97, longitude 77.59 and type_id 3 give
     * latitude=12.97&longitude=77.59&type_id=3.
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
