package sylarix.dikshalearning.json;

/**
 * Reply that carries only a result text.
 */
public class RegisterResponse {
    public String result;
}
