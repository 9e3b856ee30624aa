/*
 * Shows a test's name and a details text built from the arguments bundle. It then fetches the
 * instruction HTML for the test's instructionid and renders it when the reply arrives. While
 * resumed, the title is Instructions. The activity's title at attach time is saved in onAttach and
 * restored in onDetach.
 */
package sylarix.dikshalearning.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import sylarix.dikshalearning.MainActivity;
import sylarix.dikshalearning.R;
import sylarix.dikshalearning.json.JSONUtils;
import sylarix.dikshalearning.utils.AppController;
import sylarix.dikshalearning.utils.Constant;

import java.util.HashMap;
import java.util.Map;

/**
 * A test's name, duration, questions and marks, from the arguments TestFragment.startTest gives,
 * and the instructions of its instructionid. The title it replaced comes back when it is detached.
 */
public class TestInstructionFragment extends Fragment {
    MainActivity mainActivity;
    TextView txtinstruction;
    /**
     * Stays empty until onAttach stores the activity's current title.
     */
    String oldTitle = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_test_instruction, container, false);
        // The arguments must be non-null. A missing key reads as null and prints as null in the
        // details. Example: duration 60, totalquestions 100 and totalmarks 200 give "Duration : 60
        // min", "Questions : 100" and "Marks : 200" on three lines.
        Bundle bundle = getArguments();
        ((TextView) rootView.findViewById(R.id.txttestname)).setText(bundle.getString("testname"));
        ((TextView) rootView.findViewById(R.id.txtdetails)).setText("Duration : " + bundle.getString("duration")
                + " min\nQuestions : " + bundle.getString("totalquestions")
                + "\nMarks : " + bundle.getString("totalmarks"));
        txtinstruction = (TextView) rootView.findViewById(R.id.txtinstruction);
        getInstruction(bundle.getString("instructionid"));
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        mainActivity = (MainActivity) activity;
        // Saved before onResume sets Instructions, so it holds the title of the screen underneath.
        oldTitle = mainActivity.getSetTitle();
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        // Puts back the saved title so Instructions does not remain after leaving this screen.
        mainActivity.setTitle(oldTitle);
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        mainActivity.setTitle("Instructions");
    }

    private void getInstruction(final String instructionid) {
        StringRequest sr = new StringRequest(Request.Method.POST, Constant.TEST_INSTRUCTION, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String instruction = JSONUtils.getInstruction(response);
                // A missing or unreadable instruction leaves the text view as the layout set it.
                if (instruction != null) {
                    // Html.fromHtml turns the server's markup into styled text for the TextView.
                    txtinstruction.setText(Html.fromHtml(instruction));
                }
            }
        }, new Response.ErrorListener() {
            // Failures are ignored: no message appears and the instruction area keeps its layout
            // text.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // Only the instruction id is posted; unlike the list screens, no student id is
                // sent.
                params.put("instructionid", instructionid);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(sr);
    }
}
