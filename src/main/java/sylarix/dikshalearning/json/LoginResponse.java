package sylarix.dikshalearning.json;

/**
 * Reply of sign-in and of requests that answer with a result text; id is the student's.
 */
public class LoginResponse {
    public String result;
    public String id;
}
