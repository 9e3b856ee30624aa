package sylarix.dikshalearning.json;

/**
 * A result text and an id, filled by JSONUtils.bookmarkQuestion from a reply.
 */
public class BookmarkResponse {
    public String result;
    public String id;
}
