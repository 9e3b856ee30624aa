/*
 * Lists the student's mails under the title Inbox. It posts the student id to the mail list
 * endpoint and shows InboxDetail rows.
 */
package sylarix.dikshalearning.fragments;

import sylarix.dikshalearning.json.InboxDetail;
import sylarix.dikshalearning.model.TypeOfData;
import sylarix.dikshalearning.utils.Constant;

/**
 * The student's mails.
 */
public class InboxFragment extends StudentListFragment {

    public InboxFragment() {
        super("Inbox", TypeOfData.Inbox, InboxDetail[].class);
    }

    @Override
    String url() {
        return Constant.GET_MAIL_LIST;
    }
}
