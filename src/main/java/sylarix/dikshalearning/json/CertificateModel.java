package sylarix.dikshalearning.json;

/**
 * A result text and a file value, filled by JSONUtils.getCertificate from a reply.
 */
public class CertificateModel {
    public String result;
    public String file;
}
