/*
 * One video entry: its id, name, subject and link, all as text.
 */
package sylarix.dikshalearning.json;

public class VideoDetail {
    public String id;
    public String name;
    public String subject;
    public String link;
}
