/*
 * One mail row, which InboxFragment reads from the mail list's data array.
 */
package sylarix.dikshalearning.json;

public class InboxDetail {
    public String id;
    public String subject;
    public String message;
    public String date;
}
