package sylarix.dikshalearning.json;

/**
 * A plain holder of an id and a name, both kept as strings.
 */
public class BookmarkLanguagesDetail {
    public String id;
    public String name;
}
