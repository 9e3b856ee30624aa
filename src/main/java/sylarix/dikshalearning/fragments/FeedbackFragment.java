/*
 * When Send is tapped, posts the typed feedback and the student id as a url-encoded form to the
 * feedback endpoint through Volley. A progress dialog the user cannot cancel stays up until either
 * callback dismisses it. The reply is read as a RegisterResponse, and its result text is shown as
 * a toast. Only a result of success, in any letter case, clears the box. On a network error the
 * box keeps its text. The MainActivity kept in onAttach supplies the context for the dialog and
 * toasts and sets the title.
 */
package sylarix.dikshalearning.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import sylarix.dikshalearning.MainActivity;
import sylarix.dikshalearning.R;
import sylarix.dikshalearning.json.JSONUtils;
import sylarix.dikshalearning.json.RegisterResponse;
import sylarix.dikshalearning.utils.AppController;
import sylarix.dikshalearning.utils.Constant;
import sylarix.dikshalearning.utils.Global;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the student's feedback and shows the server's answer.
 */
public class FeedbackFragment extends Fragment {
    MainActivity mainActivity;
    EditText etFeedback;
    ProgressDialog progressbar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_feedback, container, false);
        etFeedback = (EditText) rootView.findViewById(R.id.etFeedback);
        rootView.findViewById(R.id.btnSend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed and sent as is; an empty box sends an empty feedback value.
                sendFeedback(etFeedback.getText().toString().trim());
            }
        });
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        // Set before super so that onResume and the request callbacks have the activity. A host
        // that is not a MainActivity throws ClassCastException here.
        mainActivity = (MainActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public void onResume() {
        super.onResume();
        mainActivity.setTitle("Feedback");
    }

    private void sendFeedback(final String feedback) {
        // A new dialog is made for each send, replacing the field's earlier one.
        progressbar = new ProgressDialog(mainActivity);
        progressbar.setMessage(getString(R.string.PleaseWait));
        progressbar.setCancelable(false);
        progressbar.show();
        StringRequest sr = new StringRequest(Request.Method.POST, Constant.INSERT_FEEDBACK, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressbar.dismiss();
                RegisterResponse result = JSONUtils.getRegisterResponse(response);
                // An unreadable reply gives null; then no toast appears, though the dialog is
                // already gone.
                if (result != null) {
                    Toast.makeText(mainActivity, result.result, Toast.LENGTH_LONG).show();
                    // Any other result text leaves the typed feedback in place so it can be sent
                    // again.
                    if ("success".equalsIgnoreCase(result.result)) {
                        etFeedback.setText("");
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressbar.dismiss();
                // Every Volley failure, such as a timeout or an error status, shows the same
                // network message.
                Toast.makeText(mainActivity, Constant.Neterror, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // Global.StudentID is read when Volley builds the body, not when the button was
                // tapped.
                params.put("studentid", Global.StudentID);
                params.put("feedback", feedback);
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
