package sylarix.dikshalearning.fragments;

import android.os.Bundle;

import sylarix.dikshalearning.json.ReportAnalysisDetail;
import sylarix.dikshalearning.model.TypeOfData;
import sylarix.dikshalearning.utils.Constant;
import sylarix.dikshalearning.utils.Global;

import java.util.Map;

/**
 * The reports of a finished test that are rows of a name and a value: Test Analysis (report id
 * "0"), Time Taken In Section ("2"), Time Taken In Topic ("3"), Difficulty Level ("4") and
 * Comparison ("5").
 */
public class FragmentReportAnalysis extends StudentListFragment {

    public FragmentReportAnalysis() {
        super(null, TypeOfData.Report, ReportAnalysisDetail[].class);
    }

    public static FragmentReportAnalysis newInstance(String reportId, String name) {
        FragmentReportAnalysis fragment = new FragmentReportAnalysis();
        Bundle bundle = new Bundle();
        bundle.putString("reportid", reportId);
        bundle.putString("name", name);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    String url() {
        switch (getArguments().getString("reportid")) {
            case "2":
                return Constant.TIME_TAKEN_IN_SUBJECT_URL;
            case "3":
                return Constant.TIME_TAKEN_IN_TOPIC_URL;
            case "4":
                return Constant.REPORT_DIFFICULTY_LEVEL_URL;
            case "5":
                return Constant.REPORT_COMPARE_URL;
            default:
                return Constant.TEST_ANALYSES_URL;
        }
    }

    @Override
    void addParams(Map<String, String> params) {
        params.put("testid", Global.testid);
    }
}
