/*
 * Sends JSON over one shared Volley queue and offers two small helpers.
 * sendCommonJSONObjectRequest is the transport. sendUserCallActionData builds an addUserCallAction
 * body from getLoggedInUserId, the device id and the stored language, then only logs the outcome.
 * getLoggedInUserId reads the user id from the sign-in reply that SharedPrefUtil stored. photoZoom
 * shows one picture in a title-less dialog.
 */
package com.minelix.Utilities;

import android.app.Dialog;
import android.content.Context;
import android.provider.Settings;
import android.view.Window;
import android.widget.ImageView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.minelix.LoginRegistration.Result;
import com.minelix.R;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class IOUtils {

    private static final String TAG = "IOUtils";
    /**
     * One queue serves every request in the process; it is built on first use.
     */
    private static RequestQueue requestQueue;

    public interface VolleyCallback {
        void onSuccess(String response);
    }

    public interface VolleyFailureCallback {
        void onFailure(String message);
    }

    /**
     * Synchronized, so two threads arriving first cannot each build a queue. Using the application
     * context keeps the queue from holding on to an Activity.
     */
    private static synchronized RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * Sends body as JSON and hands the reply text to callback; any error (no connection, time-out,
     * an error status) goes to failureCallback with its message.
     */
    public void sendCommonJSONObjectRequest(int method, String tag, Context context, String url, final JSONObject body,
                                            final VolleyCallback callback, final VolleyFailureCallback failureCallback) {
        StringRequest request = new StringRequest(method, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                callback.onSuccess(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Some errors, such as time-outs, carry no message. toString() then supplies text,
                // so failureCallback never receives null.
                String message = error.getMessage() != null ? error.getMessage() : error.toString();
                MyLog.i(TAG + "Error", message);
                failureCallback.onFailure(message);
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() {
                // A null body sends an empty request body. Otherwise the JSON text is encoded as
                // UTF-8, matching the declared content type.
                return body == null ? null : body.toString().getBytes(StandardCharsets.UTF_8);
            }

            // Replies are UTF-8 JSON unless the server names another charset.
            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                // A reply with "Content-Type: application/json; charset=ISO-8859-1" is decoded as
                // Latin-1, while one with no charset is decoded as UTF-8.
                String parsed = new String(response.data, Charset.forName(HttpHeaderParser.parseCharset(response.headers, "UTF-8")));
                return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
            }
        };
        // A POST is not sent twice: a repeated sendOTP would replace the code just sent.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Every request is tagged with the caller's tag; sendUserCallActionData passes TAG.
        request.setTag(tag);
        getRequestQueue(context).add(request);
    }

    public static void photoZoom(Context context, String url) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_zoom);
        ImageView photoView = dialog.findViewById(R.id.photo_view);
        // A null or empty url shows the placeholder without loading anything; a failed load ends
        // on the same image.
        if (url != null && !url.isEmpty()) {
            Picasso.get().load(url).placeholder(R.drawable.ni_image).error(R.drawable.ni_image).into(photoView);
        } else {
            photoView.setImageResource(R.drawable.ni_image);
        }
        dialog.show();
    }

    /** Tells the back office that the signed-in user called a listed provider. */
    public void sendUserCallActionData(String moduleId, String moduleTypeId, Context context) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("action", "addUserCallAction");
            jsonObject.put("module_id", moduleId);
            jsonObject.put("module_type_id", moduleTypeId);
            // When no sign-in is stored, this is "", not null.
            jsonObject.put("user_id", getLoggedInUserId(context));
            // ANDROID_ID identifies the device for this app and signing key.
            jsonObject.put("device_id", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
            jsonObject.put("lang_code", SharedPrefUtil.getSelectedLanguageCode(context));
            MyLog.i(TAG + "JSON CREATED@@@@@", jsonObject.toString());
            sendCommonJSONObjectRequest(Request.Method.POST, TAG, context, "https://backoffice.example/admin/service_live_v2.php", jsonObject, new VolleyCallback() {
                @Override
                public void onSuccess(String response) {
                    MyLog.i(TAG + "Response#######", response);
                }
            }, new VolleyFailureCallback() {
                @Override
                public void onFailure(String message) {
                    MyLog.i(TAG + "Failure#######", message);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The user's id from the "result" of the sign-in reply that SharedPrefUtil.setUserLogin stored. */
    public static String getLoggedInUserId(Context context) {
        try {
            // With nothing stored, getUserLogin returns "". new JSONObject("") then throws, and
            // the catch leads to the final return of "".
            JSONObject reply = new JSONObject(SharedPrefUtil.getUserLogin(context));
            // This is null when "result" is missing or is not an object. Both cases fall through
            // to "".
            JSONObject user = reply.optJSONObject("result");
            if (user != null) {
                Result result = new Gson().fromJson(user.toString(), Result.class);
                if (result.getUserId() != null) {
                    return result.getUserId();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
