/*
 * Robolectric tests of the report screens reached from the dashboard's analytics tile. The @Before
 * method signs in, opens ReportFragmentold, taps the first row on its first page and waits until
 * FragmentReportDetails has its language spinner and Global.testlang, so every test starts on that
 * details screen. The solution test moves through six questions with the forward, back and grid
 * controls and checks option colours, wrong-answer marks, matrix cells, explanations and
 * bookmarks. It uses change to edit server rows so that rebuilt questions show new data. The other
 * tests check that leaving details before their data arrives keeps the list on top, and that a
 * certificate link is signed, downloaded and shown.
 */
package sylarix.dikshalearning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sylarix.dikshalearning.StartExample.signIn;
import static sylarix.dikshalearning.StartExample.waitFor;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.joanzapata.pdfview.PDFView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import sylarix.dikshalearning.fragments.FragmentReportDetails;
import sylarix.dikshalearning.fragments.FragmentSolutionNew;
import sylarix.dikshalearning.fragments.ReportCertificateFragment;
import sylarix.dikshalearning.fragments.ReportFragmentold;
import sylarix.dikshalearning.utils.Global;
import sylarix.dikshalearning.utils.TouchyWebView;

@RunWith(RobolectricTestRunner.class)
public class SolutionAndCertificateTest {
    @Rule
    public final StartExample.Portal portal = new StartExample.Portal();
    private MainActivity main;

    @Before
    public void openPhysicsFinalDetails() {
        main = signIn("asha@example.com", "asha123");
        waitFor(() -> Global.profileDetail != null);
        main.findViewById(R.id.analytics).performClick();
        waitFor(() -> top() instanceof ReportFragmentold);
        ReportFragmentold reports = (ReportFragmentold) top();
        // The report list is on the first page of a child pager, and that page gets its view after
        // the parent fragment; each wait covers one stage of loading.
        waitFor(() -> reports.pagerAdapterforchild.getItem(0).getView() != null);
        ListView list = reports.pagerAdapterforchild.getItem(0).getView().findViewById(R.id.list);
        waitFor(() -> list.getAdapter() != null);
        // Row 0 is clicked through a newly built row view, which does not depend on the ListView
        // having laid out children.
        list.getAdapter().getView(0, null, list).performClick();
        waitFor(() -> top() instanceof FragmentReportDetails);
        // The spinner adapter and Global.testlang are both filled from the server after the
        // details screen opens; the tests start only once both are set.
        waitFor(() -> ((Spinner) main.findViewById(R.id.spiLanguage)).getAdapter() != null && Global.testlang != null);
    }

    private Fragment top() {
        return main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /**
     * Returns the per-question result text, such as "Correct", "Incorrect" or "Unattempted".
     */
    private String status() {
        return ((TextView) main.findViewById(R.id.tvStatus)).getText().toString();
    }

    /**
     * Clicks a navigation control and waits until the header equals sequence, e.g. "Que.No :2/6",
     * because the question is shown only after the click is handled.
     */
    private void moveTo(int id, String sequence) {
        main.findViewById(id).performClick();
        waitFor(() -> ((TextView) main.findViewById(R.id.txtViewQuestionSequence)).getText().toString().equals(sequence));
    }

    /**
     * Looks the view up by resource name, so n counts from 1: option(5) resolves tvOption5.
     */
    private TouchyWebView option(int n) {
        return main.findViewById(main.getResources().getIdentifier("tvOption" + n, "id", main.getPackageName()));
    }

    /**
     * The imageincorrect view for an option is shown when that option was the student's wrong
     * choice.
     */
    private View wrongMark(int n) {
        return main.findViewById(main.getResources().getIdentifier("imageincorrect" + n, "id", main.getPackageName()));
    }

    /**
     * Resolves a colour resource to the ARGB value that shadowed backgrounds and ColorDrawables
     * report.
     */
    private int color(int id) {
        return main.getResources().getColor(id);
    }

    /**
     * Reads the toast straight after the click with no wait, so it suits only toasts shown during
     * the click itself; it returns null if none appeared.
     */
    private String toastAfter(int id) {
        ShadowToast.reset();
        main.findViewById(id).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void solutionQuestionByQuestionWithGridExplanationBookmarkAndMatrix() {
        main.findViewById(R.id.txt_solution).performClick();
        waitFor(() -> top() instanceof FragmentSolutionNew);
        waitFor(() -> ((TextView) main.findViewById(R.id.txtViewQuestionSequence)).getText().toString().equals("Que.No :1/6"));
        assertEquals("Incorrect", status());
        // On question 1 the correct option 1 is green and the chosen option 2 is gray with its
        // wrong mark showing; option 5 stays hidden.
        assertEquals(color(R.color.green), shadowOf(option(1)).getBackgroundColor());
        assertEquals(color(R.color.graysky), shadowOf(option(2)).getBackgroundColor());
        assertEquals(View.VISIBLE, wrongMark(2).getVisibility());
        assertEquals(View.GONE, wrongMark(1).getVisibility());
        assertEquals(View.GONE, option(5).getVisibility());
        // Going back from the first question shows a toast instead of moving.
        assertEquals("this is first Question", toastAfter(R.id.linear_backword));
        // Tapping the question header must not open the language spinner's popup.
        StartExample.tapOn(main.findViewById(R.id.txtViewQuestionSequence));
        assertFalse(((Spinner) main.findViewById(R.id.spiLanguage)).isPopupShowing());

        moveTo(R.id.linear_forward, "Que.No :2/6");
        assertEquals("Correct", status());
        assertEquals(color(R.color.green), shadowOf(option(3)).getBackgroundColor());
        assertEquals(View.GONE, wrongMark(1).getVisibility());

        moveTo(R.id.linear_forward, "Que.No :3/6");
        assertTrue(shadowOf(option(1)).getLastLoadDataWithBaseURL().data.contains("1. True"));
        assertEquals(color(R.color.green), shadowOf(option(1)).getBackgroundColor());
        assertEquals(View.VISIBLE, wrongMark(2).getVisibility());

        moveTo(R.id.linear_forward, "Que.No :4/6");
        // Each part of question 4 is shown as "Right : ... Your : ...": part 1 was answered a and
        // is marked bold, and part 2 expects g but was given m.
        assertTrue(shadowOf(option(1)).getLastLoadDataWithBaseURL().data.contains("1. Right : <b>a</b>Your : a "));
        assertTrue(shadowOf(option(2)).getLastLoadDataWithBaseURL().data.contains("2. Right : gYour : m"));
        // With "a," stored as the given answer, the second part has no given answer, so its HTML
        // ends right after "Your : ". Moving back and forward makes question 4 be built again from
        // the edited data.
        change("answers", "24", "givenanswer", "a,");
        moveTo(R.id.linear_backword, "Que.No :3/6");
        moveTo(R.id.linear_forward, "Que.No :4/6");
        assertTrue(shadowOf(option(2)).getLastLoadDataWithBaseURL().data.contains("2. Right : gYour : </body>"));

        moveTo(R.id.linear_backword, "Que.No :3/6");
        // Tapping the question-list control shows a grid with one cell per question; position 4
        // counts from zero and jumps to question 5.
        main.findViewById(R.id.frg_solutionCorrect_queLsBgLl).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.frg_solution_gridLl).getVisibility());
        GridView grid = main.findViewById(R.id.frg_solution_grid);
        assertEquals(6, grid.getAdapter().getCount());
        grid.performItemClick(null, 4, 4);
        // Once built, the matrix view has 13 children; child 3 shows and child 4 is hidden. Row 0
        // holds the column headings (P at column 1, R at column 3), and column 0 of row 2 holds B.
        // In row 2, cell 2 is green with no right-hand drawable, and cell 3 is gray with one
        // (compound drawable index 2 is the right side).
        waitFor(() -> ((LinearLayout) main.findViewById(R.id.matrixview)).getChildCount() == 13);
        LinearLayout matrix = main.findViewById(R.id.matrixview);
        assertEquals("Que.No :5/6", ((TextView) main.findViewById(R.id.txtViewQuestionSequence)).getText().toString());
        assertEquals(View.VISIBLE, matrix.getChildAt(3).getVisibility());
        assertEquals(View.GONE, matrix.getChildAt(4).getVisibility());
        assertEquals("P", cell(matrix, 0, 1).getText().toString());
        assertEquals("R", cell(matrix, 0, 3).getText().toString());
        assertEquals("B", cell(matrix, 2, 0).getText().toString());
        assertEquals(color(R.color.green), ((ColorDrawable) cell(matrix, 2, 2).getBackground()).getColor());
        assertEquals(color(R.color.graysky), ((ColorDrawable) cell(matrix, 2, 3).getBackground()).getColor());
        assertNotNull(cell(matrix, 2, 3).getCompoundDrawables()[2]);
        assertNull(cell(matrix, 2, 2).getCompoundDrawables()[2]);
        assertEquals(View.GONE, cell(matrix, 1, 4).getVisibility());
        // These edits to the matrix rows for question 26 are made before moving on, so the next
        // question is built from the changed values.
        change("matrix", "26", "choice2", "");
        change("matrix", "26", "choice3", "");
        change("matrix", "26", "answer1", "");
        change("matrix", "26", "answer2", "1");
        moveTo(R.id.linear_forward, "Que.No :6/6");
        assertEquals("Unattempted", status());
        // The same matrixview object is reused for question 6, so the wait covers its rebuild with
        // the new cells.
        waitFor(() -> cell(matrix, 0, 1).getText().toString().equals("P") && matrix.getVisibility() == View.VISIBLE);
        assertEquals(color(R.color.graysky), ((ColorDrawable) cell(matrix, 1, 1).getBackground()).getColor());
        assertEquals(color(R.color.green), ((ColorDrawable) cell(matrix, 2, 1).getBackground()).getColor());
        assertEquals(View.GONE, cell(matrix, 0, 2).getVisibility());
        // Moving forward from the last question shows a toast and stays put.
        assertEquals("this is Last Question", toastAfter(R.id.linear_forward));

        moveTo(R.id.linear_backword, "Que.No :5/6");
        // This question has no explanation, so review shows a toast; the wait is needed because
        // that toast appears after the click returns.
        ShadowToast.reset();
        main.findViewById(R.id.linear_review).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Explanation not available", ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.frg_solutionCorrect_queLsBgLl).performClick();
        // Grid position 0 jumps back to question 1, whose explanation opens in a dialog holding
        // the tvexplanation web view.
        grid.performItemClick(null, 0, 0);
        waitFor(() -> ((TextView) main.findViewById(R.id.txtViewQuestionSequence)).getText().toString().equals("Que.No :1/6"));
        main.findViewById(R.id.linear_review).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tvexplanation) != null);
        TouchyWebView explanation = ShadowDialog.getLatestDialog().findViewById(R.id.tvexplanation);
        assertTrue(shadowOf(explanation).getLastLoadDataWithBaseURL().data.contains("Force is measured in newtons"));
        ShadowDialog.getLatestDialog().dismiss();

        // The bookmarks table starts with one row, so a tap on question 1 makes two and adds
        // questionid 21, turning the button colour to buttonclick. A second tap removes that row
        // again and sets PackageBg. On question 2 a tap then empties the table, so the row that
        // was there at the start belonged to question 2.
        main.findViewById(R.id.linear_bookmark).performClick();
        waitFor(() -> portal.server.table("bookmarks").size() == 2);
        waitFor(() -> ((ColorDrawable) main.findViewById(R.id.linear_bookmark).getBackground()).getColor() == color(R.color.buttonclick));
        assertEquals("21", portal.server.table("bookmarks").get(1).getAsJsonObject().get("questionid").getAsString());
        main.findViewById(R.id.linear_bookmark).performClick();
        waitFor(() -> portal.server.table("bookmarks").size() == 1);
        waitFor(() -> ((ColorDrawable) main.findViewById(R.id.linear_bookmark).getBackground()).getColor() == color(R.color.PackageBg));
        moveTo(R.id.linear_forward, "Que.No :2/6");
        main.findViewById(R.id.linear_bookmark).performClick();
        waitFor(() -> portal.server.table("bookmarks").size() == 0);
    }

    /**
     * Sets field to value on every row of the named server table whose questionid matches, editing
     * the rows in place; if nothing matches, nothing changes. The test relies on later server
     * responses reflecting the edit.
     */
    private void change(String table, String questionid, String field, String value) {
        for (JsonElement row : portal.server.table(table)) {
            if (row.getAsJsonObject().get("questionid").getAsString().equals(questionid)) {
                row.getAsJsonObject().addProperty(field, value);
            }
        }
    }

    @Test
    public void detailsClosedBeforeTheirLanguagesArriveStayClosed() {
        main.onBackPressed();
        waitFor(() -> top() instanceof ReportFragmentold);
        ListView list = ((ReportFragmentold) top()).pagerAdapterforchild.getItem(0).getView().findViewById(R.id.list);
        // The block holds portal.server's lock while details are opened and closed again. The test
        // depends on the server not answering while that lock is held, so the details screen is
        // gone before its language data arrives.
        synchronized (portal.server) {
            list.getAdapter().getView(0, null, list).performClick();
            waitFor(() -> top() instanceof FragmentReportDetails);
            main.onBackPressed();
            waitFor(() -> top() instanceof ReportFragmentold);
        }
        // Once the late reply is handled, the latest dialog must close and the list must stay on
        // top instead of the details screen reopening.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(top() instanceof ReportFragmentold);
    }

    /**
     * Takes row as a child of the matrix and column as a child of that row, both counting from
     * zero: cell(matrix, 2, 3) is the fourth view in the third row.
     */
    private static TextView cell(LinearLayout matrix, int row, int column) {
        return (TextView) ((LinearLayout) matrix.getChildAt(row)).getChildAt(column);
    }

    @Test
    public void certificateIsSignedDownloadedAndShown() throws Exception {
        main.findViewById(R.id.txt_certificate).performClick();
        waitFor(() -> top() instanceof ReportCertificateFragment);
        ReportCertificateFragment certificate = (ReportCertificateFragment) top();
        Field url = ReportCertificateFragment.class.getDeclaredField("certificate_url");
        url.setAccessible(true);
        waitFor(() -> field(url, certificate) != null);
        String signed = (String) field(url, certificate);
        // The link points at the S3 bucket's certificate path and carries an AWS Signature Version
        // 4 query signature.
        assertTrue(signed, signed.startsWith("https://diksha-files.s3.ap-south-1.amazonaws.com/academy/uploaded/certificate/physics-final.pdf?"));
        assertTrue(signed.contains("X-Amz-Signature="));

        // Pointing the field at a path that the local server answers with 404 tests the error
        // path: the HTTP error is shown as a toast and the PDF view keeps no file.
        url.set(certificate, portal.server.address() + "uploaded/certificate/missing.pdf");
        main.findViewById(R.id.ic_download).performClick();
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Server returned HTTP 404"));
        PDFView pdf = main.findViewById(R.id.pdfview);
        assertNull(pdf.getFile());
        url.set(certificate, portal.server.address() + "uploaded/certificate/physics-final.pdf");
        main.findViewById(R.id.ic_download).performClick();
        // The download is saved under Global.SDCARD_CERTIFICATE_LOCATION with the URL's file name,
        // and the test waits until it is non-empty and loaded into the PDF view.
        File saved = new File(Global.SDCARD_CERTIFICATE_LOCATION + "physics-final.pdf");
        waitFor(() -> saved.length() > 0 && saved.equals(pdf.getFile()));
        // ISO-8859-1 maps each byte to one character, so text inside the PDF bytes can be searched
        // without decoding errors.
        assertTrue(new String(Files.readAllBytes(saved.toPath()), "ISO-8859-1").contains("Asha Rao completed Physics Final"));
    }

    /**
     * Field.get declares a checked exception; this wrapper lets the waitFor conditions call it and
     * turns that exception into an AssertionError that fails the test.
     */
    private static Object field(Field field, Object owner) {
        try {
            return field.get(owner);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }
}
