package sylarix.dikshalearning.json;

/**
 * A plain holder of a course id and name, both kept as strings.
 */
public class Course {
    public String id;
    public String name;
}
