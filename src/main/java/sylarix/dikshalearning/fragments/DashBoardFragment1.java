/*
 * Builds the dashboard screen. It inflates the layout and wires a set of tiles, each of which
 * opens another fragment through the host activity. When a profile with a non-empty id is already
 * loaded, it starts three independent requests: profile, storage setting and banners. The profile
 * reply fills the user name and shared storage fields in Global. The banner reply turns each
 * banner file name into a presigned S3 URL and, one second later, builds an auto-advancing
 * ViewPager slider. Pull-to-refresh reruns the setting and banner requests; a Handler/Runnable
 * pair drives the slider and is stopped in onPause and re-posted in onResume.
 */
package sylarix.dikshalearning.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Scroller;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.amazonaws.HttpMethod;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;
import com.amazonaws.services.s3.model.GeneratePresignedUrlRequest;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import sylarix.dikshalearning.MainActivity;
import sylarix.dikshalearning.R;
import sylarix.dikshalearning.adapter.ListAdapter;
import sylarix.dikshalearning.adapter.SliderAdapter;
import sylarix.dikshalearning.adapter.SpinAdapter;
import sylarix.dikshalearning.json.AwsLinkResponse;
import sylarix.dikshalearning.json.AwsResponse;
import sylarix.dikshalearning.json.ChartDashboardDetail;
import sylarix.dikshalearning.json.DocumentDetail;
import sylarix.dikshalearning.json.ExamTestDetail;
import sylarix.dikshalearning.json.JSONUtils;
import sylarix.dikshalearning.json.LoginResponse;
import sylarix.dikshalearning.json.Packages;
import sylarix.dikshalearning.json.PackagesResponse;
import sylarix.dikshalearning.json.RegisterResponse;
import sylarix.dikshalearning.json.Subjects;
import sylarix.dikshalearning.json.TestScheduleResponse;
import sylarix.dikshalearning.json.TestStatusDetail;
import sylarix.dikshalearning.utils.AppController;
import sylarix.dikshalearning.utils.BannerModel;
import sylarix.dikshalearning.utils.Constant;
import sylarix.dikshalearning.utils.Global;
import sylarix.dikshalearning.utils.JsonUtils;
import sylarix.dikshalearning.utils.URLImageParser;
import sylarix.dikshalearning.utils.VolleyPostRequest;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.ComboLineColumnChartData;
import lecho.lib.hellocharts.view.ColumnChartView;
import lecho.lib.hellocharts.view.ComboLineColumnChartView;

/**
 * The fragment registers itself as its own swipe layout's refresh listener, so a pull gesture
 * calls onRefresh below.
 */
public class DashBoardFragment1 extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = "Chilkat";
    private ListAdapter adapter;
    private TestScheduleResponse testScheduleResponse;
    private LoginResponse registerResponse;
    private DocumentDetail[] documentDetails;
    private ExamTestDetail[] testschedule;
    private TestStatusDetail[] teststatusdetail;
    private ChartDashboardDetail[] chartdashboarddata;
    private ProgressDialog progressbar;
    private SpinAdapter spadapter;
    /**
     * Title the activity showed before this fragment attached; captured in onAttach and put back
     * in onDetach.
     */
    String oldTitle = "";
    String subjectid = null;
    public View appsview;
    TextView username;
    ImageView image,ivuserimage;
    /**
     * Assigned only inside the loaded-profile branch of onCreateView, the same branch that starts
     * every request and listener that touches it.
     */
    private SwipeRefreshLayout mSwipeLayout;
    /**
     * Slider step created in initSlider; it stays null until the first successful banner reply,
     * which is why onPause, onResume and onRefresh check handler first.
     */
    private Runnable runnable;


    private Handler handler;

    private ProgressDialog progressbar4;
    private ListAdapter adapterpkg;
    MainActivity mainActivity;
    Spinner spsubject;
    Subjects[] subjectlist;
    private ListView listView;
    private ListView listViewpackage;
    private Global mGlobal;
    LinearLayout llbuypackage,llinertestschedule, llinerteststatus, lltoptestschedule, lltopteststatus, lllinegraph,listbyspitem, llstudymatrial;

    ScrollView scrollView1;
    boolean firstload;

    private int numberOfLines = 1;
    private int maxNumberOfLines = 4;
    private int numberOfPoints = 4;
    float[][] randomNumbersTab = new float[maxNumberOfLines][numberOfPoints];


    private ComboLineColumnChartView chart;
    private ComboLineColumnChartData data;
    private ColumnChartView chartBottom;
    private ColumnChartData columnData;
    String[] strcolumn = {};

    private boolean hasAxes = true;
    private boolean hasAxesNames = true;
    private boolean hasPoints = true;
    private boolean hasLines = true;
    private boolean isCubic = false;
    private boolean hasLabels = false;
    boolean servercall;


    LinearLayout ll_analytics, ll_bookmark, ll_news, ll_test, ll_studymaterial, ll_testseries, ll_profile, ll_inbox, ll_feedback;
    String testId;

    int testposition;
    /**
     * Counts banner replies, successful or failed. Once it reaches 4, each later reply stops the
     * refresh spinner instead of counting further. For example, the fifth reply finds 4 and only
     * clears the spinner.
     */
    int processid = 0;
    String startfrom;
    TabLayout tabLayout;
    ViewPager pager;
    Date todayTime;
    URL profileurl;

    String examStartTime = "";
    String examEndTime = "";
    String currentDate = "";
    Date startTime = null;
    Date endTime = null;
    SliderAdapter sliderAdapter;
    /**
     * Parts of the profile's bucketname split on "/". For example, "b/c" gives the bucket "b" and
     * the client folder "c".
     */
    String[] bucket;
    String bucketname;
    String client_name;
    String secretkey;
    String imakey;

    BannerModel bannerModel;
    /**
     * Replaced wholesale by the banner reply's list and cleared on refresh. Its order matches
     * bannerUrl because generates3ShareUrl appends one URL per entry in the same order.
     */
    List<BannerModel.Data> bannerList = new ArrayList<>();
    /**
     * Index of the next page the slider runnable will show; initSlider resets it to 0.
     */
    private int currentPage = 0;

    int limit = 0;

    /**
     * Presigned banner URLs handed to SliderAdapter. onRefresh clears it before refetching;
     * otherwise the new URLs would land after the old ones and shift every index.
     */
    List<String> bannerUrl = new ArrayList<>();

    String region;
    AwsResponse awsResponse;
    /**
     * True unless the setting reply's data is exactly "0"; Global.awsSetting mirrors it as "0" or
     * "1".
     */
    boolean awsSetiings = false;
    String awsData;
    String url;
    AwsLinkResponse awsLinkResponse;
    Packages[] dd;
    List<Packages> ddlist;
    PackagesResponse packagesResponse;
    RegisterResponse registerresult;
    public DashBoardFragment1() {
        // Required empty public constructor
    }

    /**
     * Inflates the layout and binds views. Requests start only when Global already holds a profile
     * with an id.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        appsview = inflater.inflate(R.layout.fragment_dashboard_new1,
                container, false);

        // onAttach runs before onCreateView, so the mainActivity field is already set here.
        mainActivity.setTitle("Dashboard");
        // The single dialog that showProgressDialog and hideProgressDialog both reuse; it must
        // exist before any request can call them.
        mProgressDialog = new ProgressDialog(getActivity());
        mGlobal = new Global();
        scrollView1 = (ScrollView) appsview.findViewById(R.id.scrollView1);
        firstload = true;
        ivuserimage = (ImageView) appsview.findViewById(R.id.ivuserimage);
        username = (TextView) appsview.findViewById(R.id.txtusername);
        image = (ImageView)appsview.findViewById(R.id.image);

        initView();

        // Without a loaded profile id, the screen is returned with tiles wired but no data, no
        // swipe layout and no slider.
        if (Global.profileDetail != null && Global.profileDetail.id != null && !Global.profileDetail.id.equals("")) {

            // Enables pull-to-refresh only while the scroll view sits at the very top (scrollY 0).
            // A downward drag in scrolled content then scrolls instead of refreshing.
            scrollView1.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    int scrollY = scrollView1.getScrollY();

                    if (scrollY == 0)
                        mSwipeLayout.setEnabled(true);
                    else
                        mSwipeLayout.setEnabled(false);

                }
            });

            servercall = false;

            mSwipeLayout = (SwipeRefreshLayout) appsview.findViewById(R.id.swipe_container);
            mSwipeLayout.setOnRefreshListener(this);
            mSwipeLayout.setColorSchemeResources(R.color.PackageBg,
                    R.color.buttonclick);
            // Converts 24dp to pixels for this screen's density. For example, a density of 2.0
            // gives 48 px, the spinner's resting offset from the top.
            final int swipeRefreshLayoutOffsetPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());

            mSwipeLayout.setProgressViewOffset(false, 0, swipeRefreshLayoutOffsetPx);

            // The spinner shows at once; the profile reply or the banner reply clears it,
            // whichever comes first.
            mSwipeLayout.setRefreshing(true);

            // The three requests are queued together and no reply waits for another, so they can
            // complete in any order.
            getProfile();
            getawsSettings();
            fetchBanners();

            // Closes the dialog that fetchBanners just opened, so during the first load only the
            // swipe spinner shows progress.
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            mProgressDialog.cancel();




        }
        return appsview;
    }

    /**
     * Reads the host activity on each call rather than using the field set in onAttach; the cast
     * expects a MainActivity host.
     */
    private MainActivity mainActivity() {
        return ((MainActivity) getActivity());
    }

    /**
     * Binds the tile layouts and the pager/tab pair that initSlider later fills. Each tile click
     * builds a fresh fragment instance and passes it to displayFragmentWithArg.
     */
    public void initView() {
        pager = (ViewPager) appsview.findViewById(R.id.pager);
        tabLayout = (TabLayout) appsview.findViewById(R.id.tab_layout);


        ll_analytics = (LinearLayout) appsview.findViewById(R.id.analytics);
        ll_bookmark = (LinearLayout) appsview.findViewById(R.id.boomark);
        ll_news = (LinearLayout) appsview.findViewById(R.id.news);
        ll_test = (LinearLayout) appsview.findViewById(R.id.tests);
        ll_studymaterial = (LinearLayout) appsview.findViewById(R.id.study);
        ll_testseries = (LinearLayout) appsview.findViewById(R.id.testseries);
        ll_profile = (LinearLayout) appsview.findViewById(R.id.profile);
        ll_inbox = (LinearLayout) appsview.findViewById(R.id.inbox);
        ll_feedback = (LinearLayout) appsview.findViewById(R.id.feedback);

        ll_test.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Fragment mFragment = new TestFragment();
                mainActivity().displayFragmentWithArg(mFragment);
            }
        });
        ll_testseries.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Fragment mFragment = new PackagesFragment();
                mainActivity().displayFragmentWithArg(mFragment);
            }
        });
        ll_studymaterial.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Fragment mFragment = new StudyMaterialFragment();
                mainActivity().displayFragmentWithArg(mFragment);
            }
        });
        ll_news.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Fragment mFragment = new NewsAndUpdatesFragment();
                mainActivity().displayFragmentWithArg(mFragment);
            }
        });
        ll_bookmark.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Fragment mFragment = new BookMarkDetailFragment();
                mainActivity().displayFragmentWithArg(mFragment);
            }
        });
        ll_analytics.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Fragment mFragment = new ReportFragmentold();
                mainActivity().displayFragmentWithArg(mFragment);
            }
        });
        ll_profile.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Fragment mFragment = new ProfileFragment();
                mainActivity().displayFragmentWithArg(mFragment);
            }
        });
        ll_feedback.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Fragment mFragment = new FeedbackFragment();
                mainActivity().displayFragmentWithArg(mFragment);
            }
        });
        ll_inbox.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Fragment mFragment = new InboxFragment();
                mainActivity().displayFragmentWithArg(mFragment);
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (progressbar4 != null) {
            progressbar4.dismiss();
            progressbar4 = null;
        }
    }




    private void generateValues() {
        for (int i = 0; i < maxNumberOfLines; ++i) {
            for (int j = 0; j < numberOfPoints; ++j) {
                randomNumbersTab[i][j] = (float) Math.random() * 50f + 5;
            }
        }
    }

    private void reset() {
        numberOfLines = 1;

        hasAxes = true;
        hasAxesNames = true;
        hasLines = true;
        hasPoints = true;
        hasLabels = false;
        isCubic = false;
    }

    /**
     * Makes links in tv clickable, points any empty href at Constant.WebsiteUrl and lets
     * URLImageParser load inline images. For example, <a href="">x</a> becomes a link to the
     * website. The span is only returned; the caller must set it on tv.
     */
    public Spanned DisplayhtmlContent(TextView tv, String htmlString) {

        tv.setMovementMethod(LinkMovementMethod.getInstance());
        URLImageParser p = new URLImageParser(tv, mainActivity.getApplicationContext());
        htmlString = htmlString.replace("href=\"\"","href=\"" + Constant.WebsiteUrl + "\"");
        Spanned htmlSpan = Html.fromHtml(htmlString, p, null);

        return htmlSpan;
    }

    @Override
    public void onAttach(Activity activity) {
        // Keeps the activity for later callbacks and saves its current title before replacing it.
        mainActivity = (MainActivity) activity;
        if (mainActivity != null) {
            oldTitle = mainActivity.getSetTitle();
            mainActivity.setTitle("Dashboard");
        }
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        // Puts back the title saved in onAttach when the fragment leaves the activity.
        mainActivity.setTitle(oldTitle);
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the title again each time the fragment returns to the foreground.
        mainActivity.setTitle("Dashboard");
            Log.e("OnREume", "getProfile");
        // The banner slider stopped in onPause starts again; a view made anew starts its own.
        if (handler != null && pager.getAdapter() != null) {
            handler.postDelayed(runnable, 9000);
        }

    }

    /**
     * Parses both strings as yyyy-MM-dd and returns true only when the current date is strictly
     * before the end date. Equal dates give false, and any parse failure is swallowed and also
     * gives false.
     */
    public boolean compareDate(String enddate, String currentdate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date1;
        boolean check = false;
        try {
            date1 = sdf.parse(enddate);
            Date date2 = sdf.parse(currentdate);
            if (date2.getTime() < date1.getTime()) {
                check = true;
            }
        } catch (Exception e) {

        }
        return check;
    }


    /**
     * Empties both banner lists and stops the pending slider step so the old runnable stops paging
     * the old adapter. Only the setting and banner requests rerun; the profile is not fetched
     * again.
     */
    @Override
    public void onRefresh() {
      bannerList.clear();
      bannerUrl.clear();
        if (handler != null){
            handler.removeCallbacks(runnable);
        }

        getawsSettings();
        fetchBanners();
    }

    /**
     * Posts the student id as a form field; the reply replaces Global.profileDetail and fills the
     * name and storage fields.
     */
    private void getProfile() {
        StringRequest sr = new StringRequest(Request.Method.POST,
                Constant.PROFILE_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // The first reply to arrive stops the pull spinner, even while the banner request
                // may still be running.
                mSwipeLayout.setRefreshing(false);

                Global.profileDetail = JSONUtils.getProfile(response);
                username.setText(Global.profileDetail.name);
                if (Global.ConnectionDetector.isInternetAvailble()) {

                    // Expects bucketname in the form bucket/client. Both parts go to Global, where
                    // generates3ShareUrlProfile reads them next.
                    bucket = Global.profileDetail.bucketname.split("/");
                    bucketname = bucket[0];
                    Global.aws_bucketname=bucketname;
                    client_name = bucket[1];
                    Global.aws_clientname=client_name;

                    secretkey = Global.profileDetail.iamsecret;
                    imakey = Global.profileDetail.iamkey;
                    region = Global.profileDetail.region;

                    // Runs only when the profile has an image name: it stores a presigned URL in
                    // Global.profileURL and queues a request for the image.
                    if (!Global.profileDetail.profileimg.equals("")) {
                        generates3ShareUrlProfile(Global.profileDetail.profileimg);

                        ImageRequest request = new ImageRequest(
                                ("https://portal.example/uploaded/studenprofile/".trim() + Global.profileDetail.profileimg.trim()).trim(),
                                new Response.Listener<Bitmap>() {
                                    @Override
                                    public void onResponse(final Bitmap bitmap) {
                                    }
                                }, 0, 0,
                                null,
                                new Response.ErrorListener() {
                                    public void onErrorResponse(VolleyError error) {
                                    }
                                });
                        AppController.getInstance().addToRequestQueueSpecial(request);
                    }


                } else {
                    Toast.makeText(mainActivity.getApplicationContext(), Constant.Neterror, Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed profile request shows the same network-error toast as the no-connection
                // case.
                Toast.makeText(mainActivity.getApplicationContext(), Constant.Neterror, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Form body carries only the student id from Global.StudentID.
                Map<String, String> params = new HashMap<String, String>();
                params.put("studentid", Global.StudentID);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }

        };

        AppController.getInstance().addToRequestQueue(sr);
    }

    /**
     * Signs a 12-hour GET URL for the profile image using the profile's key pair and the Mumbai
     * region. It reads the bucket and client from Global, which getProfile sets just before
     * calling it, so that order is required. The object key is client + "/" +
     * Global.studentprofilepath + imagename.
     */
    public void generates3ShareUrlProfile(String imagename) {
        String iamkey =Global.profileDetail.iamkey;
        String iamsecret = Global.profileDetail.iamsecret;
        BasicAWSCredentials mCredentials = new BasicAWSCredentials(iamkey, iamsecret );
        AmazonS3Client s3Client = new AmazonS3Client(mCredentials);
        s3Client.setRegion(com.amazonaws.regions.Region.getRegion(Regions.AP_SOUTH_1));

        // Set before generatePresignedUrl so the URL is signed with signature version 4.
        System.setProperty("com.amazonaws.services.s3.enableV4", "true");

        // The expiry is now plus 43,200,000 ms, which is 12 × 60 × 60 × 1000.
        java.util.Date expiration = new java.util.Date();
        long msec = expiration.getTime();
        msec += 1000 * 60 * 60 * 12; // 12 hours.
        expiration.setTime(msec);

        GeneratePresignedUrlRequest generatePresignedUrlRequest =
                new GeneratePresignedUrlRequest( Global.aws_bucketname, Global.aws_clientname + "/" + Global.studentprofilepath + imagename);

        generatePresignedUrlRequest.setMethod(HttpMethod.GET);
        generatePresignedUrlRequest.setExpiration(expiration);

      profileurl = s3Client.generatePresignedUrl(generatePresignedUrlRequest);

        Global.profileURL=String.valueOf(profileurl);

        Log.e("profileurl",profileurl+"");
    }

    /**
     * Signs a 12-hour GET URL for one banner file and appends it to bannerUrl. For example,
     * bucketname "b/c", Global.imagepath "p/" and file "x.jpg" give bucket "b" and key
     * "c/p/x.jpg". Signing is local, so there is no network wait.
     */
    public void generates3ShareUrl(String imagename) {
        URL s;
        // Read from the loaded profile: the banners may arrive before getProfile's reply sets the
        // fields.
        String iamkey = Global.profileDetail.iamkey;
        String iamsecret = Global.profileDetail.iamsecret;
        BasicAWSCredentials mCredentials = new BasicAWSCredentials(iamkey, iamsecret);
        AmazonS3Client s3Client = new AmazonS3Client(mCredentials);
        s3Client.setRegion(com.amazonaws.regions.Region.getRegion(Regions.AP_SOUTH_1));

        System.setProperty("com.amazonaws.services.s3.enableV4", "true");

        java.util.Date expiration = new java.util.Date();
        long msec = expiration.getTime();
        msec += 1000 * 60 * 60 * 12; // 12 hours.
        expiration.setTime(msec);
        // Path-style access puts the bucket name in the URL path instead of the host name.
        s3Client.setS3ClientOptions(new S3ClientOptions().withPathStyleAccess(true));

        GeneratePresignedUrlRequest generatePresignedUrlRequest =
                new GeneratePresignedUrlRequest(Global.profileDetail.bucketname.split("/")[0],
                        Global.profileDetail.bucketname.split("/")[1] + "/" + Global.imagepath + imagename);

        generatePresignedUrlRequest.setMethod(HttpMethod.GET);
        generatePresignedUrlRequest.setExpiration(expiration);
        s = s3Client.generatePresignedUrl(generatePresignedUrlRequest);
        bannerUrl.add(String.valueOf(s));
        Log.e("utl", s + "");

    }

    /**
     * Posts an empty form; the reply only sets the local flag and Global.awsSetting.
     */
    public void getawsSettings() {
        StringRequest sr = new StringRequest(Request.Method.POST,
                Constant.AWS_SETTING, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("awsseting", "onResponse: " + response);
                awsResponse = JSONUtils.getAwsresponse(response);
                awsData = awsResponse.data;

                // Any data other than "0", including a null value, counts as enabled.
                if (awsData != null && awsData.equals("0")) {
                    Log.e("awsNot", awsData);
                    awsSetiings = false;
                    Global.awsSetting = "0";
                } else {
                    Log.e("aws", "" + awsData);
                    awsSetiings = true;
                    Global.awsSetting = "1";
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The error path only hides the shared dialog; the flags keep their previous
                // values.
                hideProgressDialog();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }

        };

        AppController.getInstance().addToRequestQueueSpecial(sr);
    }

    /**
     * Asks the server for a URL to the key "banner/" + s and appends a non-null result to
     * bannerUrl. Its position there depends on when the reply arrives relative to other appends.
     */
    public void getAwsLink(final String s) {

        showProgressDialog();
        StringRequest sr = new StringRequest(Request.Method.POST,
                Constant.AWS_LINK, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                hideProgressDialog();
                Log.e("awslink", "onResponse: " + response);
                awsLinkResponse = JSONUtils.getAwsLinkResponse(response);

                url = awsLinkResponse.url;
                if (url != null) {
                    bannerUrl.add(url);

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgressDialog();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // The key is prefixed with the banner/ folder before sending.
                params.put("key", "banner/" + s);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }

        };
        Log.d("TAG", sr + "");
        AppController.getInstance().addToRequestQueueSpecial(sr);
    }

    /**
     * Posts an empty form to the banner endpoint. On success it signs one URL per banner and
     * schedules the slider; on failure it hides the dialog and counts the reply.
     */
    private void fetchBanners() {
        showProgressDialog();
        VolleyPostRequest volleyMultipartRequest = new VolleyPostRequest(Request.Method.POST, Constant.BANNER,
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        try {
                            mSwipeLayout.setRefreshing(false);
                            hideProgressDialog();

                            Log.e("Banner", "onResponse: " + new String(response.data));
                            // Parsing first skips replies that are neither a JSON object nor an
                            // array; those skip model parsing and the processid count. Text that
                            // is not JSON throws and lands in the catch below.
                            JsonElement jsonElement = new JsonParser().parse(new String(response.data));
                            if (jsonElement.isJsonArray() || jsonElement.isJsonObject()) {

                                bannerModel = JsonUtils.dataParsing(new String(response.data), BannerModel.class);
                                if (bannerModel != null) {
                                    // The result is compared without regard to case; any other
                                    // value hides the pager entirely.
                                    if (bannerModel.result.equalsIgnoreCase("success")) {
                                        Log.e("bannerList", "onResponse: " + bannerModel.data.size());
                                        bannerList = bannerModel.data;
                                        Log.e("bannerList", "onResponse: " + bannerList.size());
                                        // One URL per banner in list order, so bannerUrl index i
                                        // matches bannerList index i. This holds because bannerUrl
                                        // starts empty on first load and onRefresh clears it.
                                        for (int i = 0; i< bannerList.size(); i++){
                                            generates3ShareUrl( bannerList.get(i).file);
                                        }

                                        showdialogSlider();

                                    } else {
                                        pager.setVisibility(View.GONE);
                                    }
                                }

                                if (processid == 4) {
                                    mSwipeLayout.setRefreshing(false);

                                } else {
                                    processid++;
                                }
                            }
                        } catch (Exception ex) {
                            hideProgressDialog();
                            ex.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgressDialog();
                if (processid == 4) {
                    mSwipeLayout.setRefreshing(false);
                } else {
                    processid++;
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                return params;
            }

        };

        // Cancels any queued or running request under the tag "MyAvailableOnOff" before adding
        // this one under the same tag, so repeated refreshes leave only the latest banner request.
        AppController.getInstance().getRequestQueue().cancelAll("MyAvailableOnOff");
        AppController.getInstance().addToRequestQueue(volleyMultipartRequest, "MyAvailableOnOff");
    }


    /**
     * Shows the dialog, then builds the slider 1000 ms later on the main thread. This local
     * Handler is separate from the slider's handler field.
     */
    private void showdialogSlider() {
        Handler handler = new Handler();

        showProgressDialog();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                initSlider();
                hideProgressDialog();
            }
        }, 1000);

    }

    /**
     * Builds a new adapter from the current lists, links the tab indicators to the pager and
     * starts the auto-advance loop. NUM_PAGES is fixed at the banner count for this loop.
     */
    private void initSlider() {
        currentPage = 0;
        sliderAdapter =
                new SliderAdapter(mainActivity, bannerList,bannerUrl);
        pager.setAdapter(sliderAdapter);
        tabLayout.setupWithViewPager(pager, false);
        final int NUM_PAGES = bannerList.size();
        final AccelerateInterpolator sPinterpolator = new AccelerateInterpolator();
        try {
            // Replaces the handler field; onPause, onResume and onRefresh act on this instance
            // from now on.
            handler = new Handler();
            // advances the banner slider every 9 seconds, wrapping at the end
            runnable = new Runnable() {
                @Override
                public void run() {
                    // With 3 banners, pages 0, 1 and 2 show, then currentPage reaches 3 and resets
                    // to 0. With no banners it resets to 0 on every step.
                    if (currentPage == NUM_PAGES) {
                        currentPage = 0;
                    }
                    Log.e("currentpage", "" + currentPage);
                    pager.setCurrentItem(currentPage++, true);

                    handler.postDelayed(runnable, 9000);
                }
            };
            // Calling run directly shows page 0 at once and schedules the next step 9 seconds
            // later.
            runnable.run();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the pending slider step while the fragment is hidden; onResume posts it again.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * A Scroller that ignores the duration passed to startScroll and always uses the one given to
     * its constructor. For example, built with 800, every scroll takes 800 ms.
     */
    public class CustomScroller extends Scroller {
        private int mDuration;

        public CustomScroller(Context context, Interpolator interpolator, int duration) {
            super(context, interpolator);
            mDuration = duration;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, mDuration);
        }
    }


    /**
     * Shared by every request in this class. Whichever reply hides it first closes it, even if
     * other requests are still pending.
     */
    public ProgressDialog mProgressDialog;

    /**
     * Shows the dialog only while the fragment is attached; a callback arriving after detach skips
     * it. The dialog cannot be dismissed by touching outside it.
     */
    public void showProgressDialog() {

        Activity activity = getActivity();
        if (activity != null) {
            mProgressDialog.setMessage(getString(R.string.PleaseWait));
            mProgressDialog.setIndeterminate(true);

            mProgressDialog.setCanceledOnTouchOutside(false);

            mProgressDialog.show();
        }
    }

    /**
     * Dismisses the dialog if it is visible, then cancels it. Both calls act on the single shared
     * instance created in onCreateView.
     */
    public void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog.cancel();
    }
}
