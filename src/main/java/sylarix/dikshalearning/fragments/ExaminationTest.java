/*
 * Lists examination tests from the tests endpoint, which PracticeTest also uses. The extra form
 * fields pick the test kind and send offset 0 with an empty filter.
 */
package sylarix.dikshalearning.fragments;

import sylarix.dikshalearning.json.ExamTestDetail;
import sylarix.dikshalearning.model.TypeOfData;
import sylarix.dikshalearning.utils.Constant;

import java.util.Map;

/**
 * The Examination Test tab: the student's examination tests.
 */
public class ExaminationTest extends StudentListFragment {

    public ExaminationTest() {
        super(null, TypeOfData.ExamTest, ExamTestDetail[].class);
    }

    @Override
    String url() {
        return Constant.TEST_URL;
    }

    @Override
    void addParams(Map<String, String> params) {
        params.put("offset", "0");
        params.put("filter", "");
        // Type 2 selects examination tests; PracticeTest posts type 1 to the same URL.
        params.put("testtype", "2");
    }
}
