/*
 * Gathers the app's shared strings as static fields: font file names, a connection error message,
 * key and request names, short report tags, and full addresses of the server's JSON and payment
 * scripts. Every value is a literal, so nothing here is computed or loaded. Most addresses repeat
 * one host and one admin/json folder in full rather than building on a shared base, so moving the
 * server means editing each line.
 */
package sylarix.dikshalearning.utils;

/**
 * Has only static fields and no declared constructor, so Java supplies a public no-argument one
 * and every member is reached through the class name.
 */
public class Constant {
    /**
     * Only these three and FILE_BASE_URL are final; as compile-time constants their values are
     * copied into the code that reads them, so changing one needs that code recompiled, while
     * every other field here is an ordinary static that any class can reassign and that is read
     * afresh at each use.
     */
    public static final String
            TAG = "GCM Massage",
            RegisterId = "RegisterId",
            GetSubjects = "GetSubjects";
    /**
     * Hold bare font file names with a .ttf extension and no folder, so whatever loads them must
     * supply the location.
     */
    public static String AppFont = "Ubuntu-L.ttf";
    public static String GujFont = "Shruti.ttf";
    /**
     * WebsiteUrl and WebsiteLink are on different hosts and schemes, so the two are not
     * interchangeable.
     */
    public static String WebsiteUrl = "http://www.vendor.example/";
    public static String WebsiteLink = "https://www.academy.example/";
    public static String facebook = "https://www.facebook.com/academypage";
    /**
     * A plain sentence meant for display, unlike the key and address strings around it.
     */
    public static String Neterror = "Please check your internet connection settings.";
    /**
     * Key names are case-sensitive and their values do not always match the field: StudentID holds
     * studentID and TestID holds testID, while ID holds ID, so a value stored under one spelling
     * is not found under another.
     */
    public static String ID = "ID";
    public static String StudentID = "studentID";
    public static String TestID = "testID";
    /**
     * From here to getstudentbytopper each value spells its own field name exactly, case included,
     * so getVideo holds getVideo and GetCourse keeps its capital G; string comparison is
     * case-sensitive, so the two spellings must not be mixed.
     */
    public static String GetCourse = "GetCourse";
    public static String getCustomMessage = "getCustomMessage";
    public static String getProfile = "getProfile";
    public static String getDocument = "getDocument";
    public static String getDocumentDashboard = "getDocumentDashboard";
    public static String getDashboardPackages = "getDashboardPackages";
    public static String getVideo = "getVideo";
    public static String getAdmin = "getAdmin";
    public static String getInbox = "getInbox";
    public static String getNews = "getNews";
    public static String getPackages = "getPackages";
    public static String getExaminationTest = "getExaminationTest";
    public static String getPracticeTest = "getPracticeTest";
    public static String getQuestions = "getQuestions";
    public static String getTimeTakenInSubject = "getTimeTakenInSubject";
    public static String getTimeTakenInTopic = "getTimeTakenInTopic";
    public static String getDifficultyLevelReport = "getDifficultyLevelReport";
    public static String getQuestionAnswerReport = "getQuestionAnswerReport";
    public static String getTestLanguage = "getTestLanguage";
    /**
     * Case in a name is kept in its value, so getmatrixanswers stays all lowercase while
     * getMatrixData keeps its capitals, and the two are distinct keys.
     */
    public static String getmatrixanswers = "getmatrixanswers";
    public static String getBookmarkLanguage = "getBookmarkLanguage";
    public static String getSolutionReport = "getSolutionReport";
    public static String getQuestionData = "getQuestionData";
    public static String getMatrixData = "getMatrixData";
    public static String getStudentCompareReport = "getStudentCompareReport";
    public static String getPackageDetails = "getPackageDetails";
    public static String getExaminationReportDetail = "getExaminationReportDetail";
    public static String getPractiseReportDetail = "getPractiseReportDetail";
    public static String getTest = "getTest";
    public static String getReportDetail = "getReportDetail";
    public static String getTestSchedule = "getTestSchedule";
    public static String getTestStatus = "getTestStatus";
    public static String getTestSubjectCategory = "getTestSubjectCategory";
    public static String getPerformanceanalysis = "getPerformanceanalysis";
    public static String getPercentiles = "getPercentiles";
    public static String getstudentbytopper = "getstudentbytopper";
    /**
     * These eight tags hold the lowercase form of their field names rather than the names
     * themselves, for example TESTANALYSIS holds testanalysis and DL holds dl.
     */
    public static String TESTANALYSIS = "testanalysis";
    public static String QUESTIONANSWER = "questionanswer";
    public static String TTS = "tts";
    public static String TTT = "ttt";
    public static String DL = "dl";
    public static String COMP = "comp";
    public static String SOLUTION = "solution";
    public static String CERTIFICATE = "certificate";
    /**
     * The only final address in the class; it uses plain http and a different host from the JSON
     * scripts below, and ends in a slash so a relative file path can be appended directly.
     */
    public static final String FILE_BASE_URL = "http://192.168.131.2/conduct/assets/uploaded/";
    /**
     * Same naming rule as the getXxx keys above: each value equals its field name.
     */
    public static String getMissedTestReportDetail = "getMissedTestReportDetail";
    public static String getTestMissedSolutionReport = "getTestMissedSolutionReport";

    /**
     * Each address from here on is a complete URL to one server script, written out in full; there
     * is no shared base constant, so a host change must be made on every line.
     */
    public static String BANNER = "https://portal.example/admin/json/getbanner.php";
    public static String AWS_SETTING = "https://portal.example/admin/json/awssetting.php";
    public static String AWS_LINK = "https://portal.example/admin/json/getawslink.php";
    public static String LOGIN_URL = "https://portal.example/admin/json/Login.php";
    public static String LOGOUT_URL = "https://portal.example/admin/json/logout.php";
    public static String REGISTRATION_URL = "https://portal.example/admin/json/InsertAppUser.php";
    public static String COURSE_URL = "https://portal.example/admin/json/GetCourse.php";
    public static String FORGOT_PASSWORD_URL = "https://portal.example/admin/json/sendrequesttoforgotpassword.php";
    public static String GCM_UPDATE_URL = "https://portal.example/admin/json/UpdateGCM.php";
    /**
     * Same prefix as FILE_BASE_URL plus banner/, but written as its own literal, so changing
     * FILE_BASE_URL leaves this one unchanged; the trailing slash lets a banner file name be
     * appended.
     */
    public static String BANNER_LOCATION = "http://192.168.131.2/conduct/assets/uploaded/banner/";
    public static String TEST_SCHEDULE_URL = "https://portal.example/admin/json/gettestschedule.php";
    public static String TEST_STATUS_URL = "https://portal.example/admin/json/getteststatus.php";
    public static String TEST_PKG_DASH_URL = "https://portal.example/admin/json/getpackageofdashboard.php";
    /**
     * SUBJECT_URL and GET_SUBJECT_LIST hold the same address, as do DOC_DASH_URL and
     * GET_DOCUMENT_LIST; each pair is two separate fields, so editing one does not update its
     * twin.
     */
    public static String SUBJECT_URL = "https://portal.example/admin/json/getsubjects.php";
    public static String CHART_DASH_URL = "https://portal.example/admin/json/performanceanalysis.php";
    public static String DOC_DASH_URL = "https://portal.example/admin/json/getdocument.php";
    public static String TEST_PROGRASS_URL = "https://portal.example/admin/json/getprogresstest.php";
    public static String TEST_URL = "https://portal.example/admin/json/gettestusingtestcategory.php";
    public static String PKG_URL = "https://portal.example/admin/json/getpackages.php";
    public static String TEST_COMPLETE_REPORT_URL = "https://portal.example/admin/json/gettestreportbypaging.php";
    public static String TEST_MISS_REPORT_URL = "https://portal.example/admin/json/getmidtestlistpaging.php";
    public static String TEST_CERTIFICATE = "https://portal.example/admin/json/gettestcertificate.php";
    public static String PROFILE_URL = "https://portal.example/admin/json/getprofile.php";
    public static String LANGUEGE_BOOKMARK_URL = "https://portal.example/admin/json/getlanguegeforbookmark.php";
    public static String COUPON_VERIFICATION_URL = "https://portal.example/admin/json/couponverification.php";
    public static String PKG_DETAILS_URL = "https://portal.example/admin/json/getpackagedetails.php";
    public static String TEST_LANG_URL = "https://portal.example/admin/json/gettestlanguage.php";
    public static String TEST_ANALYSES_URL = "https://portal.example/admin/json/gettestanalyses.php";
    public static String TEST_ANALYSES_PERCENTILE_URL = "https://portal.example/admin/json/getpercentile.php";
    public static String TEST_ANALYSES_QUESTION_ANSWER_URL = "https://portal.example/admin/json/getquestionanswerreportpaging.php";
    public static String REPORT_SOLUTIONQUSETIONID_URL = "https://portal.example/admin/json/getquestionsfortest.php";
    public static String TEST__ANSWER_MATRIX_URL = "https://portal.example/admin/json/getmatrixanswerformatrixquestion.php";
    public static String TIME_TAKEN_IN_TOPIC_URL = "https://portal.example/admin/json/gettimetakenintopic.php";
    public static String TIME_TAKEN_IN_SUBJECT_URL = "https://portal.example/admin/json/gettimetakeninsubject.php";
    public static String REPORT_DIFFICULTY_LEVEL_URL = "https://portal.example/admin/json/getdifficultylevelreport.php";
    public static String REPORT_COMPARE_URL = "https://portal.example/admin/json/getstudentcomparereport.php";
    public static String COMPARE_TOPPER_URL = "https://portal.example/admin/json/getstudentbytopper.php";
    public static String REPORT_SOLUTION_URL = "https://portal.example/admin/json/getquestionsolutionreport.php";
    public static String REPORT_SOLUTION_QUESTION_URL = "https://portal.example/admin/json/getquestiondata.php";
    public static String QUESTION_EXPLANATION_URL = "https://portal.example/admin/json/getquestionexplanation.php";
    public static String QUESTION_MATRIX_DATA_URL = "https://portal.example/admin/json/getmatrixdata.php";
    public static String ADD_TO_BOOKMARK = "https://portal.example/admin/json/insertbookmarkquestion.php";
    public static String REMOVE_BOOKMARK = "https://portal.example/admin/json/unbookmarkquestion.php";
    public static String BOOKMARK_QUESTION_LIST = "https://portal.example/admin/json/getbookmark.php";
    public static String REPORT_SOLUTION_MISS_TEST_URL = "https://portal.example/admin/json/getmissedtestsolution.php";
    public static String TEST_INSTRUCTION = "https://portal.example/admin/json/getinstruction.php";
    public static String TEST_COMPLETION_STATUS = "https://portal.example/admin/json/getcompletetest.php";
    public static String TEST_ALL_QUESTION = "https://portal.example/admin/json/gettestallquestion.php";
    public static String TEST_GET_MATRIX_OPTION = "https://portal.example/admin/json/getmatrixoption.php";
    public static String TEST_SUBMIT = "https://portal.example/admin/json/calculatetestresult.php";
    public static String GET_PAUSE_TEST = "https://portal.example/admin/json/getpausetest.php";
    public static String SUBMIT_PAUSE_TEST = "https://portal.example/admin/json/pausetest.php";
    public static String DELETE_PROGRESS_TEST = "https://portal.example/admin/json/deleteprogresstest.php";
    public static String INSERT_PROGRESS_TEST = "https://portal.example/admin/json/insertprogresstest.php";
    public static String SUBMIT_PRACTISE_TEST = "https://portal.example/admin/json/getsubmitpractisetestreport.php";
    public static String GET_PRACTICE_PERCENTAGE = "https://portal.example/admin/json/getpracticepercentage.php";
    public static String GET_TEST_CATEGOTY = "https://portal.example/admin/json/gettestsubjects.php";
    public static String TEST_FEEDBACK = "https://portal.example/admin/json/gettestfeedback.php";
    public static String INSERT_TEST_FEEDBACK = "https://portal.example/admin/json/inserttestfeedback.php";
    public static String COMPOSE_ADMIN = "https://portal.example/admin/json/getadmin.php";
    public static String COMPOSE_MAIL = "https://portal.example/admin/json/insertmail.php";
    public static String GET_MAIL_LIST = "https://portal.example/admin/json/getmail.php";
    public static String GET_NEWS_LIST = "https://portal.example/admin/json/getnews.php";
    public static String GET_SUBJECT_LIST = "https://portal.example/admin/json/getsubjects.php";
    public static String GET_DOCUMENT_LIST = "https://portal.example/admin/json/getdocument.php";
    public static String GET_VIDEO_LIST = "https://portal.example/admin/json/getvideo.php";
    public static String UPDATE_COURSE = "https://portal.example/admin/json/updatecourse.php";
    public static String UPDATE_PASSWORD = "https://portal.example/admin/json/updatepassword.php";
    public static String INSERT_FEEDBACK = "https://portal.example/admin/json/insertfeedback.php";
    public static String ERASE_TESTDATA = "https://portal.example/admin/json/deletetestdata.php";
    public static String GET_PAYMENT_DATA = "https://portal.example/admin/json/getpaymentgateway.php";
    public static String SOCIAL_LOGIN = "https://portal.example/admin/json/sociallogin.php";
    public static String SEND_PAYMENT_MAIL = "https://portal.example/admin/json/sendpaymentmail.php";
    public static String EMAIL_EXIST = "https://portal.example/admin/json/studentemailexist.php";

    /**
     * The payment addresses below sit under a paymentgateway folder instead of admin/json, with
     * one subfolder for each group: checksum scripts here, order tokens and status next, and a
     * charge script last.
     */
    public static String CHECKSUM_GENERATER = "https://portal.example//paymentgateway/PaytmKit/generateChecksum.php";
    public static String CHECKSUM_VERIFY = "https://portal.example//paymentgateway/PaytmKit/pgResponse.php";

    public static String CREATE_ORDER_TOKENS = "https://portal.example//paymentgateway/instamojo/CreateOrderTokens.php";
    /**
     * Unlike every other address in the class, this holds only a relative path with no scheme or
     * host, so it is not a usable URL until joined to a base.
     */
    public static String CHECK_PAYMENT_STATUS = "paymentgateway/instamojo/CheckPaymentStatus.php";

    public static String STRIPE_CHARGE = "https://portal.example//paymentgateway/stripe/charge.php";
}
