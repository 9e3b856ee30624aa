package sylarix.dikshalearning.json;

/**
 * It declares no fields or methods, so an instance holds no data.
 */
public class PackagesResponse {
}
