/*
 * Robolectric tests that sign a student in with StartExample.signIn, open dashboard tiles on
 * MainActivity and check each screen against rows served by the Portal rule's server. The helpers
 * all work on the shared `main` field. open clicks a tile and waits until frame_container holds
 * the wanted fragment class with a view. firstRow waits for a list to reach an exact row count and
 * then reads its first title. back returns to DashBoardFragment1 so that the next tile can be
 * clicked. The second test clears stored preferences and the profile global, then signs in a
 * second student who has no inbox rows.
 */
package sylarix.dikshalearning;

import static org.junit.Assert.assertEquals;
import static sylarix.dikshalearning.StartExample.signIn;
import static sylarix.dikshalearning.StartExample.waitFor;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import sylarix.dikshalearning.fragments.BookMarkDetailFragment;
import sylarix.dikshalearning.fragments.FeedbackFragment;
import sylarix.dikshalearning.fragments.InboxFragment;
import sylarix.dikshalearning.fragments.NewsAndUpdatesFragment;
import sylarix.dikshalearning.fragments.PackagesFragment;
import sylarix.dikshalearning.fragments.ProfileFragment;
import sylarix.dikshalearning.fragments.StudyMaterialFragment;
import sylarix.dikshalearning.fragments.TestFragmentOld;
import sylarix.dikshalearning.utils.Global;

@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {
    @Rule
    public final StartExample.Portal portal = new StartExample.Portal();
    /**
     * Set by signIn at the start of each test and replaced when a second student signs in; every
     * helper reads it.
     */
    private MainActivity main;

    /**
     * Asked fresh on each call because every tile click and back press replaces the fragment in
     * frame_container; returns null while nothing is attached.
     */
    private Fragment top() {
        return main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    private void open(int tile, Class<?> screen) {
        main.findViewById(tile).performClick();
        // Both checks are needed because a fragment can be attached before its view exists, and
        // the callers immediately read top().getView().
        waitFor(() -> screen.isInstance(top()) && top().getView() != null);
    }

    /**
     * Waiting for an exact count rather than a non-empty adapter lets the whole server response
     * arrive first: firstRow(view, 2) keeps waiting while the adapter holds 0 or 1 rows. Row 0 is
     * built through getView(0, null, list), so this works even if the ListView has not laid out
     * any children.
     */
    private String firstRow(View page, int rows) {
        ListView list = page.findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getCount() == rows);
        return ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.txttitle)).getText().toString();
    }

    private void back() {
        main.onBackPressed();
        // The match is made on the simple class name; landing anywhere other than a dashboard that
        // has a view would leave the next tile click without a target.
        waitFor(() -> top() != null && top().getView() != null && top().getClass().getSimpleName().equals("DashBoardFragment1"));
    }

    @Test
    public void eachTileOpensItsScreenWithTheStudentsRows() {
        main = signIn("asha@example.com", "asha123");
        // Every tile below is opened only after the signed-in student's profile is stored in
        // Global.profileDetail.
        waitFor(() -> Global.profileDetail != null);
        open(R.id.testseries, PackagesFragment.class);
        assertEquals("Test Series", main.getTitle().toString());
        // The counts passed to firstRow are this student's rows on the server: two packages, two
        // news items, two inbox messages and one bookmark.
        assertEquals("JEE Crash Course", firstRow(top().getView(), 2));
        back();
        open(R.id.news, NewsAndUpdatesFragment.class);
        assertEquals("Results declared", firstRow(top().getView(), 2));
        back();
        open(R.id.inbox, InboxFragment.class);
        assertEquals("Fee receipt", firstRow(top().getView(), 2));
        back();
        open(R.id.boomark, BookMarkDetailFragment.class);
        assertEquals("Which of these are vectors?", firstRow(top().getView(), 1));
        back();
        open(R.id.profile, ProfileFragment.class);
        assertEquals("Asha Rao", ((TextView) main.findViewById(R.id.txtname)).getText().toString());
        assertEquals("asha@example.com", ((TextView) main.findViewById(R.id.txtemail)).getText().toString());
        back();
        open(R.id.study, StudyMaterialFragment.class);
        assertEquals("Study Material", main.getTitle().toString());
        // The study screen holds a child pager whose page fragments get their views after the
        // parent does; waiting on page 1 covers the later of the two before either page is read.
        StudyMaterialFragment study = (StudyMaterialFragment) top();
        waitFor(() -> study.pagerAdapterforchild.getItem(1).getView() != null);
        assertEquals("Laws of Motion notes", firstRow(study.pagerAdapterforchild.getItem(0).getView(), 2));
        assertEquals("Newton's laws explained", firstRow(study.pagerAdapterforchild.getItem(1).getView(), 1));
        // Selecting tab 1 must move the child pager to page 1, so the tab host and pager stay in
        // step.
        study.tabHostforchild.setCurrentTab(1);
        assertEquals(1, study.viewPagerchild.getCurrentItem());
    }

    @Test
    public void feedbackPracticeAndExaminationPagesAndNoData() {
        main = signIn("asha@example.com", "asha123");
        waitFor(() -> Global.profileDetail != null);
        open(R.id.feedback, FeedbackFragment.class);
        // Reset before the click so that the toast read next can only come from this Send press.
        ShadowToast.reset();
        // The text box is still empty here, so Send must produce the validation toast.
        main.findViewById(R.id.btnSend).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Please write your feedback", ShadowToast.getTextOfLatestToast());
        ((EditText) main.findViewById(R.id.etFeedback)).setText("More mock tests, please");
        main.findViewById(R.id.btnSend).performClick();
        waitFor(() -> portal.server.table("feedback").size() == 1);
        // The server stores the submitted text under the feedback key of the new row.
        assertEquals("More mock tests, please", portal.server.table("feedback").get(0).getAsJsonObject().get("feedback").getAsString());
        back();

        // No tile is clicked for this screen; it is shown directly with displayFragmentWithArg,
        // and the wait covers both its own view and its second child page.
        TestFragmentOld tests = new TestFragmentOld();
        main.displayFragmentWithArg(tests);
        waitFor(() -> tests.getView() != null && tests.pagerAdapterforchild.getItem(1).getView() != null);
        // This student has eight practice rows on page 0 and four examination rows on page 1.
        assertEquals("Algebra Practice", firstRow(tests.pagerAdapterforchild.getItem(0).getView(), 8));
        assertEquals("Physics Final", firstRow(tests.pagerAdapterforchild.getItem(1).getView(), 4));

        // Clearing the default preferences file (package name plus "_preferences") and the profile
        // global lets the next signIn start fresh, so the wait below sees the new student's
        // profile instead of the previous one.
        main.getSharedPreferences(main.getPackageName() + "_preferences", 0).edit().clear().commit();
        Global.profileDetail = null;
        main = signIn("ravi@example.com", "ravi123");
        waitFor(() -> Global.profileDetail != null);
        open(R.id.inbox, InboxFragment.class);
        // A student with no inbox rows gets the datanotavailable view and an empty adapter, not an
        // error.
        waitFor(() -> main.findViewById(R.id.datanotavailable).getVisibility() == View.VISIBLE);
        assertEquals(0, ((ListView) main.findViewById(R.id.list)).getAdapter().getCount());
    }
}
