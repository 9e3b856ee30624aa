package sylarix.dikshalearning.json;

/**
 * One news row, which NewsAndUpdatesFragment reads from the news list's data array.
 */
public class NewsDetail {
    public String id;
    public String title;
    public String description;
    public String date;
}
