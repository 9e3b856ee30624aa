/*
 * Starts the app either by going straight to MainActivity or by showing the email and password
 * form. A sign-in posts the trimmed email and the password as form fields to Constant.LOGIN_URL
 * through AppController's queue, with a progress dialog that cannot be cancelled. A success answer
 * stores the returned id under Constant.StudentID and the email in MyPreference, then moves on. A
 * failure answer shows the server's result text, or the raw body if it cannot be parsed. A network
 * error shows the fixed network message.
 */
package sylarix.dikshalearning;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import sylarix.dikshalearning.json.JSONUtils;
import sylarix.dikshalearning.json.LoginResponse;
import sylarix.dikshalearning.utils.AppController;
import sylarix.dikshalearning.utils.Constant;
import sylarix.dikshalearning.utils.MyPreference;

import java.util.HashMap;
import java.util.Map;

/**
 * The launcher. With a student id stored in the default preferences it goes straight on to
 * MainActivity; otherwise it signs the student in with email and password.
 */
public class LoginActivity extends AppCompatActivity {
    /**
     * These stay null when onCreate goes straight to MainActivity.
     */
    EditText etEmail, etPassword;
    TextView txtMessage;
    ProgressDialog progressbar;
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The "" default makes a missing key mean that no one is signed in.
        if (!sharedPreferences.getString(Constant.StudentID, "").equals("")) {
            openMain();
            // Returning here skips setContentView, so this activity never shows a layout.
            return;
        }
        setContentView(R.layout.activity_login);
        etEmail = (EditText) findViewById(R.id.etEmail);
        etPassword = (EditText) findViewById(R.id.etPassword);
        txtMessage = (TextView) findViewById(R.id.txtMessage);
        findViewById(R.id.btnSignIn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the email is trimmed; the password is sent exactly as typed.
                signIn(etEmail.getText().toString().trim(), etPassword.getText().toString());
            }
        });
    }

    private void openMain() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes the login screen, so pressing back in MainActivity does not return to
        // it.
        finish();
    }

    private void signIn(final String email, final String password) {
        // Each attempt creates a new dialog. Because it cannot be cancelled, the form cannot be
        // sent again while a request is pending.
        progressbar = new ProgressDialog(this);
        progressbar.setMessage(getString(R.string.PleaseWait));
        progressbar.setCancelable(false);
        progressbar.show();
        StringRequest sr = new StringRequest(Request.Method.POST, Constant.LOGIN_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressbar.dismiss();
                LoginResponse loginResponse = JSONUtils.Login(response);
                // JSONUtils.Login may return null, and that case is sent to the failure branch.
                if (loginResponse != null && "success".equalsIgnoreCase(loginResponse.result)) {
                    // commit writes synchronously, so the id is stored before MainActivity starts.
                    sharedPreferences.edit().putString(Constant.StudentID, loginResponse.id).commit();
                    new MyPreference(LoginActivity.this).setEmail(email);
                    openMain();
                } else {
                    txtMessage.setText(loginResponse != null ? loginResponse.result : response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressbar.dismiss();
                // Every Volley error, including an HTTP error status, ends here with the same
                // message.
                txtMessage.setText(Constant.Neterror);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley form-encodes these as the POST body.
                Map<String, String> params = new HashMap<String, String>();
                params.put("email", email);
                params.put("password", password);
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
