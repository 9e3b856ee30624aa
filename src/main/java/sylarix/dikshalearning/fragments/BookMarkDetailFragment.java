/*
 * Lists the student's bookmarked questions under the title Bookmarks. StudentListFragment posts
 * the student id to the bookmark endpoint and shows the reply as BookmarkDetail rows.
 */
package sylarix.dikshalearning.fragments;

import sylarix.dikshalearning.json.BookmarkDetail;
import sylarix.dikshalearning.model.TypeOfData;
import sylarix.dikshalearning.utils.Constant;

/**
 * The questions the student bookmarked.
 */
public class BookMarkDetailFragment extends StudentListFragment {

    public BookMarkDetailFragment() {
        super("Bookmarks", TypeOfData.Questionlist, BookmarkDetail[].class);
    }

    @Override
    String url() {
        return Constant.BOOKMARK_QUESTION_LIST;
    }
}
