/*
 * Lists practice tests from the tests endpoint that ExaminationTest also uses. It sends offset 0,
 * an empty filter and a test type.
 */
package sylarix.dikshalearning.fragments;

import sylarix.dikshalearning.json.ExamTestDetail;
import sylarix.dikshalearning.model.TypeOfData;
import sylarix.dikshalearning.utils.Constant;

import java.util.Map;

/**
 * The Practice Test tab: the student's practice tests.
 */
public class PracticeTest extends StudentListFragment {

    public PracticeTest() {
        super(null, TypeOfData.PracticeTest, ExamTestDetail[].class);
    }

    @Override
    String url() {
        return Constant.TEST_URL;
    }

    @Override
    void addParams(Map<String, String> params) {
        params.put("offset", "0");
        params.put("filter", "");
        // Type 1 selects practice tests; ExaminationTest sends 2 to the same URL.
        params.put("testtype", "1");
    }
}
