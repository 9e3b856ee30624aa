/*
 * Lists the questions of a missed test with their right answers. It posts the current test id and
 * language to the missed-test solution endpoint and reads ReportQuestionAnswersDetail rows.
 */
package sylarix.dikshalearning.fragments;

import sylarix.dikshalearning.json.ReportQuestionAnswersDetail;
import sylarix.dikshalearning.model.TypeOfData;
import sylarix.dikshalearning.utils.Constant;
import sylarix.dikshalearning.utils.Global;

import java.util.Map;

/**
 * The solution of a missed test: its questions with their right answers.
 */
public class FragmentSolutionMissedReportDetail extends StudentListFragment {

    public FragmentSolutionMissedReportDetail() {
        super(null, TypeOfData.missedtest, ReportQuestionAnswersDetail[].class);
    }

    @Override
    String url() {
        return Constant.REPORT_SOLUTION_MISS_TEST_URL;
    }

    @Override
    void addParams(Map<String, String> params) {
        // Global.testid and Global.testlang are read when the request body is built, so both must
        // be set before this fragment's view is created.
        params.put("testid", Global.testid);
        params.put("languageid", Global.testlang);
    }
}
