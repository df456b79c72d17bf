/*
 * Fetches the ambulances near a location and stores them in the shared Constants.ambulances list
 * for other screens to read. onPreExecute empties that list, clears Constants.internetFlag and
 * calls the callback's onStart. doInBackground POSTs latitude and longitude from params[0] and
 * params[1], then parses a top-level JSON array into ambulance objects. onPostExecute calls
 * onResult(true) only when the background step returned true and at least one ambulance was
 * stored. The list is cleared on the main thread and filled on the background thread, so it is
 * empty or partial until onResult runs.
 */
package com.minelix.async;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.minelix.Constants;
import com.minelix.KeyValuePairData;
import com.minelix.models.ambulance;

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

public class GetAmbulanceAsyncTask extends AsyncTask<String,Void,Boolean> {
    private OutputStream outputStream;
    private InputStream inputStream;
    private BufferedWriter bufferedWriter;
    private URL url;
    private HttpURLConnection httpURLConnection;
    String response;
    private Context context;
    /**
     * Receives onStart before the request and onResult after it, both on the main thread.
     */
    private GetAmbulanceCallback callback;
    Activity activity;

    public GetAmbulanceAsyncTask(Context context,GetAmbulanceCallback callback)
    {
        this.context=context;
        this.callback=callback;
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Reset here and set true as soon as the server answers HTTP 200, so it stays true even if
        // parsing fails afterwards.
        Constants.internetFlag=false;
        Constants.ambulances.clear();
        callback.onStart(true);
    }

    @Override
    protected Boolean doInBackground(String... params)
    {
        try{

            url=new URL("http://backend.example/partner/app/getAmbulances.php");
            httpURLConnection=(HttpURLConnection)url.openConnection();
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setDoInput(true);
            httpURLConnection.setDoOutput(true);
            List<KeyValuePairData> keyValuePairDataList=new ArrayList<>();

            keyValuePairDataList.add(new KeyValuePairData("latitude",params[0]));
            keyValuePairDataList.add(new KeyValuePairData("longitude",params[1]));


            outputStream=httpURLConnection.getOutputStream();
            bufferedWriter=new BufferedWriter(new OutputStreamWriter(outputStream));
            bufferedWriter.write(constructPostParameters(keyValuePairDataList));
            bufferedWriter.flush();


            int httpresponsecode=httpURLConnection.getResponseCode();
            Log.d("status code",httpresponsecode+"test ");
            if(httpresponsecode==HttpURLConnection.HTTP_OK) {

                Constants.internetFlag=true;
                inputStream = httpURLConnection.getInputStream();
                response=convertInputStreamToString(inputStream);
                Log.d("get ambulance response", " The response is " + response);
                // The body must be a JSON array of objects, each holding all ten keys read below;
                // a missing key or a non-array body throws and the task yields null.
                JSONArray jsonArray= new JSONArray(response);
                for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject ambulanceJsonObject=jsonArray.getJSONObject(i);


                    Constants.ambulances.add(new ambulance(ambulanceJsonObject.getString("ambulanceName"),ambulanceJsonObject.getString("description"),ambulanceJsonObject.getString("amount"),ambulanceJsonObject.getString("contactNo")
                    ,ambulanceJsonObject.getString("ambulanceId"),ambulanceJsonObject.getString("distance"),ambulanceJsonObject.getString("logo_path"),ambulanceJsonObject.getString("latitude"),ambulanceJsonObject.getString("longitude")
                    ,ambulanceJsonObject.getString("address")));
                }
                // With an empty array, get(0) throws, the catch returns null and onResult(false)
                // follows, the same outcome the size check in onPostExecute gives.
                Log.d("test", Constants.ambulances.get(0).getAmbulanceName());

                return true;

            }
            else{
                return false;

            }

        }catch (Exception e){
            Log.e("get ambulance response", " Error in getting ambulances", e);
            // Returns null instead of false; onPostExecute compares with Boolean.TRUE.equals, so
            // null and false both lead to onResult(false).
            return null;
        }
    }

    @Override
    protected void onPostExecute(Boolean aBoolean)
    {
        if (Boolean.TRUE.equals(aBoolean) && Constants.ambulances.size() > 0) {
            callback.onResult(true);
        } else {
            callback.onResult(false);
        }
        super.onPostExecute(aBoolean);

    }

    /**
     * Uses the same form encoding as the referral task; for example, latitude 12.5 and longitude
     * 77.6 give latitude=12.5&longitude=77.6.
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


            parameters=parameters +data.getKey()+"="+URLEncoder.encode(String.valueOf(data.getValue()));

        }
        Log.d("test"," the sent parameters "+parameters);
        return parameters;

    }
    /**
     * Lines are joined without separators, which leaves JSON parsing unaffected because newlines
     * between tokens are only whitespace.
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
     * Implemented by the caller; this task always passes true to onStart.
     */
    public interface GetAmbulanceCallback {
        void onStart(boolean show);
        void onResult(boolean result);

    }


}
