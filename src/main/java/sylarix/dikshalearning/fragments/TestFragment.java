/*
 * Shows a paged, searchable list of tests fetched from a server, and decides whether the student
 * may start, resume or retake a test when it is tapped. getTestList posts an offset and the search
 * filter, appends each returned page to arrayList, and registers the item click handler. That
 * handler parses the tapped test's schedule into startTime, endTime and todayTime. It then routes
 * through the attempt-count check, retest and isTestAvailable, which read PTD and those Date
 * fields and so rely on the click having set them first. An allowed start calls getProgressTest,
 * whose reply opens TestInstructionFragment through startTest; a confirmed erase runs
 * erasePastData, then showMessage, then getProgressTest.
 */
package sylarix.dikshalearning.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import sylarix.dikshalearning.MainActivity;
import sylarix.dikshalearning.R;
import sylarix.dikshalearning.adapter.ListAdapter;
import sylarix.dikshalearning.json.ExamTestDetail;
import sylarix.dikshalearning.json.JSONUtils;
import sylarix.dikshalearning.json.LoginResponse;
import sylarix.dikshalearning.json.RegisterResponse;
import sylarix.dikshalearning.model.TypeOfData;
import sylarix.dikshalearning.utils.AppController;
import sylarix.dikshalearning.utils.Constant;
import sylarix.dikshalearning.utils.Global;

import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements OnRefreshListener so that a pull-down on the swipe container clears the loaded items
 * and reloads the first page.
 */
public class TestFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private ListView list;
    private SwipeRefreshLayout mSwipeLayout;
    private View rootView;
    private ProgressDialog progressbar;
    /**
     * Parsed reply to the erase request, read by showMessage to choose between restarting the test
     * and showing the reply text.
     */
    private LoginResponse registerResponse;
    /**
     * Holds the parsed reply of the progress request made in getProgressTest.
     */
    RegisterResponse registerresult;
    MainActivity mainActivity;
    /**
     * The test last tapped in the list. The click handler sets it before any of the start, retest
     * or erase paths read it.
     */
    ExamTestDetail PTD;
    RelativeLayout no_data;
    private ListAdapter listAdapter;
    int webserviceid = 0;
    /**
     * testId is the tapped test's id sent by erasePastData. startfrom is "0" for a fresh start or
     * "1" to resume, and is passed on as the "start" argument of the instruction screen.
     */
    String testId,startfrom;
    /**
     * Each string joins a date and a time with a space and is parsed with the pattern yyyy-MM-dd
     * HH:mm:ss. If parsing fails, startTime and endTime keep their earlier values, which are null
     * before the first successful parse.
     */
    String examStartTime = "",examEndTime = "";
    Date startTime = null,endTime=null;
    /**
     * The loading flag allows only one next-page request at a time. It is cleared when a
     * bottom-of-list request fires and set again when a page with at least one item arrives or
     * the request fails, so an empty page stops further paging until a later page returns items.
     */
    boolean loading = true,servercall;
    int counter = 0,pastVisiblesItems, visibleItemCount, totalItemCount;
    List<ExamTestDetail> arrayList = new ArrayList<>();
    /**
     * Current search text, sent as the "filter" parameter. Empty means the list is not filtered.
     */
    String newtext = "";
    /**
     * The current time with milliseconds dropped by formatting and reparsing, so it compares at
     * the same one-second precision as the parsed schedule times.
     */
    Date todayTime;
    FragmentManager fm;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so the host calls onCreateOptionsMenu, which shows and wires the search action.
        setHasOptionsMenu(true);
        Global.isSearch = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_test, container, false);
        Global.isSearch = true;
        list = (ListView) rootView.findViewById(R.id.list);
        // onAttach stores mainActivity and runs before onCreateView, so it is already set when the
        // fragment manager and adapter are created here.
        fm=mainActivity.getSupportFragmentManager();
        no_data = (RelativeLayout)rootView.findViewById(R.id.ll_nodata);
        servercall = false;
        mSwipeLayout = (SwipeRefreshLayout)rootView.findViewById(R.id.swipe_container);
        mSwipeLayout.setOnRefreshListener(this);
        // use a linear layout manager
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mSwipeLayout.setColorSchemeResources(R.color.PackageBg,
                R.color.buttonclick);
        listAdapter = new ListAdapter(mainActivity, arrayList,TypeOfData.Test,fm);
        list.setAdapter(listAdapter);
        // Loads only when a profile with a non-empty id exists, because getTestList's getParams
        // reads Global.profileDetail.id.
        if(Global.profileDetail != null && !Global.profileDetail.id.equals("")){
            // Moves the refresh spinner's end position 24dp down, converted to pixels for the
            // screen density, before showing it.
            mSwipeLayout.setProgressViewOffset(false, 0, (int) TypedValue
                    .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources()
                            .getDisplayMetrics()));
            mSwipeLayout.setRefreshing(true);
            getTestList(String.valueOf(0));
        }
        list.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Pull-to-refresh is enabled only while the first visible row's top edge is at or
                // below the list top, so a downward swipe in the middle of the list scrolls
                // instead of refreshing.
                int topRowVerticalPosition =
                        (list == null || list.getChildCount() == 0) ? 0 : list.getChildAt(0).getTop();
                mSwipeLayout.setEnabled(topRowVerticalPosition >= 0);
                // Fires once the last item is on screen. The next offset is the number of items
                // shown: with 15 items above the screen and 6 visible out of 21 in total, the next
                // page is requested from offset 21.
                if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount != 0) {
                    String count = String.valueOf(firstVisibleItem + visibleItemCount);
                    if (loading) {
                        loading = false;
                        getTestList(count);
                    }
                }
            }
        });
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.findItem(R.id.action_search).setVisible(true);
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        final SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setIconified(true);
        SearchView.SearchAutoComplete searchAutoComplete = (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);
        searchAutoComplete.setHintTextColor(getResources().getColor(R.color.white));
        searchAutoComplete.setTextColor(getResources().getColor(R.color.white));
        searchAutoComplete.setBackgroundResource(R.drawable.underline);
        ImageView searchButtonImage = (ImageView) searchView.findViewById(R.id.search_button);
        searchButtonImage.setImageResource(R.drawable.ic_searching);
        ImageView closeIcon = (ImageView) searchView.findViewById(R.id.search_close_btn);
        closeIcon.setImageResource(R.drawable.ic_close_button);
        // Set on click listener
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                arrayList.clear();
                ((EditText) searchView.findViewById(R.id.search_src_text)).setText("");
                newtext = "";
                searchView.clearFocus();
                searchView.setIconifiedByDefault(true);
                searchView.setIconified(true);
                getTestList(String.valueOf(0));
            }
        });

        ImageView view1 = (ImageView) searchView.findViewById(R.id.search_mag_icon);

        // Reflection on private framework fields tints the cursor and the hint icon. If a field is
        // absent or the access fails, the exception is only printed and the default styling stays.
        try {
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            f.set(searchAutoComplete, R.drawable.cursor);
            Field f2 = SearchView.class.getDeclaredField("mSearchHintIcon");
            f2.setAccessible(true);
            Drawable mSearchHintIcon = (Drawable)f2.get(searchView);
            mSearchHintIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
        } catch(Exception e) {
            e.printStackTrace();
        }

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            // Only a non-empty submission clears the list and reloads from offset 0 with the new
            // filter. Returning false leaves the SearchView's default submit handling in place.
            public boolean onQueryTextSubmit(String text) {
                newtext = text;
                if (newtext != null && !newtext.equals("")) {
                    Log.e("newtext", newtext);
                    arrayList.clear();
                    getTestList(String.valueOf(0));
                }
                return false;
            }


            // Typing alone sends no request; filtering happens only on submit.
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                return false;
            }
        });

        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchView.requestFocus();
            }
        });
        super.onCreateOptionsMenu(menu, inflater);

    }

    /**
     * Runs after an erase request. A result containing "success" in any case fetches progress and
     * starts the test afresh. Other text is shown as is, and a null response does nothing.
     */
    protected void showMessage() {
        if (registerResponse != null) {
            if (registerResponse.result.toLowerCase().contains("success")) {
                startfrom = "0";
                getProgressTest();
            } else {
                Toast.makeText(getActivity(),registerResponse.result,Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Decides whether to open PTD. A completed-test id match is checked first. Next, an unfinished
     * attempt resumes with startfrom "1" unless the test is missed or, for type "2", now is past
     * endTime. Otherwise a type "2" test before startTime is reported as scheduled, and any other
     * test starts fresh under the same missed and end-time checks.
     */
    private void isTestAvailable() {
        if (PTD.compeletetestid.equals(PTD.id)) {
            Toast.makeText(mainActivity.getApplicationContext(),
                    "You have completed this test",
                    Toast.LENGTH_LONG).show();
        } else {
            if (PTD.incompeletetestid.equals(PTD.id)) {
                startfrom = "1";
                // The end time is checked only for type "2". The comparison is <=, so a type "2"
                // test whose end is exactly the current second still opens.
                if (PTD.missedtest.equals("") && (!PTD.testtype.equals("2") ||
                        todayTime.getTime() <= endTime.getTime())) {
                    //you can start this test
                    if (Global.profileDetail != null
                            && Global.profileDetail.id != null
                            && !PTD.id.equals("")) {
                        // getProgressTest sends Global.profileDetail.id, so it is called only when
                        // a profile with a non-null id exists.
                        getProgressTest();
                    }
                } else {
                    //your missed the test
                    Toast.makeText(mainActivity.getApplicationContext(),
                            "You have missed this test",
                            Toast.LENGTH_LONG).show();
                }
            } else {
                if (PTD.testtype.equals("2") &&
                        startTime.getTime() > todayTime.getTime()) {
                    Toast.makeText(getActivity(), "Test Is Schedule", Toast.LENGTH_SHORT).show();
                } else {
                    if (PTD.missedtest.equals("") && (!PTD.testtype.equals("2") ||
                            todayTime.getTime() <= endTime.getTime())) {
                        startfrom = "0";
                        if (Global.profileDetail != null
                                && Global.profileDetail.id != null
                                && !PTD.id
                                .equals("")) {
                            getProgressTest();
                        }
                    } else {
                        Toast.makeText(mainActivity.getApplicationContext(),
                                "You have missed this test",
                                Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Asks the server to delete this student's earlier attempt of testId, sending both ids in the
     * URL query and again in the form body. On a reply, showMessage decides what follows; on an
     * error only the dialog is dismissed and the test is not opened.
     */
    public void erasePastData(){
        StringRequest sr = new StringRequest(Request.Method.POST,
                Constant.ERASE_TESTDATA + "?studentid=" +
                        Global.StudentID + "&testid=" + testId, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                registerResponse = JSONUtils.Login(response);
                showMessage();
                if (progressbar != null) {
                    progressbar.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressbar != null) {
                    progressbar.dismiss();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("studentid", Global.StudentID);
                params.put("testid", testId);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(sr);
    }

    /**
     * Used when attempts remain. A missed test, or a type "2" test past its end, is refused first.
     * An unfinished attempt resumes through isTestAvailable without erasing. Otherwise the user
     * must confirm erasing past data, and choosing No does nothing.
     */
    public void retest() {
        if (PTD.missedtest.equals("") && (!PTD.testtype.equals("2") ||
                todayTime.getTime() <= endTime.getTime())) {
            if(PTD.incompeletetestid.equals(PTD.id)) {
                isTestAvailable();
            }else {
                new AlertDialog.Builder(getActivity())
                        .setMessage("Do you want to Erase Past Data?")
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                erasePastData();
                            }
                        })
                        .setNegativeButton(android.R.string.no, null).show();
            }

        } else {
            //your missed the retest
            Toast.makeText(mainActivity.getApplicationContext(),
                    "You have missed this test",
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Stores PTD in Global.currenttest and passes the test's fields as string arguments to the
     * instruction screen.
     */
    public void startTest()
    {
        TestInstructionFragment newFragment = new TestInstructionFragment();
        Bundle bundle = new Bundle();
        Global.currenttest = PTD;
        bundle.putString("duration", PTD.duration);
        bundle.putString("totalquestions", PTD.totalquestions);
        bundle.putString("totalmarks", PTD.totalmarks);
        bundle.putString("testname", PTD.testname);
        bundle.putString("instructionid", PTD.instructionid);
        Log.d("Test instructionid",PTD.instructionid);
        bundle.putString("start", startfrom);
        bundle.putString("language", PTD.MultipleLanguage);
        bundle.putString("testid", PTD.id);
        bundle.putString("testtype", PTD.testtype);
        bundle.putString("test_subject",PTD.subject);
        bundle.putString("test_start_time",PTD.starttime);
        bundle.putString("test_end_time",PTD.endtime);
        bundle.putString("test_end_date",PTD.enddate);
        bundle.putString("test_start_date",PTD.startdate);
        bundle.putString("test_remaining_time",PTD.remainingtime);
        newFragment.setArguments(bundle);
        FragmentTransaction transaction = mainActivity.getSupportFragmentManager().beginTransaction();
        // With a back-stack entry and add rather than replace, this list stays underneath, and
        // Back returns to it.
        transaction.addToBackStack(null);
        transaction.add(R.id.frame_container, newFragment);
        transaction.commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        mainActivity.setTitle("Tests");
    }


    @Override
    public void onPause() {
        super.onPause();
        // Dismisses the dialog so it is not left showing while the fragment is paused.
        if (progressbar != null) {
            progressbar.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Setting the field to null lets the response callbacks' null checks skip a dialog that
        // has already been dismissed.
        if (progressbar != null) {
            progressbar.dismiss();
            progressbar = null;
        }
    }

    @Override
    public void onRefresh() {
        // A pull-down drops the search filter as well as the loaded items before refetching page
        // 0.
        arrayList.clear();
        newtext="";
        getTestList(String.valueOf(0));
    }

    @Override
    public void onAttach(Activity activity) {
        // The cast requires the host to be a MainActivity; any other host throws
        // ClassCastException here.
        mainActivity=(MainActivity) activity;
        super.onAttach(activity);
    }

    /**
     * Posts the student and test ids to the progress endpoint. On any reply it opens the test
     * through startTest, whatever the parsed content. On an error it only stops the spinner.
     */
    public void getProgressTest() {
        mSwipeLayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources()
                        .getDisplayMetrics()));
        mSwipeLayout.setRefreshing(true);

        StringRequest sr = new StringRequest(Request.Method.POST, Constant.TEST_PROGRASS_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                registerresult = JSONUtils.getProgressTest(response);
                startTest();
                mSwipeLayout.setRefreshing(false);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mSwipeLayout.setRefreshing(false);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("studentid", Global.profileDetail.id);
                params.put("testid", PTD.id);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }
        };
        // Removes any cached entry keyed by the progress URL before queueing the request.
        AppController.getInstance().getRequestQueue().getCache().remove(Constant.TEST_PROGRASS_URL);
        AppController.getInstance().addToRequestQueue(sr);
    }

    /**
     * Requests one page. counter is both the offset sent to the server and the marker of the first
     * page when it is "0". A non-cancelable dialog is shown for every call, including calls made
     * by scrolling.
     */
    public void getTestList(final String counter) {
        progressbar = new ProgressDialog(mainActivity);
        progressbar.setMessage("Getting Data...");
        progressbar.setIndeterminate(false);
        progressbar.setCancelable(false);
        progressbar.show();
        Log.e("count", counter);
        StringRequest sr = new StringRequest(Request.Method.POST,Constant.TEST_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (progressbar != null) {
                    progressbar.dismiss();
                }
                ExamTestDetail[] TestDetails = JSONUtils.getTest(response);
                // Items are appended. Callers that want a fresh list clear arrayList before asking
                // for offset 0.
                arrayList.addAll(Arrays.asList(TestDetails));
                Log.e("arraylist", String.valueOf(Arrays.asList(TestDetails)));
                // A non-empty page hides the empty-state view and reopens paging. An empty page
                // shows the empty view only when it is the first page; an empty later page leaves
                // loading false.
                if (TestDetails != null && TestDetails.length > 0) {
                    no_data.setVisibility(View.GONE);
                    loading = true;
                    listAdapter.notifyDataSetChanged();
                } else if(counter.equals("0")){
                    no_data.setVisibility(View.VISIBLE);
                    listAdapter.notifyDataSetChanged();
                }

                // The click handler is registered again after each page arrives.
                listAdapter.setOnItemClickListner(new ListAdapter.onItemClickListner() {
                    @Override
                    public void onClick(final ExamTestDetail detail) {
                        PTD = detail;
                        examStartTime = PTD.startdate + " " + PTD.starttime;
                        examEndTime = PTD.enddate + " " + PTD.endtime;
                        // The current time is formatted and reparsed with the same pattern as the
                        // schedule strings, so all three Dates share one-second precision.
                        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        todayTime = new Date();
                        final String todayStr = format.format(todayTime);
                        try {
                            startTime = format.parse(examStartTime);
                            endTime = format.parse(examEndTime);
                            todayTime = format.parse(todayStr);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        if (Global.ConnectionDetector.isInternetAvailble()) {
                            testId = detail.id;
                            // When either attempt field is blank, the attempt-count rule is
                            // skipped and the test goes straight to the availability check.
                            if (!PTD.testcount.equals("") && !PTD.TotalAttempt.equals("")) {
                                // Attempts remain while testcount is below allowed attempts plus retests
                                if (Integer.parseInt(PTD.testcount) >= 0 &&
                                        Integer.parseInt(PTD.TotalAttempt) >= 1 &&
                                        Integer.parseInt(PTD.testcount)
                                                < (Integer.parseInt(PTD.TotalAttempt)
                                                + Integer.parseInt(PTD.studentretest))) {
                                    // Example: TotalAttempt 1 and studentretest 2 allow testcount
                                    // 0, 1 and 2. A testcount of 3 gives "completed", and so does
                                    // a TotalAttempt below 1.
                                    retest();

                                } else {
                                    //You have completed your all atempt
                                    Toast.makeText(mainActivity.getApplicationContext(),
                                            "You have completed this test",
                                            Toast.LENGTH_LONG).show();
                                }
                            } else {
                                isTestAvailable();
                            }
                        } else {
                            Toast.makeText(mainActivity.getApplicationContext(), Constant.Neterror, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                mSwipeLayout.setRefreshing(false);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mSwipeLayout.setRefreshing(false);
                if(progressbar!=null){
                    progressbar.dismiss();
                }
                // Reopens paging after a failure, so the next scroll to the bottom retries the
                // same offset.
                loading = true;
                listAdapter.notifyDataSetChanged();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("studentid", Global.profileDetail.id);
                // offset is the number of items already loaded, and filter is the current search
                // text.
                params.put("offset", counter);
                params.put("filter", newtext);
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
