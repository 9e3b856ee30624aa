/*
 * Handles push registration; it is a plain class, not an Android service. registerInBackground
 * reads the Firebase token on an AsyncTask's background thread, and on the main thread posts it
 * with Global.StudentID to Constant.GCM_UPDATE_URL. Only a "success" answer stores the token under
 * Constant.RegisterId in Global.sharedPreferences, which is where getRegistrationId reads it. An
 * error is only logged, so a failed attempt leaves the earlier stored value.
 * Global.sharedPreferences and Global.StudentID must be set before either method is used.
 */
package sylarix.dikshalearning;

import android.os.AsyncTask;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.firebase.iid.FirebaseInstanceId;

import sylarix.dikshalearning.json.JSONUtils;
import sylarix.dikshalearning.json.RegisterResponse;
import sylarix.dikshalearning.utils.AppController;
import sylarix.dikshalearning.utils.Constant;
import sylarix.dikshalearning.utils.Global;

import java.util.HashMap;
import java.util.Map;

/**
 * Push registration: the device's push token is sent with the student id to the portal and, once
 * the portal took it, kept in the default preferences under Constant.RegisterId.
 */
public class MyFirebaseInstanceIDService {

    /**
     * The stored registration id, "" when none.
     */
    public String getRegistrationId() {
        return Global.sharedPreferences.getString(Constant.RegisterId, "");
    }

    /**
     * Gets the token off the UI thread, then sends it.
     */
    public void registerInBackground() {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                // getToken can return null when no token is available yet. The value is passed on
                // unchanged.
                return FirebaseInstanceId.getInstance().getToken();
            }

            @Override
            protected void onPostExecute(String token) {
                // onPostExecute runs on the main thread, so the request is queued from there.
                sendRegistrationToServer(token);
            }
        }.execute();
    }

    private void sendRegistrationToServer(final String token) {
        StringRequest sr = new StringRequest(Request.Method.POST, Constant.GCM_UPDATE_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                RegisterResponse registerResponse = JSONUtils.getRegisterResponse(response);
                if (registerResponse != null && "success".equalsIgnoreCase(registerResponse.result)) {
                    // apply writes asynchronously. The token is kept only after the portal
                    // accepted it.
                    Global.sharedPreferences.edit().putString(Constant.RegisterId, token).apply();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // There is no retry; a later call to registerInBackground starts over.
                Log.e(Constant.TAG, "UpdateGCM: " + error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("studentid", Global.StudentID);
                params.put("regid", token);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }
        };
        AppController.getInstance().addToRequestQueueSpecial(sr);
    }
}
