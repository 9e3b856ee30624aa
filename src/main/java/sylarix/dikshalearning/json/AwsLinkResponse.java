package sylarix.dikshalearning.json;

/**
 * A link the server signed.
 */
public class AwsLinkResponse {
    public String result;
    public String url;
}
