/*
 * Shows the student's test certificate as a PDF. When the view is created, it posts the test and
 * student ids to the certificate endpoint. A successful reply names a file, and a GET link to that
 * S3 object, valid for 12 hours, is signed with the profile's key pair. The link is stored for the
 * download icon and also downloaded at once by an AsyncTask into the certificate folder, and the
 * finished file is then loaded into the PDFView. The download and the viewer both locate the file
 * through resolveCertificateFile, so certificateModel.file must stay unchanged between them.
 */
package sylarix.dikshalearning.fragments;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.amazonaws.HttpMethod;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.GeneratePresignedUrlRequest;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.joanzapata.pdfview.PDFView;

import sylarix.dikshalearning.MainActivity;
import sylarix.dikshalearning.R;
import sylarix.dikshalearning.json.CertificateModel;
import sylarix.dikshalearning.json.JSONUtils;
import sylarix.dikshalearning.utils.AppController;
import sylarix.dikshalearning.utils.Constant;
import sylarix.dikshalearning.utils.Global;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class ReportCertificateFragment extends Fragment {
    View rootView;
    private MainActivity mainActivity;
    PDFView pdfView;
    ImageView icDownload;
    CertificateModel certificateModel;
    /**
     * Stays null until generates3ShareUrl runs, and until then a click on the download icon only
     * shows a toast.
     */
    String certificate_url;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_report_certificate, container, false);
        initViews();
        // Volley delivers the reply later on the main thread, after this method has returned, so
        // the click listener below is attached before certificate_url can be set.
        getCertificate();
        icDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null and empty both count as no link. Each click starts another download of the
                // same file, and FileOutputStream truncates and rewrites it in place.
                if (certificate_url != null && !certificate_url.equals("")) {
                    new DownloadFileFromURL().execute(certificate_url);
                } else {
                    Toast.makeText(mainActivity, "certificate not available", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return rootView;
    }

    /**
     * Sends testid and studentid as form fields. A parsed reply whose result equals "success" in
     * any case passes its file name on to generates3ShareUrl. A parsed reply with any other result
     * ends here with no message, an unparsable reply shows a toast, and a network failure shows
     * Constant.Neterror.
     */
    private void getCertificate() {
        StringRequest sr = new StringRequest(Request.Method.POST, Constant.TEST_CERTIFICATE, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                certificateModel = JSONUtils.getCertificate(response);
                if (certificateModel != null) {
                    if (certificateModel.result.equalsIgnoreCase("success")) {
                        generates3ShareUrl(certificateModel.file);
                    }

                } else {
                    Toast.makeText(mainActivity, "No Certificate Available!", Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(mainActivity, Constant.Neterror, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // Global.testid and Global.profileDetail must already be set when Volley builds
                // the request body from these params.
                params.put("testid", Global.testid);
                params.put("studentid", Global.profileDetail.id);
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(sr);

    }

    /**
     * Creates a new task on every call, because an AsyncTask instance can execute only once.
     */
    private void downloadCertificate(String url) {
        new DownloadFileFromURL().execute(url);
    }

    private void initViews() {
        icDownload = (ImageView) rootView.findViewById(R.id.ic_download);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable and hold focus to receive key events; this is how the
        // back key reaches the listener below.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only the key release is handled, so one back press runs these steps once. The
                // press-down event returns false.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    mainActivity.hideNavigation();
                    mainActivity.removeCurrentFragment();
                    mainActivity.shownavication = false;
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        // Throws ClassCastException if the host is not a MainActivity. The field is used for
        // toasts and navigation calls, including from the async callbacks.
        mainActivity = (MainActivity) activity;
        super.onAttach(activity);
    }

    /**
     * Downloads f_url[0] into the file named by certificateModel.file. It returns null on success
     * or an error text, which onPostExecute shows instead of the file.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }


        /**
         * Only f_url[0] is read.
         */
        @Override
        protected String doInBackground(String... f_url) {
            int count;

            InputStream input = null;
            OutputStream output = null;
            HttpURLConnection connection = null;
            try {
                System.out.println(f_url[0]);
                URL url = new URL(f_url[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                // expect HTTP 200 OK, so we don't mistakenly save error report
                // instead of the file
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return "Server returned HTTP " + connection.getResponseCode()
                            + " " + connection.getResponseMessage();
                }
                // this will be useful to display download percentage
                // might be -1: server did not report the length
                int fileLength = connection.getContentLength();
                // download the file
                input = connection.getInputStream();

                // The name is checked before any byte is written. A rejected name throws
                // IOException, which the catch below turns into the returned error text.
                output = new FileOutputStream(resolveCertificateFile(certificateModel.file));

                byte data[] = new byte[1024];
                long total = 0;

                // Reads in 1024-byte chunks until read returns -1 at the end of the stream.
                while ((count = input.read(data)) != -1) {

                    // allow canceling
                    if (isCancelled()) {
                        // The finally block still closes the output and disconnects. After a
                        // cancel, AsyncTask calls onCancelled instead of onPostExecute, so the
                        // viewer is not opened.
                        input.close();
                        return null;
                    }
                    total += count;
                    // publishing the progress....
                    if (fileLength > 0) // only if total length is known
                        publishProgress("" + (int) (total * 100 / fileLength));
                    output.write(data, 0, count);
                }
            } catch (Exception e) {
                // Any failure, such as a malformed URL, an I/O error or a rejected file name,
                // becomes the text that onPostExecute shows.
                return e.toString();
            } finally {
                // Close errors are swallowed so that the disconnect below still runs.
                try {
                    if (output != null)
                        output.close();
                    if (input != null)
                        input.close();
                } catch (IOException ignored) {
                }

                if (connection != null)
                    connection.disconnect();
            }
            return null;

        }

        @Override
        protected void onPostExecute(String error) {
            if (error != null) {
                Toast.makeText(mainActivity, error, Toast.LENGTH_SHORT).show();
                return;
            }
            // show the downloaded certificate
            String filePath;
            try {
                // The path is resolved again here rather than passed from doInBackground. The same
                // check runs and gives the same file as long as certificateModel.file is
                // unchanged.
                filePath = resolveCertificateFile(certificateModel.file).getPath();
            } catch (IOException e) {
                Log.e("certificate_file", e.toString());
                return;
            }
            viewPdf(filePath);
        }
    }

    /**
     * Joins the base string and the name directly, then takes the parent of base + "x" as the
     * folder the base names. For a base of /sdcard/certs/ that folder is /sdcard/certs. Both paths
     * are made canonical, which resolves ".." and links, and the target must start with that
     * folder plus a separator. So a.pdf gives /sdcard/certs/a.pdf and passes, while ../a.pdf gives
     * /sdcard/a.pdf and throws.
     */
    private static File resolveCertificateFile(String name) throws IOException {
        String base = Global.SDCARD_CERTIFICATE_LOCATION;
        File target = new File(base + name);
        File baseDir = new File(base + "x").getParentFile();
        String basePath = (baseDir != null ? baseDir : new File(".")).getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        if (!targetPath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator)) {
            throw new IOException("Invalid certificate file name: " + name);
        }
        return target;
    }

    /**
     * The PDFView is looked up only once a file is ready. Loading starts at page 0 with vertical
     * swiping.
     */
    private void viewPdf(String filePath) {
        pdfView = (PDFView) rootView.findViewById(R.id.pdfview);
        File file = new File(filePath);
        pdfView.fromFile(file).swipeVertical(true).defaultPage(0).load();
    }

    /**
     * Signs the GET URL locally with the profile's key pair; no network request is made here.
     */
    public void generates3ShareUrl(String file) {
        // Turns encoded spaces from the reply back into real spaces so the object key matches the
        // stored name.
        String fileName = file.replace("%20", " ");
        String key = Global.profileDetail.iamkey;
        String secret = Global.profileDetail.iamsecret;
        final AmazonS3Client s3Client = new AmazonS3Client(new BasicAWSCredentials(key, secret));
        s3Client.setRegion(Region.getRegion(Regions.AP_SOUTH_1));
        // Asks the SDK for Signature Version 4 signing and is set before the URL is generated
        // below.
        System.setProperty("com.amazonaws.services.s3.enableV4", "true");
        java.util.Date expiration = new java.util.Date();
        long msec = expiration.getTime();
        // 1000 × 60 × 60 × 12 = 43,200,000 ms, which fits in an int before it is added to the
        // long.
        msec += 1000 * 60 * 60 * 12; // 12 hours.
        expiration.setTime(msec);
        GeneratePresignedUrlRequest generatePresignedUrlRequest =
                new GeneratePresignedUrlRequest(Global.aws_bucketname, Global.aws_clientname + "/" + Global.certificatepath + fileName);
        generatePresignedUrlRequest.setMethod(HttpMethod.GET);
        generatePresignedUrlRequest.setExpiration(expiration);
        URL presignedUrl = s3Client.generatePresignedUrl(generatePresignedUrlRequest);
        Log.e("certificate_url", presignedUrl + "");
        // Kept for the download button; the same URL is also downloaded right away through
        // downloadCertificate.
        certificate_url = String.valueOf(presignedUrl);
        downloadCertificate(String.valueOf(presignedUrl));

    }
}
