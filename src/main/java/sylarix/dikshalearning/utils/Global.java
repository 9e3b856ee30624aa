/*
 * Holds app-wide static state and helpers. AssignGlobalVariables must run first: it stores the
 * context that sendNotification and the two web loaders read, loads fonts and preferences, reads
 * the saved student id and moves the document and video folders into an app-named directory on
 * external storage. sendNotification and ClearNotification share a message counter, a message list
 * and one notification id, so repeated messages collect in a single inbox notification until it is
 * cleared. The two loaders wrap an HTML fragment in a styled page and show it in a web view.
 */
package sylarix.dikshalearning.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.text.Html;
import android.util.Log;
import android.view.View;

import sylarix.dikshalearning.LoginActivity;
import sylarix.dikshalearning.MyFirebaseInstanceIDService;
import sylarix.dikshalearning.R;
import sylarix.dikshalearning.json.ExamTestDetail;
import sylarix.dikshalearning.json.ProfileDetail;

import java.io.File;

public class Global {
    public static Typeface AppsFont;
    public static Typeface GujFont;
    /**
     * Set by AssignGlobalVariables. sendNotification and both web loaders read it, so calling them
     * before that method fails on a null context.
     */
    public static Context mcontext;
    public static ConnectionDetector ConnectionDetector;
    public static String STRPE_SKEY;
    public static String STRIPE_PKEY;
    public static String testname;
    public static String ONLINE_PAYMENT_CODE;
    public static String profileURL;
    //Static Member to save details for Live Test
    public static boolean onlinetest;
    public static ExamTestDetail currenttest;
    public static String testid;
    public static String testsubjectid;
    public static String TXID;
    public static String PAYMENT_STATUS;
    //Json StudentDetail Object
    public static ProfileDetail profileDetail;
    public static String viewAnalytics;
    public static String testlang;
    public static String cutofftime;
    public static MyFirebaseInstanceIDService myFirebaseInstanceIDService;
    //AWS Settings
    public static String awsSetting;
    public static String aws_bucketname;
    public static String aws_clientname;
    public static boolean isSearch = false;
    public static boolean isAllowUpdateGCM = false;
    public static boolean isdrawer = false;
    public static boolean ISPAY = false;
    /**
     * Set to false when external storage is not mounted, and the folder paths then keep their
     * defaults.
     */
    public static boolean SDCard = true;
    public static boolean download = false;
    public static String SDCARD_PATH = Environment.getExternalStorageDirectory().toString();
    /**
     * These are defaults without the app folder. When storage is mounted, AssignGlobalVariables
     * rewrites the document and video paths, so a root of "/sdcard" and an app name of "X" give
     * "/sdcard/X/.document/".
     */
    public static String SDCARD_DOCUMENT_LOCATION = SDCARD_PATH + "/.document/";
    public static String SDCARD_VIDEO_LOCATION = SDCARD_PATH + "/.video/";
    public static String SDCARD_STUDENT_LOCATION = SDCARD_PATH + "/studenprofile/";
    public static String SDCARD_CERTIFICATE_LOCATION = SDCARD_PATH + "/certificate/";
    //Html Data Path
    public static String imagepath = "uploaded/banner/";
    public static String documentpath = "uploaded/document/";
    public static String videopath = "uploaded/video/";
    public static String studentprofilepath = "uploaded/studenprofile/";
    public static String certificatepath = "uploaded/certificate/";
    public static MyPreference mPrefs;
    //PayTm Settings
    public static String WEBSITE;
    public static String INDUSTRY_TYPE_ID;
    public static String CHANNEL_ID;
    public static String PACKAGE_NAME;
    public static String PACKAGE_ID;
    //Static Variables
    public static String StudentID = "0";
    public static String SALT;
    public static String CLIENT_ID;
    public static String CLIENT_SECRET;
    public static String AMOUNT;
    public static String CURRENCY;
    public static String NETCOST;
    public static String rsaUrl = "https://portal.example//paymentgateway/ccAvenueAndroid/GetRSA.php";
    public static String redirectUrl = "https://portal.example//paymentgateway/ccAvenueAndroid/ccavResponseHandler.php";
    public static String KEY;
    public static String ACCESS_CODE;
    //Static Member for SharedPreference
    public static SharedPreferences sharedPreferences;
    /**
     * Holds one entry per notification sent since the last clear, in send order. Its length must
     * equal numMessages, because sendNotification writes the newest entry at index numMessages-1.
     */
    public static String[] messagedata;
    public static final String NOTIFICATION_CHANNEL_ID = "10001";
    public static final int NOTIFICATION_ID = 1;
    private static NotificationCompat.InboxStyle inboxStyle;
    private static NotificationManager mNotificationManager;
    /**
     * Counts notifications since the last ClearNotification and is shown as the badge number and
     * in the summary text.
     */
    private static int numMessages = 0;
    static NotificationCompat.Builder mBuilder;
    public static void AssignGlobalVariables(Context context) {
        mcontext = context;
        int SDK_INT = android.os.Build.VERSION.SDK_INT;
        // On these SDK levels every operation is allowed on the calling thread, including network
        // and disk access on the main thread.
        if (SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        mPrefs =new MyPreference(context);
        viewAnalytics = "-1";
        String mystring =context.getResources().getString(R.string.app_name);
        AppsFont = Typeface.createFromAsset(context.getAssets(), Constant.AppFont);
        GujFont = Typeface.createFromAsset(context.getAssets(), Constant.GujFont);
        boolean isSDPresent = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        onlinetest = false;
        currenttest = null;
        Log.e("init ", " sharedPreferences");
        ConnectionDetector = new ConnectionDetector(context.getApplicationContext());
        sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(context.getApplicationContext());
        // Reads from the default preferences, not from the file that MyPreference uses.
        StudentID = sharedPreferences.getString(Constant.StudentID, "");
        myFirebaseInstanceIDService = new MyFirebaseInstanceIDService();
        // Starts a background registration only when getRegistrationId returns an empty string.
        if (myFirebaseInstanceIDService.getRegistrationId().isEmpty())
            myFirebaseInstanceIDService.registerInBackground();
        if (isSDPresent) {
            SDCard = true;
            SDCARD_DOCUMENT_LOCATION = SDCARD_PATH + "/" + mystring
                    + "/.document/";
            // mkdirs also creates missing parents, such as the app-named directory itself.
            File f = new File(SDCARD_PATH + "/" + mystring + "/.document");
            if (!f.exists()) {
                f.mkdirs();
            }
            SDCARD_VIDEO_LOCATION = SDCARD_PATH + "/" + mystring + "/.video/";
            File f1 = new File(SDCARD_PATH + "/" + mystring + "/.video");
            if (!f1.exists()) {
                f1.mkdirs();
            }
        } else {
            SDCard = false;
        }
    }
    /**
     * Resets the counter and the message list so the next sendNotification starts a new inbox at
     * one message. cancelAll removes every notification this app has posted.
     */
    public static void ClearNotification(Context context){
        mBuilder = null;
        inboxStyle = null;
        messagedata = null;
        numMessages = 0;
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancelAll();
    }
    public static void sendNotification(String Title, String Body, int fragmentnumber) {
        Log.e("Global", "Inside send notification");
        Bitmap largeIcon = BitmapFactory.decodeResource(mcontext.getResources(), R.mipmap.action_bar);
        mNotificationManager = (NotificationManager) mcontext.getSystemService(Context.NOTIFICATION_SERVICE);
        mBuilder = null;

        if(mBuilder == null) {
            mBuilder = new NotificationCompat.Builder(mcontext);
            mBuilder.setContentTitle(mcontext.getResources().getString(R.string.app_name));
            // The concatenation turns the parsed HTML into plain text, so the collapsed line shows
            // Body with its tags dropped.
            mBuilder.setContentText(Title + " : " + Html.fromHtml(Body));
            mBuilder.setTicker("New Notification Alert!");
            mBuilder.setSmallIcon(R.drawable.ic_stat_name);
            mBuilder.setLargeIcon(largeIcon);
            mBuilder.setColor(mcontext.getResources().getColor(R.color.PackageBg));
            mBuilder.setAutoCancel(true);
        }

        // Channels exist only from Android O, and there the builder must carry the channel id for
        // the notification to show. Creating a channel with an id that already exists does not
        // change its importance or vibration settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;

            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "NOTIFICATION_CHANNEL_NAME", importance);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            notificationChannel.setVibrationPattern(new long[]{100,200,300,400,500,400,300,200,400});

            assert mNotificationManager != null;
            mBuilder.setChannelId(NOTIFICATION_CHANNEL_ID);
            mNotificationManager.createNotificationChannel(notificationChannel);
        }
        mBuilder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
        Intent resultIntent = new Intent(mcontext, LoginActivity.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(mcontext);
        resultIntent.putExtra("fragmentnumber", fragmentnumber);
        // If LoginActivity is already on top, it is reused rather than started again, and it gets
        // the fragmentnumber extra as a new intent.
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        stackBuilder.addNextIntent(resultIntent);

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and replaces its
        // extras, so a tap opens the fragmentnumber of the latest message.
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(resultPendingIntent);

        mBuilder.setNumber(++numMessages);

        // Grows the array by one on each call. On the third call after a clear, two entries are
        // copied into a three-slot array and the new line goes into index 2.
        if(messagedata==null){
            messagedata = new String[1];
        }else{
            String[] oldData = messagedata;
            messagedata = new String[oldData.length+1];
            System.arraycopy(oldData, 0, messagedata, 0, oldData.length);
        }
        Global.messagedata[numMessages-1] = Title+" : "+Body;
        Global.inboxStyle = new NotificationCompat.InboxStyle();
        Global.inboxStyle.setSummaryText(Global.numMessages+" new messages");
        // Adds the lines newest first, so with three messages the inbox lists entries 2, 1 and 0
        // under "3 new messages".
        for(int i=Global.messagedata.length-1;i>-1;i--) {
            Global.inboxStyle.addLine(Html.fromHtml(Global.messagedata[i]));
        }
        mBuilder.setStyle(Global.inboxStyle);

        // The fixed NOTIFICATION_ID replaces the earlier notification instead of posting another
        // one.
        mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
    }
    /**
     * An instance method that still needs Global.mcontext, so AssignGlobalVariables must have run.
     * It enables JavaScript and zoom, then fits the page to the view width.
     */
    public void loadWebData(TouchyWebView webData,String datawebsite){
        webData.getSettings().setJavaScriptEnabled(true);
        webData.getSettings().setBuiltInZoomControls(true);
        webData.getSettings().setDisplayZoomControls(true);
        webData.getSettings().setLoadWithOverviewMode(false);
        webData.getSettings().setLoadWithOverviewMode(true);
        webData.getSettings().setUseWideViewPort(true);
        webData.setInitialScale(0);
        webData.setBackgroundColor(Global.mcontext.getResources().getColor(R.color.white));
        // The wrapper sets a device-width viewport, keeps images within the screen width with
        // their aspect ratio, and makes text black. A null base URL means relative links in the
        // fragment have no server to resolve against.
        webData.loadDataWithBaseURL(null, "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">" +
                        "<style type=\"text/css\">span{top:0 !important;}img" +
                        "{max-width: 100%; width:auto; height: auto; " +
                        "vertical-align:middle !important}body{color: #000}</style>" +
                        "</head><body>" + datawebsite + "</body></html>", "text/html", "UTF-8", null);

        // Returning true consumes the long click, so the web view starts no text selection or
        // context menu.
        webData.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) { return true; }
        });
        webData.setLongClickable(false);
    }
    /**
     * Builds the same page with the same settings as loadWebData and also blocks long clicks.
     */
    public void loadSolutionWebData(TouchyWebView webData,String datawebsite){
        webData.getSettings().setJavaScriptEnabled(true);
        webData.getSettings().setBuiltInZoomControls(true);
        webData.getSettings().setDisplayZoomControls(true);
        webData.getSettings().setLoadWithOverviewMode(false);
        webData.getSettings().setLoadWithOverviewMode(true);
        webData.getSettings().setUseWideViewPort(true);
        webData.setInitialScale(0);
        webData.setBackgroundColor(Global.mcontext.getResources().getColor(R.color.white));
        webData.loadDataWithBaseURL(null, "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">" +
                "<style type=\"text/css\">span{top:0 !important;}" +
                "img{max-width: 100%; width:auto; height: auto; vertical-align:middle !important}" +
                "body{color: #000}</style>" +
                "</head><body>"+
                datawebsite+
                "</body></html>", "text/html", "UTF-8", null);

        webData.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) { return true; }
        });
        webData.setLongClickable(false);
    }
}
