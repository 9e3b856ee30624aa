/*
 * Adapts one untyped list to list_item rows, reusing recycled views. getView reads typeOfData and
 * casts the row's item to the matching json class, so every item must be of that class, or a
 * ClassCastException follows. Only Test rows and report rows react to clicks. Test rows call the
 * listener set with setOnItemClickListner. Report rows pack the report's fields into a Bundle and
 * add FragmentReportDetails to frame_container through fm.
 */
package sylarix.dikshalearning.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import sylarix.dikshalearning.R;
import sylarix.dikshalearning.fragments.FragmentReportDetails;
import sylarix.dikshalearning.json.BookmarkDetail;
import sylarix.dikshalearning.json.DocumentDetail;
import sylarix.dikshalearning.json.ExamTestDetail;
import sylarix.dikshalearning.json.InboxDetail;
import sylarix.dikshalearning.json.NewsDetail;
import sylarix.dikshalearning.json.Packages;
import sylarix.dikshalearning.json.ReportAnalysisDetail;
import sylarix.dikshalearning.json.ReportDetail;
import sylarix.dikshalearning.json.ReportQuestionAnswersDetail;
import sylarix.dikshalearning.json.VideoDetail;
import sylarix.dikshalearning.model.TypeOfData;
import sylarix.dikshalearning.utils.Constant;
import sylarix.dikshalearning.utils.Global;

import java.util.List;

/**
 * List rows of every kind: a title and a detail line read from the row's json type, which
 * typeOfData names. Test rows call the click listener; report rows open FragmentReportDetails.
 */
public class ListAdapter extends BaseAdapter {

    /**
     * Called only for rows of type Test.
     */
    public interface onItemClickListner {
        void onClick(ExamTestDetail detail);
    }

    private final Context context;
    private final List<?> items;
    private final TypeOfData typeOfData;
    /**
     * Used only by report rows. The three-argument constructor leaves it null, so that form cannot
     * open report details.
     */
    private final FragmentManager fm;
    /**
     * May stay null; in that case test clicks do nothing.
     */
    private onItemClickListner listner;

    public ListAdapter(Context context, List items, TypeOfData typeOfData, FragmentManager fm) {
        this.context = context;
        this.items = items;
        this.typeOfData = typeOfData;
        this.fm = fm;
    }

    public ListAdapter(Context context, List items, TypeOfData typeOfData) {
        this(context, items, typeOfData, null);
    }

    public void setOnItemClickListner(onItemClickListner listner) {
        this.listner = listner;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id; the adapter has no stable ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item, parent, false);
        }
        TextView title = (TextView) convertView.findViewById(R.id.txttitle);
        TextView detail = (TextView) convertView.findViewById(R.id.txtdetail);
        title.setTypeface(Global.AppsFont);
        // A recycled row may still carry a listener from an earlier row. Clearing it means only
        // the cases below that set a listener react to clicks.
        convertView.setOnClickListener(null);
        final Object item = items.get(position);
        switch (typeOfData) {
            case Test:
            case PracticeTest:
            case ExamTest:
                final ExamTestDetail test = (ExamTestDetail) item;
                title.setText(test.testname);
                // The text is the start date and time, then " to ", then the end date and time.
                detail.setText(test.startdate + " " + test.starttime + " to " + test.enddate + " " + test.endtime);
                // PracticeTest and ExamTest rows show the same text but get no click handler.
                if (typeOfData == TypeOfData.Test) {
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The listener is read at click time, so it may be set after the
                            // adapter is attached.
                            if (listner != null) {
                                listner.onClick(test);
                            }
                        }
                    });
                }
                break;
            case ReportExam:
            case ReportPractise:
                final ReportDetail report = (ReportDetail) item;
                title.setText(report.testname);
                // A missed value of "1" shows "Missed". Anything else shows the marks; for
                // example, marks "42" gives "Marks : 42", then three spaces and the test date.
                detail.setText(("1".equals(report.missed) ? "Missed" : "Marks : " + report.marks) + "   " + report.testdate);
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openReportDetails(report);
                    }
                });
                break;
            case QuestionAnswerReport:
                ReportQuestionAnswersDetail answer = (ReportQuestionAnswersDetail) item;
                // Numbering starts at 1 for position 0. fromHtml removes the tags, and trim drops
                // the line breaks it adds after block tags.
                title.setText((position + 1) + ". " + Html.fromHtml(answer.question).toString().trim());
                detail.setText("Answer : " + answer.answer + "\nYour answer : " + answer.givenanswer);
                break;
            case missedtest:
                ReportQuestionAnswersDetail solution = (ReportQuestionAnswersDetail) item;
                title.setText((position + 1) + ". " + Html.fromHtml(solution.question).toString().trim());
                detail.setText("Answer : " + solution.answer);
                break;
            case Report:
            case TimeTakenInSubject:
            case TimeTakenInTopic:
            case DifficultyLevel:
                ReportAnalysisDetail row = (ReportAnalysisDetail) item;
                title.setText(row.name);
                detail.setText(row.value);
                break;
            case Packages:
                title.setText(((Packages) item).name);
                detail.setText(((Packages) item).description + "   " + ((Packages) item).price);
                break;
            case News:
                title.setText(((NewsDetail) item).title);
                // Concatenating with a String calls toString on the Spanned result, so the HTML
                // styling is lost and only its text remains.
                detail.setText(((NewsDetail) item).date + "\n" + Html.fromHtml(((NewsDetail) item).description));
                break;
            case Inbox:
                title.setText(((InboxDetail) item).subject);
                detail.setText(((InboxDetail) item).date + "\n" + ((InboxDetail) item).message);
                break;
            case DocumentDetail:
                title.setText(((DocumentDetail) item).name);
                detail.setText(((DocumentDetail) item).subject);
                break;
            case VideoDetail:
                title.setText(((VideoDetail) item).name);
                detail.setText(((VideoDetail) item).subject);
                break;
            case Questionlist:
                title.setText(Html.fromHtml(((BookmarkDetail) item).question).toString().trim());
                detail.setText(((BookmarkDetail) item).testname);
                // There is no default case. Any other type keeps whatever text the recycled view
                // already had.
                break;
        }
        return convertView;
    }

    /**
     * Opens the report details of a test on top of the list, with the report flags as "1"/"0".
     */
    private void openReportDetails(ReportDetail report) {
        // The report's flags are copied as the strings they were received as, under the keys
        // FragmentReportDetails is given.
        Bundle bundle = new Bundle();
        bundle.putString("toTestReportTestName", report.testname);
        bundle.putString("toTestReportID", report.id);
        bundle.putString("missed", report.missed);
        bundle.putString(Constant.TESTANALYSIS, report.testanalysis);
        bundle.putString(Constant.QUESTIONANSWER, report.questionanswer);
        bundle.putString(Constant.TTS, report.tts);
        bundle.putString(Constant.TTT, report.ttt);
        bundle.putString(Constant.DL, report.dl);
        bundle.putString(Constant.COMP, report.comp);
        bundle.putString(Constant.SOLUTION, report.solution);
        bundle.putString(Constant.CERTIFICATE, report.certificate);
        FragmentReportDetails details = new FragmentReportDetails();
        details.setArguments(bundle);
        // add keeps the list underneath, and the back-stack entry lets back return to it.
        fm.beginTransaction().add(R.id.frame_container, details).addToBackStack(null).commit();
    }
}
