/*
 * Sends a referral for the current user to the backend and reports the outcome with a toast.
 * onPreExecute shows a progress dialog on the given activity. doInBackground POSTs the contact
 * number from params[0] together with Constants.userId as a form body and keeps the raw reply in
 * response. onPostExecute closes the dialog and judges success from that reply alone, setting
 * Constants.partnerFlag to "1" when the server answered exactly "1"; the Boolean returned by
 * doInBackground is not consulted.
 */
package com.minelix.async;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.minelix.Constants;
import com.minelix.KeyValuePairData;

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

public class AddReferralAsyncTask extends AsyncTask<String,Void,Boolean> {
    private OutputStream outputStream;
    private InputStream inputStream;
    private BufferedWriter bufferedWriter;
    private URL url;
    private HttpURLConnection httpURLConnection;
    /**
     * Stays null unless the server answered HTTP 200, so a non-200 status and an exception both
     * end on the error toast.
     */
    String response;
    private Context context;
    ProgressDialog pDialog;
    Activity activity;

    public AddReferralAsyncTask(Context context, Activity activity)
    {
        this.context=context;
        this.activity=activity;
    }
    @Override
    protected void onPreExecute() {
        // Built on the activity rather than the context because a dialog needs a window to attach
        // to; onPostExecute dismisses it on every path.
        pDialog = new ProgressDialog(activity);
        pDialog.setMessage("Loading ...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(true);
        pDialog.show();
        super.onPreExecute();
    }

    @Override
    protected Boolean doInBackground(String... params)
    {
        try{

            url=new URL("https://backend.example/partner/app/add_referral.php");
            httpURLConnection=(HttpURLConnection)url.openConnection();
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setDoInput(true);
            httpURLConnection.setDoOutput(true);
            List<KeyValuePairData> keyValuePairDataList=new ArrayList<>();

            keyValuePairDataList.add(new KeyValuePairData("contactNo",params[0]));
            keyValuePairDataList.add(new KeyValuePairData("userId", Constants.userId));




            outputStream=httpURLConnection.getOutputStream();
            bufferedWriter=new BufferedWriter(new OutputStreamWriter(outputStream));
            // Writes a body such as contactNo=...&userId=...; flush pushes it out before
            // getResponseCode, which completes the request and waits for the status.
            bufferedWriter.write(constructPostParameters(keyValuePairDataList));
            bufferedWriter.flush();


            int httpresponsecode=httpURLConnection.getResponseCode();
            Log.d("status code",httpresponsecode+"test ");
            if(httpresponsecode==HttpURLConnection.HTTP_OK) {
                inputStream = httpURLConnection.getInputStream();
                response=convertInputStreamToString(inputStream);
                Log.d("response", " The response is " + response);
                return true;

            }
            else{
                return false;

            }

        }catch (Exception e){
            Log.e("response", " Error in adding referral", e);
            // Returns null rather than false, which makes no difference here because onPostExecute
            // decides from response only.
            return null;
        }
    }


    @Override
    protected void onPostExecute(Boolean aBoolean) {
        pDialog.dismiss();
        // Calling equals on the literal keeps a null response on the error branch, and because
        // convertInputStreamToString drops line breaks, a body of "1" followed by a newline still
        // matches.
        if("1".equals(response)){
            // The Thread is never started: runOnUiThread only calls its run(), which runs the
            // wrapped Runnable on the main thread, where onPostExecute already executes.
            activity.runOnUiThread(new Thread(new Runnable() {
                public void run() {
                    Toast.makeText(context, "Referral Added", Toast.LENGTH_SHORT).show();
                    // Set only after a reply of exactly "1"; the error branch leaves it unchanged.
                    Constants.partnerFlag = "1";
                }
            }));

        }
        else{
            activity.runOnUiThread(new Thread(new Runnable() {
                public void run() {
                    Toast.makeText(context, "Error in adding Referral", Toast.LENGTH_SHORT).show();

                }
            }));
        }

    }

    /**
     * Joins pairs as key=value with & between them, URL-encoding values but not keys. For example,
     * contactNo "98 76" and userId "5" give contactNo=98+76&userId=5, and an empty list gives an
     * empty string.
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
     * readLine strips line terminators, so lines are concatenated with no separator between them.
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


}
