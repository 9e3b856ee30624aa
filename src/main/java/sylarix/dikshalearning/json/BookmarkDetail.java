/*
 * One bookmarked question row, which BookMarkDetailFragment reads from the bookmark list's data.
 */
package sylarix.dikshalearning.json;

/**
 * A bookmarked question.
 */
public class BookmarkDetail {
    public String id;
    public String testname;
    public String question;
}
