/*
 * Holds the id and display name of one subject as strings.
 */
package sylarix.dikshalearning.json;

public class Subjects {
    public String id;
    public String name;
}
