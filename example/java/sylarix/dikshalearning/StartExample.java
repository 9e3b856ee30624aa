/*
 * Robolectric tests that drive the app the way a user would. The Portal rule starts a PortalServer
 * before each test, points Constant at it and clears the loaded profile, then stops the server
 * afterwards. start() signs in through signIn, waits for the dashboard's pager to get an adapter,
 * then prints the title and visible texts and writes a PNG. calculator() finds the launcher entry
 * labelled "Calculator", types two expressions on its key pad and prints both display fields after
 * each one. The static helpers only work on the main looper's paused clock, so waiting always
 * means running that looper through idle.
 */
package sylarix.dikshalearning;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import portal.PortalServer;
import sylarix.dikshalearning.utils.Constant;
import sylarix.dikshalearning.utils.Global;

/**
 * The start: runs the portal stand-in, points the app's Constant URLs at it, launches
 * LoginActivity under Robolectric, signs in as a student of the data file, shows the dashboard,
 * prints what the screen shows and saves it as target/start.png. The tests start the app the same
 * way, through these helpers. The calculator is started from its own launcher entry.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartExample {
    /**
     * JUnit runs before() and after() around every test method, so each test gets its own server.
     */
    @Rule
    public final Portal portal = new Portal();

    /**
     * Runs the portal stand-in around each test, with Constant's URLs pointed at it and no profile
     * loaded yet.
     */
    public static class Portal extends ExternalResource {
        /**
         * Null until before() runs.
         */
        public PortalServer server;

        @Override
        protected void before() throws Exception {
            server = PortalServer.start();
            server.pointAt(Constant.class);
            // Global.profileDetail is static, and MainActivity sets it from the profile answer, so
            // clearing it keeps one test's profile out of the next test.
            Global.profileDetail = null;
        }

        @Override
        protected void after() {
            // Stopping here lets the next test's before() start a fresh server.
            server.stop();
        }
    }

    @Test
    public void start() throws Exception {
        MainActivity main = signIn("asha@example.com", "asha123");
        // signIn only waits for some fragment in frame_container, so this also waits until a view
        // with id pager exists and has an adapter.
        waitFor(() -> main.findViewById(R.id.pager) != null
                && ((android.support.v4.view.ViewPager) main.findViewById(R.id.pager)).getAdapter() != null);
        // Half a second more of looper time runs posts and animations that are due soon, before
        // the screen is read.
        idle(Duration.ofMillis(500));
        System.out.println("Title: " + main.getTitle());
        System.out.println("Screen: " + texts(main.getWindow().getDecorView()));
        savePng(main, "target/start.png");
        System.out.println("Saved target/start.png");
    }

    @Test
    public void calculator() throws Exception {
        // The activity is found through the package manager, as a launcher would find it, rather
        // than named in the test.
        PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Intent start = null;
        for (ResolveInfo entry : packages.queryIntentActivities(launcher, 0)) {
            // loadLabel returns a CharSequence, and contentEquals compares its characters whatever
            // CharSequence class it is.
            if ("Calculator".contentEquals(entry.loadLabel(packages))) {
                // If several entries match, the last one is kept. If none matches, start stays
                // null and the next statement throws a NullPointerException.
                start = new Intent(launcher).setClassName(entry.activityInfo.packageName, entry.activityInfo.name);
            }
        }
        // The launcher intent is passed along so the activity's getIntent() returns it.
        Activity calculator = Robolectric.buildActivity(
                Class.forName(start.getComponent().getClassName()).asSubclass(Activity.class), start).setup().get();
        // Each row is one expression ended by Enter, 5+3×2 and 2×(3+4). No clear key is pressed
        // between the two rows.
        int[][] sums = {
                {R.id.keyPad_btn5, R.id.keyPad_btnPlus, R.id.keyPad_btn3, R.id.keyPad_btnMult, R.id.keyPad_btn2,
                        R.id.keyPad_btnEnter},
                {R.id.keyPad_btn2, R.id.keyPad_btnMult, R.id.keyPad_btnOpen, R.id.keyPad_btn3, R.id.keyPad_btnPlus,
                        R.id.keyPad_btn4, R.id.keyPad_btnClose, R.id.keyPad_btnEnter}};
        for (int[] keys : sums) {
            for (int key : keys) {
                calculator.findViewById(key).performClick();
            }
            System.out.println(((TextView) calculator.findViewById(R.id.keyPad_UserInput1)).getText() + " = "
                    + ((TextView) calculator.findViewById(R.id.keyPad_UserInput)).getText());
        }
        savePng(calculator, "target/calculator.png");
        System.out.println("Saved target/calculator.png");
    }

    /**
     * Signs in through the login form and returns the MainActivity it opens, started.
     */
    public static MainActivity signIn(String email, String password) {
        // This relies on no student id being stored in the default preferences yet. Otherwise
        // LoginActivity skips setContentView, the form views are absent and setText fails.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etEmail)).setText(email);
        ((EditText) login.findViewById(R.id.etPassword)).setText(password);
        // The click only queues a Volley request. LoginActivity finishes once a success answer
        // arrives, and after any failure waitFor times out after 15 seconds.
        login.findViewById(R.id.btnSignIn).performClick();
        waitFor(login::isFinishing);
        // Robolectric records the intent passed to startActivity but does not launch it, so
        // MainActivity is built from that intent here.
        Intent next = shadowOf(login).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // MainActivity adds its first fragment only after the profile request answers or fails.
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.frame_container) != null);
        return main;
    }

    /**
     * Runs the main looper, and lets its clock move on, until the condition holds.
     */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline is in real time because Volley answers on its own threads and only reaches
        // the listeners when the main looper runs.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // Each round moves the looper clock 20 ms and runs what is due. The sleep gives the
            // network threads real time to answer.
            idle(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt is turned into a test failure.
                throw new AssertionError(e);
            }
        }
    }

    public static void idle(Duration duration) {
        // idleFor moves the paused looper's clock forward by the duration and runs every task that
        // becomes due.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /**
     * A finger's tap on the window at the centre of a view, handed to whatever view takes it there.
     */
    public static void tapOn(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // The coordinates are window coordinates because the event enters at the root view.
            // For example, a 200×60 view at (40,100) is tapped at (140,130). DOWN and UP share one
            // timestamp.
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, action,
                    at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0));
        }
        // A View posts its click for ACTION_UP instead of running it at once, so the looper must
        // run before the click has any effect.
        idle(Duration.ofMillis(100));
    }

    /**
     * The texts of the shown text views under a view, in layout order.
     */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A hidden view ends the walk, so nothing inside an invisible or gone group is collected.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // EditTexts and Buttons are TextViews too, so typed input and button labels are collected.
        // A parent's text comes before its children's texts.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    public static void savePng(Activity activity, String path) throws Exception {
        View view = activity.getWindow().getDecorView();
        // The decor view must already be laid out, because createBitmap throws for a width or
        // height of zero.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The target folder must already exist, or FileOutputStream throws FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
