package com.minelix.async;

import android.content.Context;

/**
 * Records a call to a listed hospital (or medical store): posts its id and the device's id to the partner API.
 * Executed with (hospital_id, deviceId).
 */
public class RecordHospitalCallAsyncTask extends RecordCallAsyncTask {
    private Context context;
    private RecordHospitalCallCallback callback;

    public RecordHospitalCallAsyncTask(Context context, RecordHospitalCallCallback callback)
    {
        super("record_hospital_call.php", "hospital_id");
        this.context=context;
        this.callback=callback;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        callback.onStart(true);
    }

    @Override
    protected void onPostExecute(Boolean aBoolean)
    {
        callback.onResult(aBoolean);
        super.onPostExecute(aBoolean);
    }

    public interface RecordHospitalCallCallback {
        void onStart(boolean show);
        void onResult(boolean result);
    }
}
