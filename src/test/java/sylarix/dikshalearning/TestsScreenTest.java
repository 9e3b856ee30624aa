/*
 * Robolectric tests of the screen opened by the Tests tile, TestFragment. openTests signs a
 * student in, waits for the profile, opens the tile and keeps the screen's ListView in `list`. tap
 * finds a row by test name through the adapter's ExamTestDetail items and clicks a newly built
 * view of that row. The tests check the move to TestInstructionFragment and its start argument,
 * the toast or erase dialog that different tests produce, paging from 10 to 12 rows, search
 * filtering with the no-data view, refresh, and an empty list for a second student.
 */
package sylarix.dikshalearning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sylarix.dikshalearning.StartExample.signIn;
import static sylarix.dikshalearning.StartExample.waitFor;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import sylarix.dikshalearning.fragments.TestFragment;
import sylarix.dikshalearning.fragments.TestInstructionFragment;
import sylarix.dikshalearning.json.ExamTestDetail;
import sylarix.dikshalearning.utils.Global;

@RunWith(RobolectricTestRunner.class)
public class TestsScreenTest {
    @Rule
    public final StartExample.Portal portal = new StartExample.Portal();
    private MainActivity main;
    /**
     * Looked up once per openTests; the same ListView is reused as search and refresh change its
     * adapter contents.
     */
    private ListView list;

    private void openTests(String email, String password) {
        main = signIn(email, password);
        waitFor(() -> Global.profileDetail != null);
        main.findViewById(R.id.tests).performClick();
        // Tiles are used only after Global.profileDetail is set, as in the other screen tests.
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof TestFragment);
        list = main.findViewById(R.id.list);
    }

    private Fragment top() {
        return main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /**
     * Scans the adapter in order and clicks the first row whose testname matches. A name that is
     * not loaded yet, for example one on a later page, fails with an AssertionError naming it.
     */
    private void tap(String testname) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((ExamTestDetail) list.getAdapter().getItem(i)).testname.equals(testname)) {
                list.getAdapter().getView(i, null, list).performClick();
                return;
            }
        }
        throw new AssertionError(testname + " not listed");
    }

    /**
     * Resetting first makes a null result mean that the tap showed no toast; the toast is read at
     * once, with no wait.
     */
    private String toastAfterTapping(String testname) {
        ShadowToast.reset();
        tap(testname);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Searches the view tree depth-first from the window's decor view and returns the first
     * SearchView found, the root itself if it is one, or null if there is none.
     */
    private static SearchView searchView(View view) {
        if (view instanceof SearchView) {
            return (SearchView) view;
        }
        // The instanceof check in the loop condition ends the loop at once for views that are not
        // groups, so leaves return null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            SearchView found = searchView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void testsTileListsTheStudentsTestsAndATapOpensTheInstructions() {
        openTests("asha@example.com", "asha123");
        waitFor(() -> list.getAdapter().getCount() >= 10);
        assertEquals("Tests", main.getTitle().toString());
        tap("Algebra Practice");
        waitFor(() -> top() instanceof TestInstructionFragment);
        assertEquals("Algebra Practice", ((TextView) main.findViewById(R.id.txttestname)).getText().toString());
        // A tap on Algebra Practice passes start "0" to the instruction screen.
        assertEquals("0", top().getArguments().getString("start"));
        TextView instruction = main.findViewById(R.id.txtinstruction);
        waitFor(() -> instruction.length() > 0);
        assertTrue(instruction.getText().toString().startsWith("Read each question carefully."));
    }

    @Test
    public void aTapAppliesTheTestsRules() {
        openTests("asha@example.com", "asha123");
        waitFor(() -> list.getAdapter().getCount() >= 10);
        // Each of these tests produces a toast instead of opening instructions, and the screen
        // stays on the list.
        assertEquals("You have completed this test", toastAfterTapping("Physics Final"));
        assertEquals("You have missed this test", toastAfterTapping("Chemistry Weekly"));
        assertEquals("Test Is Schedule", toastAfterTapping("Biology Mock"));
        assertEquals("You have completed this test", toastAfterTapping("Geography Quiz"));

        tap("English Grammar");
        waitFor(() -> top() instanceof TestInstructionFragment);
        // English Grammar opens its instructions with start "1", unlike the "0" seen for Algebra
        // Practice.
        assertEquals("1", top().getArguments().getString("start"));
        main.onBackPressed();
        waitFor(() -> top() instanceof TestFragment);

        tap("History Retest");
        // History Retest first asks whether to erase past data; the positive button opens its
        // instructions with start "0", after which the server's attempts table holds four rows.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to Erase Past Data?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> top() instanceof TestInstructionFragment);
        assertEquals("History Retest", top().getArguments().getString("testname"));
        assertEquals("0", top().getArguments().getString("start"));
        assertEquals(4, portal.server.table("attempts").size());
    }

    @Test
    public void pagingSearchRefreshAndTheNoDataView() {
        openTests("asha@example.com", "asha123");
        // The first page has 10 rows; selecting index 9, the last row, loads the next page and
        // brings the count to 12.
        waitFor(() -> list.getAdapter().getCount() == 10);
        list.setSelection(9);
        waitFor(() -> list.getAdapter().getCount() == 12);

        main.findViewById(R.id.action_search).performClick();
        SearchView search = searchView(main.getWindow().getDecorView());
        search.setQuery("grammar", true);
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("English Grammar", ((ExamTestDetail) list.getAdapter().getItem(0)).testname);
        // The row view from the one-result search is kept so the test can tap it after the list
        // has emptied; that stale tap must leave TestFragment on top.
        View row = list.getChildAt(0);
        search.setQuery("Astronomy", true);
        waitFor(() -> main.findViewById(R.id.ll_nodata).getVisibility() == View.VISIBLE);
        assertEquals(0, list.getCount());
        StartExample.tapOn(row);
        assertTrue(top() instanceof TestFragment);
        // Closing the search restores the unfiltered list.
        search.findViewById(R.id.search_close_btn).performClick();
        waitFor(() -> list.getAdapter().getCount() >= 10);

        ((TestFragment) top()).onRefresh();
        waitFor(() -> list.getAdapter().getCount() >= 10);
        assertEquals("Algebra Practice", ((ExamTestDetail) list.getAdapter().getItem(0)).testname);
        assertEquals(View.GONE, main.findViewById(R.id.ll_nodata).getVisibility());

        // Clearing the preferences and the profile global lets the second signIn, and its profile
        // wait, start fresh; this student has no tests, so the no-data view shows and the adapter
        // is empty.
        main.getSharedPreferences(main.getPackageName() + "_preferences", 0).edit().clear().commit();
        Global.profileDetail = null;
        openTests("ravi@example.com", "ravi123");
        waitFor(() -> main.findViewById(R.id.ll_nodata).getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getCount());
    }
}
