/*
 * Lists the current student's practice test reports in the same way as the examination list. An
 * AsyncTask fetches the report array for Global.profileDetail.id in the background while a modal
 * dialog is shown. Then, on the main thread, it builds a ListAdapter with
 * TypeOfData.ReportPractise and the activity's fragment manager.
 */
package sylarix.dikshalearning.fragments;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import sylarix.dikshalearning.R;
import sylarix.dikshalearning.adapter.ListAdapter;
import sylarix.dikshalearning.json.JSONUtils;
import sylarix.dikshalearning.json.ReportDetail;
import sylarix.dikshalearning.model.TypeOfData;
import sylarix.dikshalearning.utils.Global;

import java.util.Arrays;

public class ReportPractiseTest extends Fragment {


    /**
     * The activity-level fragment manager, captured before the task starts and passed on to the
     * adapter.
     */
    FragmentManager fm;
    private View rootView;

    private ListView list;
    private ReportDetail[] reportDetailsPract;
    private ListAdapter listAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_practicetest, container, false);
        list = (ListView) rootView.findViewById(R.id.list);
        fm = getActivity().getSupportFragmentManager();
        // The fetch starts on every view creation, so recreating the view loads the reports again.
        getPractiseReportDetail();

        return rootView;
    }

    private void getPractiseReportDetail() {
        AsyncTask<Void, Void, Void> reportTask = new AsyncTask<Void, Void, Void>() {

            private ProgressDialog progressbar;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                try {
                    // A failure here is only printed; the task continues and progressbar may stay
                    // null.
                    progressbar = new ProgressDialog(getActivity());
                    progressbar.setMessage("Getting Data...");
                    progressbar.setIndeterminate(false);
                    progressbar.setCancelable(false);
                    progressbar.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected Void doInBackground(Void... params) {
                // Runs off the main thread, where no UI may be touched, so the array is kept in
                // the field for onPostExecute.
                reportDetailsPract = JSONUtils.getPractiseReportDetail(Global.profileDetail.id);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                try {
                    // The null check covers a dialog that could not be created in onPreExecute.
                    if (progressbar != null) {
                        progressbar.dismiss();
                    }

                    // If the fetch returned null, Arrays.asList throws, the catch prints the trace
                    // and the list stays empty.
                    listAdapter = new ListAdapter(getActivity(), Arrays.asList(reportDetailsPract), TypeOfData.ReportPractise, fm);
                    list.setAdapter(listAdapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        };
        reportTask.execute();
    }


}
