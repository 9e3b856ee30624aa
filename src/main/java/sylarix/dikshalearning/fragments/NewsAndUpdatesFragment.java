/*
 * Lists news items under the title News And Updates. It posts the student id to the news endpoint
 * and shows NewsDetail rows.
 */
package sylarix.dikshalearning.fragments;

import sylarix.dikshalearning.json.NewsDetail;
import sylarix.dikshalearning.model.TypeOfData;
import sylarix.dikshalearning.utils.Constant;

/**
 * News and updates for the student.
 */
public class NewsAndUpdatesFragment extends StudentListFragment {

    public NewsAndUpdatesFragment() {
        super("News And Updates", TypeOfData.News, NewsDetail[].class);
    }

    @Override
    String url() {
        return Constant.GET_NEWS_LIST;
    }
}
