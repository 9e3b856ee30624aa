/*
 * Robolectric tests of parts used without an activity: the grouped message notification in Global
 * and the views built by four adapters. The adapter tests build views against a bare FrameLayout
 * parent and compare text, colours or drawable resource ids. Two of them flip the static
 * OnlineTestFragment.testsubjectall, which changes the colours, and the last test sets it back to
 * false.
 */
package sylarix.dikshalearning;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import sylarix.dikshalearning.adapter.QuestionlistAdapter;
import sylarix.dikshalearning.adapter.QuestionlistAdapter1;
import sylarix.dikshalearning.adapter.SpinAdapter1;
import sylarix.dikshalearning.adapter.TestDataAdapter;
import sylarix.dikshalearning.fragments.OnlineTestFragment;
import sylarix.dikshalearning.json.LanguagesDetail;
import sylarix.dikshalearning.json.ReportSpinList;
import sylarix.dikshalearning.model.TestData;
import sylarix.dikshalearning.model.TypeOfData;
import sylarix.dikshalearning.utils.Global;

@RunWith(RobolectricTestRunner.class)
public class NotificationAndAdaptersTest {
    /**
     * The Robolectric application context; the FrameLayout only serves as the parent passed to
     * getView.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final FrameLayout parent = new FrameLayout(context);

    @Test
    public void messagesStackInOneNotificationUntilCleared() {
        // Global is set up with the application context before any message is sent.
        Global.AssignGlobalVariables(context);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Global.sendNotification("Result", "Physics Final is out", 3);
        Global.sendNotification("Test", "Biology Mock on Monday", 2);
        Global.sendNotification("Fee", "<b>Fee</b> received", 5);
        // All three messages share NOTIFICATION_ID, so there is one notification, counting 3.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification notification = shadowOf(manager).getNotification(Global.NOTIFICATION_ID);
        assertEquals(3, notification.number);
        assertEquals("3 new messages", notification.extras.getCharSequence(Notification.EXTRA_SUMMARY_TEXT).toString());
        CharSequence[] lines = notification.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES);
        assertEquals("Fee : Fee received", lines[0].toString());
        assertEquals("Result : Physics Final is out", lines[2].toString());
        // A tap opens LoginActivity with the last message's number, 5, as fragmentnumber.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(LoginActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(5, tap.getIntExtra("fragmentnumber", 0));

        // Clearing removes the notification and restarts the count, so the next message is
        // numbered 1, not 4.
        Global.ClearNotification(context);
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
        Global.sendNotification("News", "Holiday on Monday", 1);
        assertEquals(1, shadowOf(manager).getNotification(Global.NOTIFICATION_ID).number);
    }

    @Test
    public void testDataAdapterShowsNameMarksAndDate() {
        // Row 1 is checked, so the adapter must take the item at the given position, not the first
        // one.
        TestDataAdapter adapter = new TestDataAdapter(context, Arrays.asList(
                new TestData("Physics Final", "12/40", "2026-11-20"), new TestData("Geography Quiz", "30/40", "2026-10-05")));
        assertEquals(2, adapter.getCount());
        android.view.View row = adapter.getView(1, null, parent);
        assertEquals("Geography Quiz", ((TextView) row.findViewById(R.id.testtitle)).getText().toString());
        assertEquals("30/40", ((TextView) row.findViewById(R.id.testmarks)).getText().toString());
        assertEquals("2026-10-05", ((TextView) row.findViewById(R.id.testdate)).getText().toString());
    }

    @Test
    public void spinAdapter1LabelsAndItsWhiteClosedReportList() {
        LanguagesDetail english = new LanguagesDetail();
        english.name = "English";
        // A Languages list labels rows from the name field; a ReportList list shows its closed
        // view in white and its drop-down in black.
        SpinAdapter1 languages = new SpinAdapter1(context, android.R.layout.simple_spinner_item,
                new Object[]{english}, TypeOfData.Languages);
        assertEquals("English", ((TextView) languages.getDropDownView(0, null, parent).findViewById(R.id.title)).getText().toString());
        ReportSpinList solution = new ReportSpinList();
        solution.name = "Solution";
        SpinAdapter1 reports = new SpinAdapter1(context, android.R.layout.simple_spinner_item,
                new Object[]{solution}, TypeOfData.ReportList);
        TextView closed = reports.getView(0, null, parent).findViewById(R.id.title);
        assertEquals("Solution", closed.getText().toString());
        assertEquals(context.getResources().getColor(R.color.white), closed.getCurrentTextColor());
        TextView open = reports.getDropDownView(0, null, parent).findViewById(R.id.title);
        assertEquals(context.getResources().getColor(R.color.black), open.getCurrentTextColor());
    }

    /**
     * Background colour of a freshly built row's number view, read from its ColorDrawable.
     */
    private int backgroundColor(QuestionlistAdapter adapter, int position) {
        return ((ColorDrawable) adapter.getView(position, null, parent).findViewById(R.id.btquestionnumber).getBackground()).getColor();
    }

    @Test
    public void questionlistAdapterColoursByStatus() {
        List<String> numbers = Arrays.asList("1", "2", "3");
        // With testsubjectall false, status 0 gives white and status 6 red; question 2, with
        // status 1, is checked by its PackageBg text colour instead.
        int[] statuses = {0, 1, 6};
        OnlineTestFragment.testsubjectall = false;
        QuestionlistAdapter adapter = new QuestionlistAdapter(context, numbers, statuses, Arrays.asList("2", "0", "1"), TypeOfData.Questionlist);
        assertEquals(context.getResources().getColor(R.color.white), backgroundColor(adapter, 0));
        assertEquals(context.getResources().getColor(R.color.red), backgroundColor(adapter, 2));
        TextView number = adapter.getView(1, null, parent).findViewById(R.id.btquestionnumber);
        assertEquals("2", number.getText().toString());
        assertEquals(context.getResources().getColor(R.color.PackageBg), number.getCurrentTextColor());
        // The flag is read each time a view is built, so the same adapter now gives red at
        // position 0 and orange at position 2.
        OnlineTestFragment.testsubjectall = true;
        assertEquals(context.getResources().getColor(R.color.red), backgroundColor(adapter, 0));
        assertEquals(context.getResources().getColor(R.color.orange), backgroundColor(adapter, 2));
    }

    /**
     * Flattens each row into its background resource id and its text colour, so one array
     * comparison covers every row.
     */
    private int[] palette(QuestionlistAdapter1 adapter) {
        int[] found = new int[adapter.getCount() * 2];
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView number = adapter.getView(i, null, parent).findViewById(R.id.btquestionnumber);
            found[2 * i] = shadowOf(number.getBackground()).getCreatedFromResId();
            found[2 * i + 1] = number.getCurrentTextColor();
        }
        return found;
    }

    @Test
    public void questionlistAdapter1DrawablesAndTextColoursByStatus() {
        List<String> numbers = Arrays.asList("1", "2", "3");
        int[] statuses = {2, 4, 0};
        int black = context.getResources().getColor(R.color.black);
        int white = context.getResources().getColor(R.color.white);
        OnlineTestFragment.testsubjectall = false;
        QuestionlistAdapter1 adapter = new QuestionlistAdapter1(context, numbers, statuses, Arrays.asList("1", "2", "0"), TypeOfData.Questionlist);
        // With the flag false, statuses 2, 4 and 0 give the green icon, the purple check mark with
        // white text, and not visited.
        assertArrayEquals(new int[]{R.drawable.green_icon, black, R.drawable.round_purpal_check_mark, white,
                R.drawable.not_visited, black}, palette(adapter));
        OnlineTestFragment.testsubjectall = true;
        // With the flag true, the same data gives the check mark, not visited and the green icon,
        // in that order.
        assertArrayEquals(new int[]{R.drawable.round_purpal_check_mark, white, R.drawable.not_visited, black,
                R.drawable.green_icon, black}, palette(adapter));
        // The field is static, so it is reset to keep the next test in this process from seeing
        // true.
        OnlineTestFragment.testsubjectall = false;
    }
}
