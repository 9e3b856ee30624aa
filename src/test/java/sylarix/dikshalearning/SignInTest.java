/*
 * Robolectric tests of the sign-in flow against the Portal rule's server. The first test signs in
 * through StartExample.signIn and checks what the login leaves behind. That covers the dashboard
 * in frame_container, the student id and email in preferences, the profile and storage settings in
 * Global, a banner pager sized to the server's banners table, a refresh that installs a new
 * adapter, and the push registration id sent back to the students table. The second test drives
 * LoginActivity directly, first with a wrong password and then with a stored student id that sends
 * it straight to MainActivity.
 */
package sylarix.dikshalearning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sylarix.dikshalearning.StartExample.signIn;
import static sylarix.dikshalearning.StartExample.waitFor;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

import sylarix.dikshalearning.fragments.DashBoardFragment1;
import sylarix.dikshalearning.utils.Constant;
import sylarix.dikshalearning.utils.Global;
import sylarix.dikshalearning.utils.MyPreference;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    @Rule
    public final StartExample.Portal portal = new StartExample.Portal();

    @Test
    public void signInReachesTheDashboardWithProfileBannersAndPushRegistration() throws Exception {
        MainActivity main = signIn("asha@example.com", "asha123");
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof DashBoardFragment1);
        // The student id is stored as a string under Constant.StudentID in the default shared
        // preferences; "1" is this student's id on the server.
        assertEquals("1", PreferenceManager.getDefaultSharedPreferences(main).getString(Constant.StudentID, ""));
        assertEquals("asha@example.com", new MyPreference(main).getEmail());
        // The pager adapter is set only once the banners have loaded, so the banner count below is
        // read after this wait.
        waitFor(() -> ((ViewPager) main.findViewById(R.id.pager)).getAdapter() != null);
        assertEquals("1", Global.profileDetail.id);
        // The bucket name and the AWS setting flag are held in Global after sign-in, next to the
        // profile.
        assertEquals("diksha-files", Global.aws_bucketname);
        assertEquals("1", Global.awsSetting);
        assertEquals(portal.server.table("banners").size(), ((ViewPager) main.findViewById(R.id.pager)).getAdapter().getCount());
        DashBoardFragment1 dashboard = (DashBoardFragment1) main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        // The current adapter is kept so the refresh can be detected by identity: onRefresh must
        // install a new adapter instead of reusing this one.
        PagerAdapter loaded = ((ViewPager) main.findViewById(R.id.pager)).getAdapter();
        dashboard.onRefresh();
        waitFor(() -> ((ViewPager) main.findViewById(R.id.pager)).getAdapter() != loaded);
        // bannerUrl is private, so it is read through reflection. After the refresh it must hold
        // one entry per banner row; with n banners, a refresh that appended to the old list would
        // leave 2n.
        Field bannerUrl = DashBoardFragment1.class.getDeclaredField("bannerUrl");
        bannerUrl.setAccessible(true);
        assertEquals(portal.server.table("banners").size(), ((List<?>) bannerUrl.get(dashboard)).size());
        // The registration id is written to the RegisterId preference asynchronously, so the test
        // waits for a non-empty value before comparing it with the server's copy.
        waitFor(() -> !main.getSharedPreferences(main.getPackageName() + "_preferences", 0)
                .getString(Constant.RegisterId, "").isEmpty());
        // The same id must reach the server as the gcmid of the first students row.
        assertEquals(Global.myFirebaseInstanceIDService.getRegistrationId(),
                portal.server.table("students").get(0).getAsJsonObject().get("gcmid").getAsString());
    }

    @Test
    public void wrongPasswordStaysWithTheServersMessageAndAStoredIdSkipsTheForm() {
        // setup() takes the activity through create, start and resume, so the login form is on
        // screen.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etEmail)).setText("asha@example.com");
        ((EditText) login.findViewById(R.id.etPassword)).setText("wrong");
        login.findViewById(R.id.btnSignIn).performClick();
        TextView message = login.findViewById(R.id.txtMessage);
        // The message view stays empty until the server answers, so a non-zero length signals that
        // the request has finished.
        waitFor(() -> message.length() > 0);
        assertEquals("Invalid email or password", message.getText().toString());
        // A rejected login keeps the activity open and only shows the server's text.
        assertFalse(login.isFinishing());

        // commit() writes synchronously, so the activity built next already sees the stored id.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(Constant.StudentID, "2").commit();
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With an id present, LoginActivity finishes during setup and starts MainActivity without
        // waiting for the form.
        assertTrue(again.isFinishing());
        Intent next = shadowOf(again).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
