/*
 * Holds the id and name of one test subject category as strings.
 */
package sylarix.dikshalearning.json;

public class TestSubjectCategory {
    public String id;
    public String name;
}
