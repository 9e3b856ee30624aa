package sylarix.dikshalearning.json;

/**
 * A test language row, read by JSONUtils.getTestLanguage from a reply's data array.
 */
public class LanguagesDetail {
    public String id;
    public String name;
}
