/*
 * Base class for the list screens. Each subclass passes a title, a row kind and a json array type,
 * and names its endpoint. onCreateView binds a ListAdapter over the shared arrayList, then starts
 * a form POST with the student id plus any subclass fields. The reply's data array replaces the
 * list contents and the adapter redraws. The no-data text shows when no rows came or the request
 * failed. A progress dialog the user cannot cancel covers the screen from the request until either
 * callback.
 */
package sylarix.dikshalearning.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import sylarix.dikshalearning.MainActivity;
import sylarix.dikshalearning.R;
import sylarix.dikshalearning.adapter.ListAdapter;
import sylarix.dikshalearning.json.JSONUtils;
import sylarix.dikshalearning.model.TypeOfData;
import sylarix.dikshalearning.utils.AppController;
import sylarix.dikshalearning.utils.Global;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A screen that lists what one endpoint gives for the signed-in student, in ListAdapter rows of
 * one kind, with the no-data text when the list is empty. Subclasses name the title, the
 * endpoint, the row kind and its json type, and may add request parameters.
 */
public abstract class StudentListFragment extends Fragment {
    MainActivity mainActivity;
    ListView list;
    TextView tvdatanotavailable;
    ProgressDialog progressbar;
    /**
     * Handed to the adapter once, then cleared and refilled in place, never reassigned, so the
     * adapter always sees the current rows.
     */
    final List<Object> arrayList = new ArrayList<>();
    /**
     * Null makes onResume leave the activity title unchanged, as the tab screens need.
     */
    private final String title;
    private final TypeOfData typeOfData;
    /**
     * An array class such as VideoDetail[].class; Gson builds the reply rows as this type.
     */
    private final Class<? extends Object[]> rowsType;

    StudentListFragment(String title, TypeOfData typeOfData, Class<? extends Object[]> rowsType) {
        this.title = title;
        this.typeOfData = typeOfData;
        this.rowsType = rowsType;
    }

    /**
     * Read when the request is made, so a changed Constant is followed.
     */
    abstract String url();

    /**
     * Runs after studentid is put, so a subclass that puts studentid would replace it; by default
     * no fields are added.
     */
    void addParams(Map<String, String> params) {
    }

    @Override
    public void onAttach(Activity activity) {
        mainActivity = (MainActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_list, container, false);
        list = (ListView) rootView.findViewById(R.id.list);
        tvdatanotavailable = (TextView) rootView.findViewById(R.id.datanotavailable);
        // The adapter is set before getList, so the reply callback always finds an adapter to cast
        // and notify. Each new view makes a new adapter and a new request.
        list.setAdapter(new ListAdapter(mainActivity, arrayList, typeOfData, mainActivity.getSupportFragmentManager()));
        getList();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (title != null) {
            mainActivity.setTitle(title);
        }
    }

    private void getList() {
        progressbar = new ProgressDialog(mainActivity);
        progressbar.setMessage("Getting Data...");
        progressbar.setCancelable(false);
        progressbar.show();
        // url() is called while the request is built. FragmentReportAnalysis reads its arguments
        // there, so they must be set before the view is created.
        StringRequest sr = new StringRequest(Request.Method.POST, url(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressbar.dismiss();
                // Null for an unreadable reply or one without a data member; either case then
                // counts as an empty list.
                Object[] rows = JSONUtils.getList(response, rowsType);
                // Clearing first makes a repeated load replace the rows instead of appending to
                // them.
                arrayList.clear();
                if (rows != null) {
                    arrayList.addAll(Arrays.asList(rows));
                }
                ((ListAdapter) list.getAdapter()).notifyDataSetChanged();
                // Example: a data array of 3 rows hides the text; an empty array or an unreadable
                // reply shows it.
                tvdatanotavailable.setVisibility(arrayList.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressbar.dismiss();
                // The list keeps any rows it held while the no-data text is made visible.
                tvdatanotavailable.setVisibility(View.VISIBLE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("studentid", Global.StudentID);
                // Example: ExaminationTest ends up sending studentid, offset 0, an empty filter
                // and testtype 2.
                addParams(params);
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
