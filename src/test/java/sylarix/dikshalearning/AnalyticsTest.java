/*
 * Robolectric tests that drive the reports screens of a signed-in main activity against the portal
 * rule's server. The server counts requests per script name. Replies arrive asynchronously, so
 * every step waits with waitFor on a condition, and the current screen is read as the fragment in
 * frame_container. The first test walks the report list through details, question answers, a
 * section-time analysis and another report's solution. The second checks how report flags set
 * spinner entries, row visibility and the selected report. The third checks that paging stops and
 * tests the two answer-merging helpers.
 */
package sylarix.dikshalearning;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sylarix.dikshalearning.StartExample.signIn;
import static sylarix.dikshalearning.StartExample.waitFor;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import sylarix.dikshalearning.fragments.FragmentReportAnalysis;
import sylarix.dikshalearning.fragments.FragmentReportDetails;
import sylarix.dikshalearning.fragments.FragmentReportQuestionAnswer;
import sylarix.dikshalearning.fragments.FragmentSolutionMissedReportDetail;
import sylarix.dikshalearning.fragments.ReportFragmentold;
import sylarix.dikshalearning.json.Matrixanswers;
import sylarix.dikshalearning.json.ReportAnalysisDetail;
import sylarix.dikshalearning.json.ReportDetail;
import sylarix.dikshalearning.json.ReportQuestionAnswersDetail;
import sylarix.dikshalearning.json.ReportSpinList;
import sylarix.dikshalearning.utils.Constant;
import sylarix.dikshalearning.utils.Global;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    /**
     * Supplies the server each test talks to; portal.server.hits(name) counts the requests to one
     * script.
     */
    @Rule
    public final StartExample.Portal portal = new StartExample.Portal();
    private MainActivity main;

    @Before
    public void signInAsAsha() {
        // Signs in with a test account; the profile loads afterwards, so each test starts only
        // once Global.profileDetail is set.
        main = signIn("asha@example.com", "asha123");
        waitFor(() -> Global.profileDetail != null);
    }

    /**
     * The fragment now in frame_container, or null when there is none; every navigation step is
     * checked through it.
     */
    private Fragment top() {
        return main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /**
     * Opens analytics and returns the list of the report pager's first child page. It waits in
     * turn for the fragment, that page's view and the list's adapter, because each appears only
     * after the one before.
     */
    private ListView examinationReports() {
        main.findViewById(R.id.analytics).performClick();
        waitFor(() -> top() instanceof ReportFragmentold);
        ReportFragmentold reports = (ReportFragmentold) top();
        waitFor(() -> reports.pagerAdapterforchild.getItem(0).getView() != null);
        ListView list = reports.pagerAdapterforchild.getItem(0).getView().findViewById(R.id.list);
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    /**
     * Clicks the row view built for that position, then waits for the details screen, the language
     * spinner's adapter and Global.testlang, which the later steps read.
     */
    private void openDetails(ListView reports, int position) {
        reports.getAdapter().getView(position, null, reports).performClick();
        waitFor(() -> top() instanceof FragmentReportDetails);
        Spinner language = main.findViewById(R.id.spiLanguage);
        waitFor(() -> language.getAdapter() != null && Global.testlang != null);
    }

    @Test
    public void examinationReportToQuestionsAndAnswersAnotherReportAndAMissedSolution() {
        ListView reports = examinationReports();
        // Two reports are listed; row 0 is opened first and row 1 later for its solution.
        assertEquals(2, reports.getAdapter().getCount());
        assertEquals("Physics Final", ((ReportDetail) reports.getAdapter().getItem(0)).testname);
        openDetails(reports, 0);
        // The title wraps the test name as "Analytics ( name ) ", trailing space included.
        assertEquals("Analytics ( Physics Final ) ", main.getTitle().toString());
        assertEquals("1", Global.testlang);

        main.findViewById(R.id.txt_questionsanswers).performClick();
        waitFor(() -> top() instanceof FragmentReportQuestionAnswer);
        ListView answers = top().getView().findViewById(R.id.list);
        // Six questions are expected and exactly one matrix-answer request, whose reply rewrites a
        // row later; that is why row 4 gets its own wait.
        waitFor(() -> answers.getAdapter().getCount() == 6 && portal.server.hits("getmatrixanswerformatrixquestion.php") == 1);
        // Row 4 takes the merged matrix form built by getmatrixanswer: comma-separated index-value
        // pairs.
        waitFor(() -> "1-1,2-2,3-3".equals(((ReportQuestionAnswersDetail) answers.getAdapter().getItem(4)).answer));
        assertEquals("a,g", ((ReportQuestionAnswersDetail) answers.getAdapter().getItem(3)).answer);
        assertEquals("1-1,1-2,2-1,2-3", ((ReportQuestionAnswersDetail) answers.getAdapter().getItem(5)).answer);

        main.onBackPressed();
        waitFor(() -> top() instanceof FragmentReportDetails);
        main.findViewById(R.id.txt_timetaken_in_section).performClick();
        waitFor(() -> top() instanceof FragmentReportAnalysis);
        ListView rows = top().getView().findViewById(R.id.list);
        waitFor(() -> rows.getAdapter().getCount() == 1);
        assertEquals("Physics", ((ReportAnalysisDetail) rows.getAdapter().getItem(0)).name);
        main.onBackPressed();
        waitFor(() -> top() instanceof FragmentReportDetails);
        // The second back leaves details for the report list, and the list found at the start is
        // used again to open row 1.
        main.onBackPressed();
        waitFor(() -> top() instanceof ReportFragmentold);

        openDetails(reports, 1);
        main.findViewById(R.id.txt_solution).performClick();
        waitFor(() -> top() instanceof FragmentSolutionMissedReportDetail);
        ListView solution = top().getView().findViewById(R.id.list);
        // The solution list of the second report holds two questions, and row 0's answer is the
        // one the server sent.
        waitFor(() -> solution.getAdapter().getCount() == 2);
        assertEquals("Na", ((ReportQuestionAnswersDetail) solution.getAdapter().getItem(0)).answer);
    }

    @Test
    public void reportFlagsGiveTheRowsAndSpinnerPositions() {
        // Arguments shaped as the report list passes them: the test name, the id, the missed flag
        // and one "1"/"0" flag for each report kind.
        Bundle flags = new Bundle();
        flags.putString("toTestReportTestName", "Physics Final");
        flags.putString("toTestReportID", "2");
        flags.putString("missed", "0");
        String[] keys = {Constant.TESTANALYSIS, Constant.QUESTIONANSWER, Constant.TTS, Constant.TTT,
                Constant.DL, Constant.COMP, Constant.SOLUTION, Constant.CERTIFICATE};
        // On: QUESTIONANSWER, TTS, DL, SOLUTION. Off: TESTANALYSIS, TTT, COMP, CERTIFICATE.
        String[] values = {"0", "1", "1", "0", "1", "0", "1", "0"};
        for (int i = 0; i < keys.length; i++) {
            flags.putString(keys[i], values[i]);
        }
        FragmentReportDetails details = new FragmentReportDetails();
        details.setArguments(flags);
        main.displayFragmentWithArg(details);
        // Also waits for the spinner view, because itemList is read straight afterwards.
        waitFor(() -> top() instanceof FragmentReportDetails && main.findViewById(R.id.spiLanguage) != null);
        List<String> ids = new ArrayList<>();
        for (ReportSpinList item : main.itemList) {
            ids.add(item.id);
        }
        // Only enabled kinds reach the spinner, and each id is that kind's index in keys:
        // QUESTIONANSWER 1, TTS 2, DL 4, SOLUTION 6.
        assertArrayEquals(new String[]{"1", "2", "4", "6"}, ids.toArray());
        // Disabled kinds hide their rows; DL is on, so its row stays visible.
        assertEquals(View.GONE, main.findViewById(R.id.llanalysis).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.txt_certificate).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.lldl).getVisibility());

        main.findViewById(R.id.txt_DifficultyLevel).performClick();
        waitFor(() -> top() instanceof FragmentReportAnalysis);
        // The selection is the index in the filtered list, not the id: id 4 is third, so the
        // position is 2.
        assertEquals(2, main.reportType.getSelectedItemPosition());
        // The report id passed on is the spinner id "4", not the position.
        assertEquals("4", top().getArguments().getString("reportid"));
        assertTrue(main.shownavication);
        // Position 3 holds id 6, SOLUTION, and selecting it swaps in a fragment checked by its
        // simple class name.
        main.reportType.setSelection(3);
        waitFor(() -> top() != null && top().getClass().getSimpleName().equals("FragmentSolutionNew"));
        main.onBackPressed();
        waitFor(() -> top() instanceof FragmentReportDetails);
        // Returning to details clears shownavication again.
        assertEquals(false, main.shownavication);
    }

    @Test
    public void questionAnswerPagingStopsAtAnEmptyPageAndMergeRules() {
        // No arguments are set; the fragment gets its test id and language from these Global
        // fields.
        Global.testid = "2";
        Global.testlang = "1";
        FragmentReportQuestionAnswer answers = new FragmentReportQuestionAnswer();
        main.displayFragmentWithArg(answers);
        // Scroll only once both first replies, the question page and the answer matrix, are in:
        // the "Getting Data..." dialog goes when the second of them arrives.
        waitFor(() -> answers.getView() != null && ((ListView) answers.getView().findViewById(R.id.list)).getAdapter().getCount() == 6
                && ShadowDialog.getShownDialogs().stream().noneMatch(dialog -> dialog.isShowing() && dialog instanceof ProgressDialog
                        && "Getting Data...".contentEquals(shadowOf((ProgressDialog) dialog).getMessage())));
        ListView list = answers.getView().findViewById(R.id.list);
        // Selecting the last row triggers a request for the next page, which makes the second hit.
        list.setSelection(5);
        waitFor(() -> portal.server.hits("getquestionanswerreportpaging.php") == 2);
        // Twenty more scrolls to the end, 50 ms apart, must not fetch again: the second page added
        // no rows, the count stays 6 and paging has stopped.
        for (int i = 0; i < 20; i++) {
            list.setSelection(5);
            StartExample.idle(java.time.Duration.ofMillis(50));
        }
        assertEquals(2, portal.server.hits("getquestionanswerreportpaging.php"));
        assertEquals(6, list.getAdapter().getCount());

        // Blank or whitespace-only fields and empty pieces between commas are skipped, and each
        // kept value gets its field number as a prefix: "a,,b" gives 1-a,1-b, answer3 gives 3-c
        // and answer12 gives 12-d.
        Matrixanswers matrix = new Matrixanswers();
        matrix.answer1 = "a,,b";
        matrix.answer2 = "  ";
        matrix.answer3 = "c";
        matrix.answer4 = matrix.answer5 = matrix.answer6 = matrix.answer7 = matrix.answer8 = "";
        matrix.answer9 = matrix.answer10 = matrix.answer11 = "";
        matrix.answer12 = "d";
        assertEquals("1-a,1-b,3-c,12-d", answers.getmatrixanswer(matrix));

        // Tags and surrounding spaces are removed and blank options are skipped, so " <b>x</b> ",
        // " " and "y" join to "x,y".
        ReportQuestionAnswersDetail blanks = new ReportQuestionAnswersDetail();
        blanks.option1 = " <b>x</b> ";
        blanks.option2 = " ";
        blanks.option3 = "y";
        blanks.option4 = blanks.option5 = blanks.option6 = blanks.option7 = blanks.option8 = "";
        blanks.option9 = blanks.option10 = blanks.option11 = blanks.option12 = "";
        assertEquals("x,y", answers.getfillintheblank(blanks));
    }
}
