package sylarix.dikshalearning.json;

/**
 * AWS setting: data "0" turns the S3 links off.
 */
public class AwsResponse {
    public String result;
    public String data;
}
