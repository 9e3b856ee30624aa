package sylarix.dikshalearning.json;

/**
 * The signed-in student's profile; bucketname reads "bucket/client".
 */
public class ProfileDetail {
    public String id;
    public String name;
    public String email;
    public String mobile;
    public String bucketname;
    public String iamkey;
    public String iamsecret;
    public String region;
    public String profileimg;
}
