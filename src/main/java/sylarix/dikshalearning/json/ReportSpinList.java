/*
 * Holds the id and display name of one entry in the report spinner.
 */
package sylarix.dikshalearning.json;

public class ReportSpinList {
    public String id;
    public String name;
}
