/*
 * Posts one provider id and the device id as a form body to a page under the partner API, and
 * reports true only when the server answers 200. A subclass fixes the page and the id's field name
 * through the constructor. AsyncTask runs doInBackground off the main thread with params[0] as the
 * id and params[1] as the device id, and hands the Boolean to the subclass's onPostExecute.
 * constructPostParameters builds the body, and convertInputStreamToString reads a 200 reply into
 * response, whose content does not affect the result.
 */
package com.minelix.async;

import android.os.AsyncTask;
import android.util.Log;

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

/**
 * Records a call to a listed provider: posts its id and the device's id to the partner API page.
 * Executed with (provider id, deviceId).
 */
abstract class RecordCallAsyncTask extends AsyncTask<String,Void,Boolean> {
    private OutputStream outputStream;
    private InputStream inputStream;
    private BufferedWriter bufferedWriter;
    private URL url;
    private HttpURLConnection httpURLConnection;
    /**
     * Holds the body of the last 200 reply; it stays null when the status differs or the request
     * throws.
     */
    String response;
    private final String page;
    private final String idField;

    /**
     * page is appended to the fixed base path, and idField names the form field that carries
     * params[0].
     */
    RecordCallAsyncTask(String page, String idField)
    {
        this.page=page;
        this.idField=idField;
    }

    @Override
    protected Boolean doInBackground(String... params)
    {
        try{

            url=new URL("http://backend.example/partner/app/"+page);
            httpURLConnection=(HttpURLConnection)url.openConnection();
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setDoInput(true);
            httpURLConnection.setDoOutput(true);
            List<KeyValuePairData> keyValuePairDataList=new ArrayList<>();

            // params needs at least two values; with fewer the index throws, and the catch turns
            // that into false.
            keyValuePairDataList.add(new KeyValuePairData(idField,params[0]));
            keyValuePairDataList.add(new KeyValuePairData("device_id",params[1]));

            outputStream=httpURLConnection.getOutputStream();
            bufferedWriter=new BufferedWriter(new OutputStreamWriter(outputStream));
            bufferedWriter.write(constructPostParameters(keyValuePairDataList));
            // Flushing pushes the buffered body into the connection before getResponseCode sends
            // the request; otherwise the text could stay in the writer.
            bufferedWriter.flush();

            int httpresponsecode=httpURLConnection.getResponseCode();
            Log.d("status code",httpresponsecode+"test ");
            // Only 200 counts as recorded; any other status, including 201 or 204, gives false
            // without reading the body.
            if(httpresponsecode==HttpURLConnection.HTTP_OK) {
                inputStream = httpURLConnection.getInputStream();
                response=convertInputStreamToString(inputStream);
                Log.d("record call response", " The response is " + response);
                return true;
            }
            else{
                return false;
            }

        }catch (Exception e){
            // A bad URL, a network failure or missing params are all logged and reported as false
            // rather than thrown to the caller.
            Log.e("record call response", " Error in recording the call", e);
            return false;
        }
    }

    /**
     * Joins the pairs as key=value with & between them and encodes only the values, so
     * [(hospital_id,7),(device_id,"a b")] gives "hospital_id=7&device_id=a+b"; an empty list gives
     * "".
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

            // String.valueOf turns a null value into the text "null" before encoding.
            parameters=parameters +data.getKey()+"="+URLEncoder.encode(String.valueOf(data.getValue()));

        }
        Log.d("test"," the sent parameters "+parameters);
        return parameters;

    }
    /**
     * Concatenates the lines without their line breaks, so a reply of "a\nb" becomes "ab".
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
