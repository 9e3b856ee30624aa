/*
 * Shows the report menu for one test and routes each tap to the matching report. It reads
 * per-report flags from the fragment arguments and hides each entry whose flag is present but not
 * "1". Each enabled report gets its position in a report list, which is handed to MainActivity's
 * report spinner, and tapping an entry asks MainActivity.showNavigation to open that position.
 * When a test id is given, getTestLanguages posts it to the language endpoint and fills the
 * language spinner, whose choice is stored in Global.testlang. onAttach must run before
 * onCreateView, because view setup dereferences mainActivity.
 */
package sylarix.dikshalearning.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import sylarix.dikshalearning.MainActivity;
import sylarix.dikshalearning.R;
import sylarix.dikshalearning.adapter.SpinAdapter;
import sylarix.dikshalearning.json.JSONUtils;
import sylarix.dikshalearning.json.LanguagesDetail;
import sylarix.dikshalearning.json.ReportSpinList;
import sylarix.dikshalearning.model.TypeOfData;
import sylarix.dikshalearning.utils.AppController;
import sylarix.dikshalearning.utils.Constant;
import sylarix.dikshalearning.utils.Global;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FragmentReportDetails extends Fragment {
    // Position of each enabled report in the report spinner list
    int report0, report1, report2, report3, report4, report5, report6, report7;
    /**
     * Tappable entries, one per report kind; each click handler passes its own reportN index to
     * MainActivity.
     */
    TextView txt_questionsanswers, txt_timetaken_in_section, txt_timetakenintopic, txt_DifficultyLevel, txt_comparision,
            txt_solution, txtscore, txt_viewyourtest, txt_certificate;

    private Spinner spinnerLanguage;
    private LanguagesDetail[] languageDetails;
    private MainActivity mainActivity;
    /**
     * sTestID and sTestName come from the arguments and are mirrored into Global;
     * selectedLanguageID is set only by the language spinner listener.
     */
    String selectedLanguageID, sTestID, sTestName;
    private SpinAdapter spinnerArrayAdapter;
    private Bundle bundle;
    /**
     * Raw flag strings from the arguments; only the exact value "1" enables a report.
     */
    String DL, QUESTIONANSWER, TTS, TTT, COMP, SOLUTION, CERTIFICATE, TESTANALYSIS;
    /**
     * True only when the "missed" argument equals "1"; it switches the solution entry from report
     * navigation to the missed-solution screen.
     */
    boolean missed;
    /**
     * Activity title captured in onAttach and put back in onDetach.
     */
    String oldTitle = "";
    /**
     * Containers hidden for disabled reports; solution and certificate hide their text views
     * directly instead.
     */
    LinearLayout llanalysis, llquestion, lltts, llttt, lldl, llcomp;
    /**
     * Blocking dialog shown while the language request is in flight.
     */
    ProgressDialog progressbar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opting into the options menu lets onCreateOptionsMenu hide the search action for this
        // screen.
        setHasOptionsMenu(true);
        Global.isSearch = false;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.reports_detail, container, false);
        // With no arguments, no flag is read, the report list stays empty, no title is set here
        // and no language request is made.
        bundle = getArguments();
        // Reset on every view creation so a value from an earlier view does not carry over.
        missed = false;
        txtscore = (TextView) rootView.findViewById(R.id.txtTestAnalysis);
        spinnerLanguage = (Spinner) rootView.findViewById(R.id.spiLanguage);
        txt_questionsanswers = (TextView) rootView.findViewById(R.id.txt_questionsanswers);
        txt_timetaken_in_section = (TextView) rootView.findViewById(R.id.txt_timetaken_in_section);
        txt_timetakenintopic = (TextView) rootView.findViewById(R.id.txt_timetakenintopic);
        txt_DifficultyLevel = (TextView) rootView.findViewById(R.id.txt_DifficultyLevel);
        txt_comparision = (TextView) rootView.findViewById(R.id.txt_comparision);
        txt_certificate = (TextView) rootView.findViewById(R.id.txt_certificate);
        txt_solution = (TextView) rootView.findViewById(R.id.txt_solution);

        llanalysis = (LinearLayout) rootView.findViewById(R.id.llanalysis);
        llquestion = (LinearLayout) rootView.findViewById(R.id.llquestion);
        lltts = (LinearLayout) rootView.findViewById(R.id.lltts);
        llttt = (LinearLayout) rootView.findViewById(R.id.llttt);
        lldl = (LinearLayout) rootView.findViewById(R.id.lldl);
        llcomp = (LinearLayout) rootView.findViewById(R.id.llcomp);

        // count is the next free position in reportlist. Each enabled report takes the current
        // value, then increments it, e.g. with only QUESTIONANSWER and DL set to "1", report1 = 0,
        // report4 = 1, and the list holds ids "1" then "4".
        int count=0;
        ArrayList<ReportSpinList> reportlist = new ArrayList<>();
        if (bundle != null) {
            if (bundle.containsKey("toTestReportTestName")) {
                sTestName = bundle.getString("toTestReportTestName");
                // The same title is reapplied in onResume.
                mainActivity.setTitle("Analytics ( " + sTestName + " ) ");
                Global.testname = sTestName;
            }

            if (bundle.containsKey("toTestReportID")) {
                sTestID = bundle.getString("toTestReportID");
                Global.testid = sTestID;
            }

            // The containsKey check runs first, so a missing key never reaches equals; any value
            // other than "1" leaves missed false.
            if (bundle.containsKey("missed") && bundle.getString("missed").equals("1")) {
                missed = true;
            }
            // If the key is absent, the entry stays visible and nothing is added to the report
            // list.
            if (bundle.containsKey(Constant.TESTANALYSIS)) {
                TESTANALYSIS = bundle.getString(Constant.TESTANALYSIS);
                if (!TESTANALYSIS.equals("1")) {
                    llanalysis.setVisibility(View.GONE);
                } else {
                    report0 = count;
                    count++;
                    ReportSpinList rsl = new ReportSpinList();
                    // The id is fixed per report kind, while the list position depends on how many
                    // earlier reports are enabled.
                    rsl.id = "0";
                    rsl.name = "Test Analysis";
                    reportlist.add(rsl);
                }
            }
            if (bundle.containsKey(Constant.QUESTIONANSWER)) {
                QUESTIONANSWER = bundle.getString(Constant.QUESTIONANSWER);
                if (!QUESTIONANSWER.equals("1")) {
                    llquestion.setVisibility(View.GONE);
                } else {
                    report1 = count;
                    count++;
                    ReportSpinList rsl = new ReportSpinList();
                    rsl.id = "1";
                    rsl.name = "Questions & Answers";
                    reportlist.add(rsl);
                }
            }
            if (bundle.containsKey(Constant.TTS)) {
                TTS = bundle.getString(Constant.TTS);
                if (!TTS.equals("1")) {
                    lltts.setVisibility(View.GONE);
                } else {
                    report2 = count;
                    count++;
                    ReportSpinList rsl = new ReportSpinList();
                    rsl.id = "2";
                    rsl.name = "Time Taken In Section";
                    reportlist.add(rsl);
                }
            }
            if (bundle.containsKey(Constant.TTT)) {
                TTT = bundle.getString(Constant.TTT);
                if (!TTT.equals("1")) {
                    llttt.setVisibility(View.GONE);
                } else {
                    report3 = count;
                    count++;
                    ReportSpinList rsl = new ReportSpinList();
                    rsl.id = "3";
                    rsl.name = "Time Taken In Topic";
                    reportlist.add(rsl);
                }
            }
            if (bundle.containsKey(Constant.DL)) {
                DL = bundle.getString(Constant.DL);
                if (!DL.equals("1")) {
                    lldl.setVisibility(View.GONE);
                } else {
                    report4 = count;
                    count++;
                    ReportSpinList rsl = new ReportSpinList();
                    rsl.id = "4";
                    rsl.name = "Difficulty Level";
                    reportlist.add(rsl);
                }
            }
            if (bundle.containsKey(Constant.COMP)) {
                COMP = bundle.getString(Constant.COMP);
                if (!COMP.equals("1")) {
                    llcomp.setVisibility(View.GONE);
                } else {
                    report5 = count;
                    count++;
                    ReportSpinList rsl = new ReportSpinList();
                    rsl.id = "5";
                    rsl.name = "Comparison";
                    reportlist.add(rsl);
                }
            }
            // Solution and certificate have no container here, so only their text views are
            // hidden.
            if (bundle.containsKey(Constant.SOLUTION)) {
                SOLUTION = bundle.getString(Constant.SOLUTION);
                if (!SOLUTION.equals("1")) {
                    txt_solution.setVisibility(View.GONE);
                } else {
                    report6 = count;
                    count++;
                    ReportSpinList rsl = new ReportSpinList();
                    rsl.id = "6";
                    rsl.name = "Solution";
                    reportlist.add(rsl);
                }
            }
            if (bundle.containsKey(Constant.CERTIFICATE)) {
                CERTIFICATE = bundle.getString(Constant.CERTIFICATE);
                if (!CERTIFICATE.equals("1")) {
                    txt_certificate.setVisibility(View.GONE);
                } else {
                    report7 = count;
                    count++;
                    ReportSpinList rsl = new ReportSpinList();
                    rsl.id = "7";
                    rsl.name = "Certificate";
                    reportlist.add(rsl);
                }
            }
        }


        // Replaces MainActivity's report list and adapter on each view creation, so the activity's
        // report spinner offers only the enabled reports, in fixed order.
        mainActivity.itemList = reportlist.toArray(new ReportSpinList[reportlist.size()]);
        mainActivity.aAdpt = new SpinAdapter(mainActivity, android.R.layout.simple_spinner_item, mainActivity.itemList, TypeOfData.ReportList);
        mainActivity.reportType.setAdapter(mainActivity.aAdpt);

        txtscore.setTypeface(Global.AppsFont);
        txt_questionsanswers.setTypeface(Global.AppsFont);
        txt_timetaken_in_section.setTypeface(Global.AppsFont);
        txt_timetakenintopic.setTypeface(Global.AppsFont);
        txt_DifficultyLevel.setTypeface(Global.AppsFont);
        txt_comparision.setTypeface(Global.AppsFont);
        txt_solution.setTypeface(Global.AppsFont);

        // Clears the activity's navigation flag while this menu is showing.
        mainActivity.shownavication = false;

        // Without a non-empty test id, the request is skipped and the language spinner never gets
        // an adapter.
        if (sTestID != null && !sTestID.equals("")) {
            getTestLanguages();
        }

        spinnerLanguage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {
                // Spinner selection events only arrive once an adapter is set, and that happens in
                // onResponse together with assigning spinnerArrayAdapter, so the adapter exists
                // here.
                LanguagesDetail selectedlang = (LanguagesDetail) spinnerArrayAdapter.getItem(position);
                selectedLanguageID = selectedlang.id;
                Global.testlang = selectedLanguageID;
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        txtscore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guard only writes false when the flag is true, so the flag is always false
                // before showNavigation runs.
                if (mainActivity.shownavication)
                    mainActivity.shownavication = false;

                // report0 is the list position recorded for Test Analysis, not a fixed id.
                mainActivity.showNavigation(report0);
            }
        });

        txt_questionsanswers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mainActivity.shownavication)
                    mainActivity.shownavication = false;

                mainActivity.showNavigation(report1);
            }
        });
        txt_timetaken_in_section.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mainActivity.shownavication)
                    mainActivity.shownavication = false;

                mainActivity.showNavigation(report2);
            }
        });
        txt_timetakenintopic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mainActivity.shownavication)
                    mainActivity.shownavication = false;

                mainActivity.showNavigation(report3);
            }
        });
        txt_DifficultyLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mainActivity.shownavication)
                    mainActivity.shownavication = false;

                mainActivity.showNavigation(report4);
            }
        });
        txt_comparision.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mainActivity.shownavication)
                    mainActivity.shownavication = false;

                mainActivity.showNavigation(report5);
            }
        });
        txt_solution.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For a missed test, Solution opens FragmentSolutionMissedReportDetail instead of
                // navigating by report position.
                if (!missed) {
                    if (mainActivity.shownavication)
                        mainActivity.shownavication = false;

                    mainActivity.showNavigation(report6);
                } else {
                    FragmentTransaction transaction = mainActivity.getSupportFragmentManager().beginTransaction();
                    FragmentSolutionMissedReportDetail newFragmentSolution = new FragmentSolutionMissedReportDetail();
                    // add keeps this fragment beneath the new one, and the back-stack entry lets
                    // Back return here, where onResume restores the title.
                    transaction.add(R.id.frame_container, newFragmentSolution);
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
            }
        });
        txt_certificate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mainActivity.shownavication)
                    mainActivity.shownavication = false;

                // Opens the certificate at the position recorded for it, like the other report
                // entries.
                mainActivity.showNavigation(report7);
            }
        });
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Assumes the inflated menu contains action_search; the search action is hidden while this
        // screen is shown.
        menu.findItem(R.id.action_search).setVisible(false);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onAttach(Activity activity) {
        // Casting ties the fragment to MainActivity; another host activity would throw
        // ClassCastException. The title is saved before onCreateView changes it.
        mainActivity = (MainActivity) activity;
        oldTitle = mainActivity.getSetTitle();
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        // Restores the title that was current when the fragment attached.
        mainActivity.setTitle(oldTitle);
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on return from a pushed fragment. If the name argument was absent, string
        // concatenation renders sTestName as "null".
        mainActivity.setTitle("Analytics ( " + sTestName + " ) ");
    }

    /**
     * Fetches the languages available for sTestID and fills spinnerLanguage; it must run after the
     * view fields are bound.
     */
    public void getTestLanguages() {
        progressbar = new ProgressDialog(mainActivity);
        progressbar.setMessage("Getting Data...");
        progressbar.setIndeterminate(false);
        // Not cancelable, so the user waits until one of the two listeners dismisses it.
        progressbar.setCancelable(false);
        progressbar.show();

        // Volley POST to the language URL; the body comes from getParams and the reply is handled
        // asynchronously.
        StringRequest sr = new StringRequest(Request.Method.POST, Constant.TEST_LANG_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // JSONUtils.getTestLanguage turns the response body into the array backing the
                // language adapter.
                languageDetails = JSONUtils.getTestLanguage(response);

                // Setting the adapter makes the spinner select its first item, which fires the
                // selection listener and stores that language in Global.testlang.
                spinnerArrayAdapter = new SpinAdapter(mainActivity, android.R.layout.simple_spinner_item, languageDetails, TypeOfData.Languages);
                spinnerLanguage.setAdapter(spinnerArrayAdapter);

                if (progressbar != null)
                    progressbar.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure only the dialog is closed; the language spinner stays without entries
                // and Global.testlang is not updated.
                if (progressbar != null)
                    progressbar.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Form field testid carries the current test id captured from the arguments.
                Map<String, String> params = new HashMap<String, String>();
                params.put("testid", sTestID);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Declares a form-encoded body to match the key-value params from getParams.
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }
        };
        // Queued on the application's shared Volley queue; this method returns before the response
        // arrives.
        AppController.getInstance().addToRequestQueue(sr);
    }
}
