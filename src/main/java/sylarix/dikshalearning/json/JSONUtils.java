/*
 * Turns reply text into the json model types by two routes. The private data helper reads a
 * reply's data member with Gson. Single-object replies go through JsonUtils.dataParsing. The two
 * report fetchers also make their own blocking form POSTs with HttpURLConnection, so they must be
 * called off the Android main thread. The data and post helpers never throw: data turns any error
 * into null, and post turns any error into an empty string, which data then reads as null.
 */
package sylarix.dikshalearning.json;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import sylarix.dikshalearning.utils.Constant;
import sylarix.dikshalearning.utils.JsonUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Parses the portal's replies. Objects come as the reply itself, lists under "data" as in
 * {"result":"success","error":"","data":[...]}. Each call gives null on a reply it cannot read.
 */
public class JSONUtils {

    /**
     * The "data" member of a reply, read as the given type.
     */
    private static <T> T data(String response, Class<T> type) {
        try {
            // Throws, and so gives null, when the reply is not a JSON object, for example an HTML
            // error page or a top-level array.
            JsonObject object = JsonParser.parseString(response).getAsJsonObject();
            // A missing data member gives a null element, which Gson returns as null. A data value
            // of the wrong shape throws and is caught below.
            return new Gson().fromJson(object.get("data"), type);
        } catch (Exception e) {
            return null;
        }
    }

    public static LoginResponse Login(String response) {
        // Reads the whole reply, not its data member, through JsonUtils.dataParsing.
        return JsonUtils.dataParsing(response, LoginResponse.class);
    }

    public static ProfileDetail getProfile(String response) {
        return data(response, ProfileDetail.class);
    }

    public static AwsResponse getAwsresponse(String response) {
        return JsonUtils.dataParsing(response, AwsResponse.class);
    }

    public static AwsLinkResponse getAwsLinkResponse(String response) {
        return JsonUtils.dataParsing(response, AwsLinkResponse.class);
    }

    public static RegisterResponse getRegisterResponse(String response) {
        return JsonUtils.dataParsing(response, RegisterResponse.class);
    }

    public static ExamTestDetail[] getTest(String response) {
        return data(response, ExamTestDetail[].class);
    }

    public static RegisterResponse getProgressTest(String response) {
        return JsonUtils.dataParsing(response, RegisterResponse.class);
    }

    /**
     * The text of a test's instructions.
     */
    public static String getInstruction(String response) {
        // A JSON string under data is returned as is. For example, a data value of "<p>Read
        // all</p>" gives that markup, which TestInstructionFragment renders. A data value that is
        // an object or array throws and gives null.
        return data(response, String.class);
    }

    /**
     * The rows under "data", as the given array type.
     */
    public static <T> T getList(String response, Class<T> type) {
        // Example: VideoDetail[].class with a data array of two objects gives a two-element
        // VideoDetail array. An empty data array gives a zero-length array, not null.
        return data(response, type);
    }

    /**
     * Fetches the student's examination reports, finished then missed, on the calling thread.
     */
    public static ReportDetail[] getExaminationReportDetail(String studentId) {
        // The two requests run one after the other on the caller's thread, so the call blocks for
        // their combined time.
        ReportDetail[] finished = data(post(Constant.TEST_COMPLETE_REPORT_URL, "studentid", studentId, "testtype", "2"), ReportDetail[].class);
        ReportDetail[] missed = data(post(Constant.TEST_MISS_REPORT_URL, "studentid", studentId, "testtype", "2"), ReportDetail[].class);
        // If either list is unreadable, the whole result is null even when the other list arrived.
        // An empty array is not null and still joins.
        if (finished == null || missed == null) {
            return null;
        }
        // Finished reports come first, then missed ones, each in server order. Example: 3 finished
        // and 2 missed give 5 rows, with the missed ones at indexes 3 and 4.
        List<ReportDetail> all = new ArrayList<>(Arrays.asList(finished));
        all.addAll(Arrays.asList(missed));
        return all.toArray(new ReportDetail[0]);
    }

    /**
     * Fetches the student's practise test reports on the calling thread.
     */
    public static ReportDetail[] getPractiseReportDetail(String studentId) {
        // For testtype 1 only the completed-report endpoint is asked; nothing is joined in from
        // the missed-report endpoint.
        return data(post(Constant.TEST_COMPLETE_REPORT_URL, "studentid", studentId, "testtype", "1"), ReportDetail[].class);
    }

    public static LanguagesDetail[] getTestLanguage(String response) {
        return data(response, LanguagesDetail[].class);
    }

    public static ReportQuestionAnswersDetail[] getQuestionAnswerReport(String response) {
        return data(response, ReportQuestionAnswersDetail[].class);
    }

    public static Matrixanswers[] getmatrixanswers(String response) {
        return data(response, Matrixanswers[].class);
    }

    public static CertificateModel getCertificate(String response) {
        return JsonUtils.dataParsing(response, CertificateModel.class);
    }

    public static QuestionDataDetail[] getQuestionData(String response) {
        return data(response, QuestionDataDetail[].class);
    }

    public static QuestionExplanationData getQuestionExplanation(String response) {
        return JsonUtils.dataParsing(response, QuestionExplanationData.class);
    }

    public static MatrixAnswerDetail[] getMatrixData(String response) {
        return data(response, MatrixAnswerDetail[].class);
    }

    public static BookmarkResponse bookmarkQuestion(String response) {
        return JsonUtils.dataParsing(response, BookmarkResponse.class);
    }

    public static RegisterResponse unBookmarkQuestion(String response) {
        return JsonUtils.dataParsing(response, RegisterResponse.class);
    }

    /**
     * A form POST on the calling thread; the reply's text, or "" when the request failed.
     */
    private static String post(String url, String... keysAndValues) {
        try {
            StringBuilder form = new StringBuilder();
            // Arguments alternate key and value. Example: studentid, 7, testtype, 2 gives
            // studentid=7&testtype=2. Only values are URL-encoded; keys go in as written.
            for (int i = 0; i < keysAndValues.length; i += 2) {
                form.append(i == 0 ? "" : "&").append(keysAndValues[i]).append('=')
                        .append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // Writing the body and closing the stream sends the request; getInputStream below
            // waits for the reply.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes("UTF-8"));
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // HttpURLConnection throws here for a status of 400 or above, so error replies also
            // end in the empty string.
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                // Copies 4096-byte chunks until read returns -1 at the end of the stream.
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
            }
            // The bytes are decoded only after the whole body is in, so a UTF-8 character split
            // across two chunks stays whole.
            return body.toString("UTF-8");
        } catch (Exception e) {
            // Any failure, from a bad URL to a dropped connection, lands here. data cannot read
            // the result as an object, so the caller gets null.
            return "";
        }
    }
}
