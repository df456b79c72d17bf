package com.minelix.async;

import android.content.Context;

/**
 * Records a call to a listed ambulance: posts its id and the device's id to the partner API.
 * Executed with (ambulance_id, deviceId).
 */
public class RecordAmbulanceCallAsyncTask extends RecordCallAsyncTask {
    private Context context;
    private RecordAmbulanceCallCallback callback;

    public RecordAmbulanceCallAsyncTask(Context context, RecordAmbulanceCallCallback callback)
    {
        super("record_ambulance_call.php", "ambulance_id");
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

    public interface RecordAmbulanceCallCallback {
        void onStart(boolean show);
        void onResult(boolean result);
    }
}
