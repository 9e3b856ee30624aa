/*
 * Hosts the app's screens in frame_container, with a Spinner built as the action bar's custom view
 * for moving between reports. On first creation it posts the student id to Constant.PROFILE_URL.
 * Either outcome then puts DashBoardFragment1 in frame_container without a back-stack entry, but
 * only a success answer sets Global.profileDetail. Other screens go through
 * displayFragmentWithArg, which replaces the container and can be undone with back. Report
 * navigation depends on itemList being set from outside before showNavigation is called.
 * shownPosition records which report fragment sits on top, so that switching reports pops the old
 * one before adding the new one.
 */
package sylarix.dikshalearning;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import sylarix.dikshalearning.adapter.SpinAdapter;
import sylarix.dikshalearning.fragments.DashBoardFragment1;
import sylarix.dikshalearning.fragments.FragmentReportAnalysis;
import sylarix.dikshalearning.fragments.FragmentReportQuestionAnswer;
import sylarix.dikshalearning.fragments.FragmentSolutionNew;
import sylarix.dikshalearning.fragments.ReportCertificateFragment;
import sylarix.dikshalearning.json.JSONUtils;
import sylarix.dikshalearning.json.ReportSpinList;
import sylarix.dikshalearning.utils.AppController;
import sylarix.dikshalearning.utils.Constant;
import sylarix.dikshalearning.utils.Global;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Hosts every screen in frame_container. The report spinner in the action bar moves between the
 * reports of one test; FragmentReportDetails fills it.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * True only while the spinner is shown. The spinner's listener checks it, so selections made
     * while it is hidden open nothing.
     */
    public boolean shownavication;
    /**
     * The spinner's entries. openReport reads each entry's id and name, and does nothing while
     * this is null.
     */
    public ReportSpinList[] itemList;
    public SpinAdapter aAdpt;
    public Spinner reportType;
    /**
     * -1 when no report is open. Otherwise it is the spinner position whose report is the top
     * back-stack entry.
     */
    private int shownPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // This runs first because the certificate folder path below is read from Global.
        Global.AssignGlobalVariables(this);
        // The certificate download saves into this folder.
        new File(Global.SDCARD_CERTIFICATE_LOCATION).mkdirs();
        // The themed context makes the spinner match the action bar. It stays hidden until
        // showNavigation turns the custom view on.
        reportType = new Spinner(getSupportActionBar().getThemedContext());
        getSupportActionBar().setCustomView(reportType);
        reportType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A Spinner also reports its initial selection and programmatic setSelection
                // calls. These checks keep a report from opening while the spinner is hidden, or
                // opening a second time.
                if (shownavication && position != shownPosition) {
                    openReport(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // On recreation the fragment manager restores frame_container itself, so the profile is
        // not fetched again.
        if (savedInstanceState == null) {
            loadProfileAndDashboard();
        }
    }

    /**
     * The dashboard loads only for a known profile, so the profile is fetched first.
     */
    private void loadProfileAndDashboard() {
        StringRequest sr = new StringRequest(Request.Method.POST, Constant.PROFILE_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // On the error path profileDetail is left as it was, which after the test rule is
                // null.
                Global.profileDetail = JSONUtils.getProfile(response);
                showDashboard();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showDashboard();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // Volley calls getParams when it builds the body, so Global.StudentID is read
                // then, not when the request is created.
                params.put("studentid", Global.StudentID);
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

    private void showDashboard() {
        // The answer can arrive after the activity is finishing or has saved its state.
        // commitAllowingStateLoss avoids the IllegalStateException that commit() would throw after
        // onSaveInstanceState.
        if (!isFinishing()) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frame_container, new DashBoardFragment1()).commitAllowingStateLoss();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * String.valueOf turns a null title into "null".
     */
    public String getSetTitle() {
        return String.valueOf(getTitle());
    }

    public void displayFragmentWithArg(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_container, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    public void removeCurrentFragment() {
        // The top transaction is popped at once, so code that runs next sees the fragment
        // underneath. Nothing happens when the back stack is empty.
        getSupportFragmentManager().popBackStackImmediate();
    }

    /**
     * Shows the report spinner and opens the report at that spinner position.
     */
    public void showNavigation(int position) {
        shownavication = true;
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        // If the listener fires later for this selection, shownPosition already equals position,
        // so the report opens only once.
        reportType.setSelection(position);
        // The spinner may already have opened it through its listener.
        if (shownPosition != position) {
            openReport(position);
        }
    }

    public void hideNavigation() {
        // This does not pop the report. Resetting shownPosition keeps the next openReport from
        // popping the entry that the back press removes.
        shownPosition = -1;
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayShowTitleEnabled(true);
    }

    /**
     * Opens the report of itemList[position] on top of the report details, in place of the
     * report shown before.
     */
    private void openReport(int position) {
        // Positions beyond the list, or a list that is not set yet, are ignored.
        if (itemList == null || position >= itemList.length) {
            return;
        }
        if (shownPosition != -1) {
            // The previous report is the top back-stack entry. Popping it first keeps exactly one
            // report above the report details, for example when switching from position 2 to
            // position 4.
            removeCurrentFragment();
        }
        shownPosition = position;
        Fragment report;
        // Ids "1", "6" and "7" get their own fragments. Every other id gets an analysis fragment
        // built from that entry's id and name.
        switch (itemList[position].id) {
            case "1":
                report = new FragmentReportQuestionAnswer();
                break;
            case "6":
                report = new FragmentSolutionNew();
                break;
            case "7":
                report = new ReportCertificateFragment();
                break;
            default:
                report = FragmentReportAnalysis.newInstance(itemList[position].id, itemList[position].name);
                break;
        }
        // add rather than replace keeps the report details underneath, so back returns to them.
        getSupportFragmentManager().beginTransaction().add(R.id.frame_container, report)
                .addToBackStack(null).commit();
    }

    @Override
    public void onBackPressed() {
        // The spinner is hidden first, and then super pops the top back-stack entry, which is the
        // open report.
        if (shownavication) {
            shownavication = false;
            hideNavigation();
        }
        super.onBackPressed();
    }
}
