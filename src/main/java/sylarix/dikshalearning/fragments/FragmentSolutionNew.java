/*
 * Shows a student's reviewed test one question at a time: whether it was answered, right or wrong,
 * which options are correct, and the question's explanation and bookmark state. Data arrives
 * through a chain of Volley POST requests. getQuestionID loads the test's question ids, then
 * getSolutionReportList loads the student's report for the current one, then getQuestionData loads
 * its text and options, and updateQuestion renders them. Matrix questions (types 5 and 6) add
 * getMatrixData and creatematrix. Every step reads the shared index currentqustionno and the
 * arrays filled earlier in the chain, so a step must not run before the previous response has
 * arrived. Navigation, bookmarking and explanation buttons act on that same index.
 */
package sylarix.dikshalearning.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;

import sylarix.dikshalearning.MainActivity;
import sylarix.dikshalearning.R;
import sylarix.dikshalearning.adapter.QuestionlistAdapter1;
import sylarix.dikshalearning.json.BookmarkResponse;
import sylarix.dikshalearning.json.JSONUtils;
import sylarix.dikshalearning.json.MatrixAnswerDetail;
import sylarix.dikshalearning.json.QuestionDataDetail;
import sylarix.dikshalearning.json.QuestionExplanationData;
import sylarix.dikshalearning.json.QuestionanswerResponse;
import sylarix.dikshalearning.json.RegisterResponse;
import sylarix.dikshalearning.json.ReportSolutionQuePalletResponseModel;
import sylarix.dikshalearning.model.TypeOfData;
import sylarix.dikshalearning.utils.AppController;
import sylarix.dikshalearning.utils.Constant;
import sylarix.dikshalearning.utils.Global;
import sylarix.dikshalearning.utils.TouchyWebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentSolutionNew extends Fragment {

    private View rootView;

    private LinearLayout llMain, llGrid;
    /**
     * wvEssay shows the optional passage from the report; wvEssayTxt shows the question text,
     * later rewritten with the matrix legend for matrix questions.
     */
    private TouchyWebView wvEssay, wvEssayTxt;
    private TextView tvStatus;
    private TextView txtViewQuestionSequence;
    private String oldTitle = "";
    private GridView gridViewQuestionlist;
    private Global mGlobal;
    private LinearLayout llQuestionList;
    /**
     * Back and forward only act while this is false.
     */
    boolean questionlistopenflag = false;

    private LinearLayout linear_bookmark, linear_backword, linear_forward, linear_review;

    /**
     * Filled by getQuestionData from the response for a single question id; only element 0 is
     * read.
     */
    private QuestionDataDetail[] questionDetails;
    /**
     * Zero-based index into QueId, Questionids and arraylist. It is kept across every reload of
     * the chain.
     */
    private int currentqustionno = 0;

    /**
     * Per-question report for the student: type, answers, attempt and correctness flags, bookmark
     * id and essay. It is replaced on each navigation.
     */
    private ReportSolutionQuePalletResponseModel testsolutionreport;
    /**
     * List view over questionDetails, set in the same response handler.
     */
    List<QuestionDataDetail> QUESTION_LIST;
    private int Questiontype;
    /**
     * choicelist holds the matrix column texts with empty ones dropped. answerlist holds twelve
     * row answers with empties kept, so its indexes line up with matrix rows.
     */
    private List<String> choicelist;
    private List<String> answerlist;
    /**
     * QueId holds the server question ids in order. Questionids holds the matching 1-based labels
     * "1".."n" shown to the user.
     */
    private String QueId[], Questionids[];
    /**
     * Upper bound on options, blanks and matrix rows or columns; the layouts have views numbered 1
     * to 12 for these.
     */
    int totalOption = 12;
    /**
     * One dialog shared by every request. Each request shows it, and each success and error
     * handler hides it.
     */
    ProgressDialog progressbar;

    /**
     * Non-empty option texts of the current question, in option order. For true/false it holds
     * just "True" and "False".
     */
    private ArrayList<String> arrayList;
    LinearLayout matrixview;
    private LinearLayout textviewlayout;

    MatrixAnswerDetail MAD[];
    QuestionExplanationData explanation;
    private QuestionanswerResponse questionanswerResponse;
    List<QuestionanswerResponse.Questions> arraylist;
    BookmarkResponse bookmarkadd;
    RegisterResponse webRegResponse;
    String matrixid;
    QuestionlistAdapter1 questionadapter;
    private MainActivity mainActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // initVariable must run before the progress dialog is built, and the dialog must exist
        // before getQuestionID, which shows it immediately. mainActivity was already set by
        // onAttach.
        rootView = inflater.inflate(R.layout.solution_correct, container, false);
        mGlobal = new Global();
        initVariable();
        llMain.setVisibility(View.VISIBLE);
        progressbar = new ProgressDialog(mainActivity);
        progressbar.setMessage("Getting Data...");
        progressbar.setIndeterminate(false);
        progressbar.setCancelable(false);
        getQuestionID();

        return rootView;
    }

    private void initVariable() {

        llMain = (LinearLayout) rootView.findViewById(R.id.frg_solution_mainLl);
        llGrid = (LinearLayout) rootView.findViewById(R.id.frg_solution_gridLl);

        wvEssayTxt = (TouchyWebView) rootView.findViewById(R.id.online_test_questionTextWv);
        wvEssay = (TouchyWebView) rootView.findViewById(R.id.online_test_questionEssayWv);
        tvStatus = (TextView) rootView.findViewById(R.id.tvStatus);
        txtViewQuestionSequence = (TextView) rootView.findViewById(R.id.txtViewQuestionSequence);
        txtViewQuestionSequence.setTypeface(Global.AppsFont);
        llQuestionList = (LinearLayout) rootView.findViewById(R.id.frg_solutionCorrect_queLsBgLl);
        linear_bookmark = (LinearLayout) rootView.findViewById(R.id.linear_bookmark);
        linear_backword = (LinearLayout) rootView.findViewById(R.id.linear_backword);
        linear_forward = (LinearLayout) rootView.findViewById(R.id.linear_forward);
        linear_review = (LinearLayout) rootView.findViewById(R.id.linear_review);

        matrixview = (LinearLayout) rootView.findViewById(R.id.matrixview);
        textviewlayout = (LinearLayout) rootView.findViewById(R.id.textviewlayout);

        gridViewQuestionlist = (GridView) rootView.findViewById(R.id.frg_solution_grid);

        linear_bookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llGrid.setVisibility(View.GONE);
                llMain.setVisibility(View.VISIBLE);
                // The toggle needs a loaded report, a test id, a logged-in profile id and a report
                // id. A blank bookmark field means not bookmarked, so it adds; otherwise it
                // removes using the id stored there.
                if (testsolutionreport != null && Global.testid != null && Global.testid.length() > 0) {
                    if (!Global.profileDetail.id.equals("")) {
                        if (!testsolutionreport.id.equals("")) {
                            if (testsolutionreport.bookmark.trim().equals("")) {
                                AddToBookmark();
                            } else {
                                RemoveBookmark();
                            }
                        }
                    }
                }
            }
        });

        linear_backword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llGrid.setVisibility(View.GONE);
                llMain.setVisibility(View.VISIBLE);
                if (questionlistopenflag == false) {
                    if (currentqustionno != 0) {
                        currentqustionno--;
                        // Re-running the whole chain rebuilds the id arrays but keeps the changed
                        // index. The new question's report, text and options are therefore fetched
                        // and drawn.
                        getQuestionID();
                    } else
                    Toast.makeText(mainActivity.getApplicationContext(), "this is first Question", Toast.LENGTH_LONG).show();
                }
            }
        });
        linear_forward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (questionlistopenflag == false) {
                    llGrid.setVisibility(View.GONE);
                    llMain.setVisibility(View.VISIBLE);
                    // The last valid index is QueId.length - 1. With 25 questions, forward stops
                    // at index 24.
                    if (currentqustionno != QueId.length - 1) {
                        currentqustionno++;
                        getQuestionID();
                    } else
                    Toast.makeText(mainActivity.getApplicationContext(), "this is Last Question", Toast.LENGTH_LONG).show();
                }
            }
        });
        linear_review.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llGrid.setVisibility(View.GONE);
                llMain.setVisibility(View.VISIBLE);
                if (testsolutionreport != null && !testsolutionreport.id.equals("")) {
                    getQuestionExplanation();
                } else {
                    Toast.makeText(mainActivity, "Data not available", Toast.LENGTH_LONG).show();
                }
            }
        });

        llQuestionList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llGrid.setVisibility(View.VISIBLE);
                llMain.setVisibility(View.GONE);
                // The grid is rebuilt from the 1-based labels each time the list opens, so grid
                // position p matches index p of QueId.
                questionadapter = new QuestionlistAdapter1(mainActivity, Arrays.asList(Questionids), TypeOfData.solutionQuestionList);
                gridViewQuestionlist.setAdapter(questionadapter);
            }
        });
        gridViewQuestionlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grid positions are zero-based like the arrays, so tapping the label "5" selects
                // index 4.
                currentqustionno = position;
                getQuestionID();
                llGrid.setVisibility(View.GONE);
                llMain.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Renders the current question from testsolutionreport, questionDetails and QUESTION_LIST, so
     * it is only called once getQuestionData has filled them. QuestionID is used only for the
     * sequence label.
     */
    protected void updateQuestion(int QuestionID) {
        this.wvEssay.setVisibility(View.GONE);
        // The essay view starts hidden and is shown only when the report carries a non-empty
        // passage.
        if (!testsolutionreport.essay.equals("")) {
            mGlobal.loadSolutionWebData(wvEssay, testsolutionreport.essay);
            this.wvEssay.setVisibility(View.VISIBLE);
        }

        // Matrix questions later overwrite this text in creatematrix with the option and choice
        // legend appended.
        loadSolutionWebData(wvEssayTxt, questionDetails[0].question);
        if (testsolutionreport != null) {
            // The bookmark button colour mirrors whether the report currently holds a bookmark id.
            if (!testsolutionreport.bookmark.equals("")) {
                linear_bookmark.setBackgroundColor(mainActivity.getResources().getColor(R.color.buttonclick));
            } else {
                linear_bookmark.setBackgroundColor(mainActivity.getResources().getColor(R.color.PackageBg));
            }
        }
        // Integer.parseInt throws NumberFormatException if the type id is not numeric. The switch
        // below uses this untrimmed value, while Questiontype uses the trimmed one.
        int typeofquestion = Integer.parseInt(testsolutionreport.typeofquestionid);
        // With index 2 of 25 questions this reads "Que.No :3/25".
        txtViewQuestionSequence.setText("Que.No :" + Questionids[QuestionID] + "/" + QueId.length);

        Questiontype = Integer.parseInt(testsolutionreport.typeofquestionid.trim());
        // An unattempted question reports "Unattempted" whatever istrue holds, because isattempt
        // is checked first.
        if (testsolutionreport.isattempt.equals("0")) {
            tvStatus.setText("Unattempted");
        } else if (testsolutionreport.istrue.equals("0")) {
            tvStatus.setText("Incorrect");
        } else {
            tvStatus.setText("Correct");
        }
        // Rebuilt on every render so options from the previous question never carry over.
        arrayList = new ArrayList<String>();
        // True/false questions take their two options from the fixed list added in case 3, not
        // from the question's option fields.
        if (Questiontype != 3) {
            final StringBuffer sb[] = new StringBuffer[totalOption];
            sb[0] = new StringBuffer(QUESTION_LIST.get(0).option1);
            sb[1] = new StringBuffer(QUESTION_LIST.get(0).option2);
            sb[2] = new StringBuffer(QUESTION_LIST.get(0).option3);
            sb[3] = new StringBuffer(QUESTION_LIST.get(0).option4);
            sb[4] = new StringBuffer(QUESTION_LIST.get(0).option5);
            sb[5] = new StringBuffer(QUESTION_LIST.get(0).option6);
            sb[6] = new StringBuffer(QUESTION_LIST.get(0).option7);
            sb[7] = new StringBuffer(QUESTION_LIST.get(0).option8);
            sb[8] = new StringBuffer(QUESTION_LIST.get(0).option9);
            sb[9] = new StringBuffer(QUESTION_LIST.get(0).option10);
            sb[10] = new StringBuffer(QUESTION_LIST.get(0).option11);
            sb[11] = new StringBuffer(QUESTION_LIST.get(0).option12);
            // Empty options are skipped, so later options move up. If option2 is blank, option3
            // lands at index 1 and is drawn as "2.".
            if (!sb[0].toString().equals(""))
                arrayList.add(sb[0].toString());
            if (!sb[1].toString().equals(""))
                arrayList.add(sb[1].toString());
            if (!sb[2].toString().equals(""))
                arrayList.add(sb[2].toString());
            if (!sb[3].toString().equals(""))
                arrayList.add(sb[3].toString());
            if (!sb[4].toString().equals(""))
                arrayList.add(sb[4].toString());
            if (!sb[5].toString().equals(""))
                arrayList.add(sb[5].toString());
            if (!sb[6].toString().equals(""))
                arrayList.add(sb[6].toString());
            if (!sb[7].toString().equals(""))
                arrayList.add(sb[7].toString());
            if (!sb[8].toString().equals(""))
                arrayList.add(sb[8].toString());
            if (!sb[9].toString().equals(""))
                arrayList.add(sb[9].toString());
            if (!sb[10].toString().equals(""))
                arrayList.add(sb[10].toString());
            if (!sb[11].toString().equals(""))
                arrayList.add(sb[11].toString());
        }
        // Both answer areas start hidden; each case below reveals only the one it fills.
        matrixview.setVisibility(View.GONE);
        textviewlayout.setVisibility(View.GONE);
        switch (typeofquestion) {
            case 1:
            case 2:
                textviewlayout.setVisibility(View.VISIBLE);
                // Answers are comma-separated 1-based option numbers. For example, answer "2,4"
                // colours options 2 and 4 green, and a given answer of "1" on a wrong question
                // puts the cross beside option 1.
                String[] rightanswer = testsolutionreport.answer.split(",");
                String[] givenanswer = testsolutionreport.givenanswer.split(",");
                for (int i = 0; i < totalOption; i++) {
                    int Position = i + 1;
                    // The option views and their cross icons are looked up by name,
                    // "tvOption1".."tvOption12" and "imageincorrect1".."imageincorrect12", in the
                    // activity's view tree. All twelve are reset first, so slots left over from a
                    // longer question are hidden.
                    int resourceID = mainActivity.getResources().getIdentifier("tvOption" + (i + 1), "id", mainActivity.getPackageName());
                    int resourceimageID = mainActivity.getResources().getIdentifier("imageincorrect" + Position, "id", mainActivity.getPackageName());
                    ImageView iv = (ImageView) mainActivity.findViewById(resourceimageID);
                    iv.setVisibility(View.GONE);
                    TouchyWebView tt = (TouchyWebView) mainActivity.findViewById(resourceID);
                    tt.setBackgroundColor(mainActivity.getResources().getColor(R.color.graysky));
                    tt.setVisibility(View.GONE);
                    if (i < arrayList.size() && !arrayList.get(i).trim().equals("")) {
                        // The cross is only shown on questions not marked correct.
                        if (!testsolutionreport.istrue.equals("1")) {
                            if (Arrays.asList(givenanswer).contains(Position + "")) {
                                iv.setVisibility(View.VISIBLE);
                            }
                        }
                        loadSolutionWebData(tt, Position+". "+arrayList.get(i));
                        tt.setVisibility(View.VISIBLE);
                        if (Arrays.asList(rightanswer).contains(Position + "")) {
                            tt.setBackgroundColor(mainActivity.getResources().getColor(R.color.green));
                        } else {
                            tt.setBackgroundColor(mainActivity.getResources().getColor(R.color.graysky));
                        }
                    }
                }
                break;
            case 3:
                textviewlayout.setVisibility(View.VISIBLE);
                // Questiontype 3 skipped the option block above, so arrayList is empty here and
                // these become options 1 and 2.
                arrayList.add("True");
                arrayList.add("False");
                String[] trueanswer = testsolutionreport.answer.split(",");
                // The given answer is compared as text, ignoring case, against "True" or "False".
                // The correct answer is still read as option numbers.
                String givenans = testsolutionreport.givenanswer;
                for (int i = 0; i < totalOption; i++) {
                    int Position = i + 1;
                    int resourceID = mainActivity.getResources().getIdentifier("tvOption" + (i + 1), "id", mainActivity.getPackageName());
                    int resourceimageID = mainActivity.getResources().getIdentifier("imageincorrect" + Position, "id", mainActivity.getPackageName());
                    ImageView iv = (ImageView) mainActivity.findViewById(resourceimageID);
                    iv.setVisibility(View.GONE);
                    TouchyWebView tt = (TouchyWebView) mainActivity.findViewById(resourceID);
                    tt.setVisibility(View.GONE);
                    if (i < arrayList.size() && !arrayList.get(i).trim().equals("")) {
                        if (!testsolutionreport.istrue.equals("1")) {
                            if (givenans.toLowerCase().equals(arrayList.get(i).toLowerCase())) {
                                iv.setVisibility(View.VISIBLE);
                            }
                        }
                        loadSolutionWebData(tt, Position+". "+ arrayList.get(i));
                        tt.setVisibility(View.VISIBLE);
                        if (Arrays.asList(trueanswer).contains(Position + "")) {
                            tt.setBackgroundColor(mainActivity.getResources().getColor(R.color.green));
                        } else {
                            tt.setBackgroundColor(mainActivity.getResources().getColor(R.color.graysky));
                        }
                    }
                }
                break;
            case 4:
                textviewlayout.setVisibility(View.VISIBLE);
                // A blank answer becomes twelve " ," pieces, which split into thirteen
                // single-space entries. givenfillanswer[i] is then readable for every blank up to
                // twelve.
                if (testsolutionreport.givenanswer.trim().length() == 0) {
                    String newdata = "";
                    for (int i = 0; i < totalOption; i++) {
                        newdata = newdata + " ,";
                    }
                    testsolutionreport.givenanswer = newdata;
                } else {
                    // Normalise the separators so every comma has a space before it. "a,,b"
                    // becomes "a , ,b" and splits into "a ", " ", "b". A blank last answer stays
                    // an empty entry, because the split keeps trailing empty strings and
                    // givenfillanswer[i] is read by position.
                    testsolutionreport.givenanswer = testsolutionreport.givenanswer.replace(" ,", ",").replace(",", " ,");
                }
                // Each entry is the text the student typed for blank i+1, with a space or nothing
                // in place of a missing answer.
                String[] givenfillanswer = testsolutionreport.givenanswer.split(",", -1);
                for (int i = 0; i < totalOption; i++) {
                    int Position = i + 1;
                    int resourceID = mainActivity.getResources().getIdentifier("tvOption" + (i + 1), "id", mainActivity.getPackageName());
                    int resourceimageID = mainActivity.getResources().getIdentifier("imageincorrect" + Position, "id", mainActivity.getPackageName());
                    ImageView iv = (ImageView) mainActivity.findViewById(resourceimageID);
                    iv.setVisibility(View.GONE);
                    TouchyWebView tt = (TouchyWebView) mainActivity.findViewById(resourceID);
                    tt.setBackgroundColor(mainActivity.getResources().getColor(R.color.graysky));
                    tt.setVisibility(View.GONE);
                    if (i < arrayList.size() && !arrayList.get(i).trim().equals("")) {
                        if (!testsolutionreport.istrue.equals("1")) {
                            // The cross appears only when an entry of the given answers equals the
                            // blank number as text, such as "3".
                            if (Arrays.asList(givenfillanswer).contains(Position + "")) {
                                iv.setVisibility(View.VISIBLE);
                            }
                        }
                        // The student's text is HTML-escaped so it shows literally inside the
                        // page. The right answer is inserted as HTML.
                        loadSolutionWebData(tt, Position + ". Right : " + arrayList.get(i).trim() +
                                "Your : " + TextUtils.htmlEncode(givenfillanswer[i]));
                        tt.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 5:
            case 6:
                // Matrix cells need a separate fetch by this id, so drawing continues
                // asynchronously in getMatrixData and creatematrix.
                matrixid = testsolutionreport.matrixanswerid;
                if (matrixid != null && !matrixid.equals("")) {
                    getMatrixData();
                }
                break;
        }
    }

    /**
     * Builds a 13 by 13 grid from arrayList (rows), choicelist (columns) and answerlist (correct
     * columns per row). It must run after getMatrixData has filled the last two.
     */
    public void creatematrix() {
        // Clears rows from a previously shown matrix so they do not stack.
        matrixview.removeAllViews();
        matrixview.setVisibility(View.VISIBLE);
        LinearLayout layout[] = new LinearLayout[totalOption + 1];
        // Given matrix answers are comma-separated "row-column" pairs. For example, "2-3" puts the
        // wrong icon on row 2, column 3 unless the question is marked correct.
        String[] givenanswer = testsolutionreport.givenanswer.split(",");
        for (int i = 0; i < totalOption + 1; i++) {
            final int iposition = i;
            LayoutInflater inflater = (LayoutInflater) mainActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // TableRow extends LinearLayout, so the inflated row fits the array type. It is
            // inflated without a parent and added to matrixview below.
            layout[i] = (TableRow) inflater.inflate(R.layout.solution_matrix_row_item, null);
            String[] answer = null;
            // Row 0 is the header row; data rows exist only up to the number of options, and later
            // rows are hidden.
            if (i < arrayList.size() + 1) {
                if (i != 0) {
                    // Row i reads answerlist[i-1], a comma list of correct column numbers. "1,3"
                    // turns columns 1 and 3 of that row green.
                    answer = answerlist.get(i - 1).split(",");
                }
                for (int j = 0; j < totalOption + 1; j++) {
                    final int jposition = j;
                    int resourceTvID = mainActivity.getResources().getIdentifier("tv" + (j + 1), "id", mainActivity.getPackageName());
                    TextView t = (TextView) layout[i].findViewById(resourceTvID);
                    t.setBackgroundColor(mainActivity.getResources().getColor(R.color.graysky));
                    // Columns are limited by the number of choices (choicelist size plus the
                    // header).
                    if (j < choicelist.size() + 1) {
                        if (iposition != 0 && jposition != 0) {
                            if (!testsolutionreport.istrue.equals("1")) {
                                if (Arrays.asList(givenanswer).contains(iposition + "-" + jposition)) {
                                    t.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_wrong, 0);
                                }
                            }
                            if (answer != null) {
                                if (Arrays.asList(answer).contains(jposition + "")) {
                                    t.setBackgroundColor(mainActivity.getResources().getColor(R.color.green));
                                } else {
                                    t.setBackgroundColor(mainActivity.getResources().getColor(R.color.graysky));
                                }
                            }

                        } else if (iposition == jposition) {
                            t.setText("");
                            t.setBackgroundColor(mainActivity.getResources().getColor(R.color.PackageBg));
                        } else if (iposition == 0 && jposition != 0) {
                            // Column headers start at 'P': j=1 gives 80 ('P') and j=11 gives 90
                            // ('Z'). j=12 would give 91, which is shown as "AA" instead.
                            int allfa2 = jposition + 79;
                            if (allfa2 == 91)
                                t.setText("AA");
                            else
                                t.setText(Character.toString((char) allfa2));
                        } else if (jposition == 0 && iposition != 0) {
                            // Row headers are letters from 'A' upward: i=1 gives 65 ('A') and i=12
                            // gives 76 ('L').
                            int allfa1 = iposition + 64;
                            t.setText(Character.toString((char) allfa1));
                        }
                    } else {
                        t.setVisibility(View.GONE);
                    }
                }
            } else {
                layout[i].setVisibility(View.GONE);
            }
            matrixview.addView(layout[i]);
        }

        String listString = "";
        // The choice legend uses the same letters as the column headers, so choice a=0 is 'P' and
        // a=1 is 'Q'.
        for (int a = 0; a < choicelist.size(); a++) {
            String s = choicelist.get(a);
            int allfa = a + 80;
            listString += Character.toString((char) allfa) + ":" + s;
        }
        String listStringChoise = "";
        // The option legend uses the row letters. With options x and y it yields "A.xB.y", with no
        // separator between entries.
        for (int b = 0; b < arrayList.size(); b++) {
            String s = arrayList.get(b);
            int allfa = b + 65;
            listStringChoise += Character.toString((char) allfa) + "." + s;
        }
        // Replaces the question text drawn in updateQuestion with the text plus both legends.
        loadSolutionWebData(wvEssayTxt, questionDetails[0].question + "Options:<br>" + listStringChoise + "Choices: <br>" + listString);
    }

    /**
     * Opens a dialog with the explanation HTML fetched by getQuestionExplanation. A null solution
     * shows a toast instead.
     */
    public void openQuestionExplanation() {
        if(explanation.solution!=null) {
            final Dialog dialog = new Dialog(mainActivity);
            dialog.setContentView(R.layout.question_explanation);
            dialog.setTitle("Question Explanation");
            TouchyWebView text = (TouchyWebView) dialog.findViewById(R.id.tvexplanation);
            loadSolutionWebData(text, explanation.solution);
            dialog.show();
        }else{
            Toast.makeText(mainActivity,"Explanation not available",Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        // The host must be MainActivity; any other activity makes this cast throw
        // ClassCastException.
        this.mainActivity = (MainActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dismisses the shared dialog so it is not left showing after the fragment leaves its
        // activity.
        progressbar.dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable and focused to receive key events for the listener
        // below.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up of Back is handled. It hides navigation, removes this fragment
                // and consumes the event; all other keys pass through.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    mainActivity.hideNavigation();
                    mainActivity.removeCurrentFragment();
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * Third step of the chain. It fetches the current question's text and options by
     * QueId[currentqustionno] and renders them.
     */
    public void getQuestionData() {
        progressbar.show();
        StringRequest sr = new StringRequest(Request.Method.POST, Constant.REPORT_SOLUTION_QUESTION_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (progressbar != null) {
                    progressbar.hide();
                }
                questionDetails = JSONUtils.getQuestionData(response);
                // An empty or unparsed response leaves the previous question's data on screen and
                // draws nothing new.
                if (questionDetails != null && questionDetails.length > 0) {
                    QUESTION_LIST = Arrays.asList(questionDetails);
                    updateQuestion(currentqustionno);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressbar != null) {
                    progressbar.hide();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("languageid", Global.testlang);
                params.put("questionid", QueId[currentqustionno]);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }
        };
        // Drops any cached entry stored under this URL so the queued request gets a fresh
        // response.
        AppController.getInstance().getRequestQueue().getCache().remove(Constant.REPORT_SOLUTION_QUESTION_URL);
        AppController.getInstance().addToRequestQueue(sr);
    }

    /**
     * First step of the chain. It fetches the ordered question ids for the test, student and
     * language, then starts the report request.
     */
    public void getQuestionID() {

        progressbar.show();
        StringRequest sr = new StringRequest(Request.Method.POST, Constant.REPORT_SOLUTIONQUSETIONID_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (progressbar != null) {
                    progressbar.hide();
                }
                questionanswerResponse = new Gson().fromJson(response, QuestionanswerResponse.class);
                // A missing body or missing questions list yields an empty list, so both arrays
                // become length zero and nothing further is requested.
                arraylist = questionanswerResponse != null && questionanswerResponse.questions != null
                        ? questionanswerResponse.questions : new ArrayList<QuestionanswerResponse.Questions>();
                QueId = new String[arraylist.size()];
                Questionids = new String[arraylist.size()];
                if (questionanswerResponse != null && arraylist.size() > 0) {
                    for (int i = 0; i < arraylist.size(); i++) {
                        QueId[i] = arraylist.get(i).questionid;
                        Questionids[i] = String.valueOf(i + 1);
                    }
                    // The chain continues only when the first id is present and non-empty.
                    if (QueId[0] != null && !QueId[0].equals("")) {
                        getSolutionReportList();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressbar != null) {
                    progressbar.hide();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("testid", Global.testid);
                params.put("studentid", Global.profileDetail.id);
                params.put("languageid", Global.testlang);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }
        };
        AppController.getInstance().getRequestQueue().getCache().remove(Constant.REPORT_SOLUTIONQUSETIONID_URL);
        AppController.getInstance().addToRequestQueue(sr);
    }

    /**
     * Second step of the chain. It loads the student's report for the current question, then
     * requests the question text.
     */
    public void getSolutionReportList() {
        progressbar.show();
        StringRequest sr = new StringRequest(Request.Method.POST, Constant.REPORT_SOLUTION_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (progressbar != null) {
                    progressbar.hide();
                }
                testsolutionreport = new Gson().fromJson(response, ReportSolutionQuePalletResponseModel.class);
                if (testsolutionreport != null) {
                    getQuestionData();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressbar != null) {
                    progressbar.hide();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("testid", Global.testid);
                params.put("studentid", Global.profileDetail.id);
                params.put("languageid", Global.testlang);
                // Reads the id from arraylist rather than QueId; both hold the same id for the
                // same index.
                params.put("questionid", arraylist.get(currentqustionno).questionid);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }
        };
        AppController.getInstance().getRequestQueue().getCache().remove(Constant.REPORT_SOLUTION_URL);
        AppController.getInstance().addToRequestQueue(sr);
    }

    /**
     * Fetches the explanation of the current question and shows it in a dialog, or a toast when
     * nothing parses.
     */
    public void getQuestionExplanation() {
        progressbar.show();
        StringRequest sr = new StringRequest(Request.Method.POST, Constant.QUESTION_EXPLANATION_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                explanation = JSONUtils.getQuestionExplanation(response);
                if (explanation != null && !explanation.equals("")) {
                    openQuestionExplanation();
                } else {
                    Toast.makeText(mainActivity, "Explanation not available", Toast.LENGTH_LONG).show();
                }
                if (progressbar != null) {
                    progressbar.hide();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressbar != null) {
                    progressbar.hide();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<>();
                params.put("questionid", QueId[currentqustionno]);
                Log.e("questionid", QueId[currentqustionno]);
                params.put("languageid", Global.testlang);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }
        };
        AppController.getInstance().getRequestQueue().getCache().remove(Constant.QUESTION_EXPLANATION_URL);
        AppController.getInstance().addToRequestQueue(sr);
    }

    /**
     * Fetches the matrix choices and answers for matrixid, fills choicelist and answerlist from
     * element 0, and then draws the matrix.
     */
    public void getMatrixData() {
        progressbar.show();
        StringRequest sr = new StringRequest(Request.Method.POST, Constant.QUESTION_MATRIX_DATA_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                MAD = JSONUtils.getMatrixData(response);
                if (MAD != null && MAD.length > 0) {
                    choicelist = new ArrayList<String>();
                    // Empty choices are dropped, so the column count equals the number of
                    // non-empty choices.
                    if (!MAD[0].choice1.equals(""))
                        choicelist.add(MAD[0].choice1);
                    if (!MAD[0].choice2.equals(""))
                        choicelist.add(MAD[0].choice2);
                    if (!MAD[0].choice3.equals(""))
                        choicelist.add(MAD[0].choice3);
                    if (!MAD[0].choice4.equals(""))
                        choicelist.add(MAD[0].choice4);
                    if (!MAD[0].choice5.equals(""))
                        choicelist.add(MAD[0].choice5);
                    if (!MAD[0].choice6.equals(""))
                        choicelist.add(MAD[0].choice6);
                    if (!MAD[0].choice7.equals(""))
                        choicelist.add(MAD[0].choice7);
                    if (!MAD[0].choice8.equals(""))
                        choicelist.add(MAD[0].choice8);
                    if (!MAD[0].choice9.equals(""))
                        choicelist.add(MAD[0].choice9);
                    if (!MAD[0].choice10.equals(""))
                        choicelist.add(MAD[0].choice10);
                    if (!MAD[0].choice11.equals(""))
                        choicelist.add(MAD[0].choice11);
                    if (!MAD[0].choice12.equals(""))
                        choicelist.add(MAD[0].choice12);

                    // Every answer is kept, empty ones too, so answerlist index i belongs to
                    // matrix row i+1.
                    answerlist = new ArrayList<String>();
                    answerlist.add(MAD[0].answer1);
                    answerlist.add(MAD[0].answer2);
                    answerlist.add(MAD[0].answer3);
                    answerlist.add(MAD[0].answer4);
                    answerlist.add(MAD[0].answer5);
                    answerlist.add(MAD[0].answer6);
                    answerlist.add(MAD[0].answer7);
                    answerlist.add(MAD[0].answer8);
                    answerlist.add(MAD[0].answer9);
                    answerlist.add(MAD[0].answer10);
                    answerlist.add(MAD[0].answer11);
                    answerlist.add(MAD[0].answer12);
                    creatematrix();
                }
                if (progressbar != null) {
                    progressbar.hide();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressbar != null) {
                    progressbar.hide();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<>();
                params.put("matrixanswerid", matrixid);
                params.put("languageid", Global.testlang);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }
        };
        AppController.getInstance().getRequestQueue().getCache().remove(Constant.QUESTION_MATRIX_DATA_URL);
        AppController.getInstance().addToRequestQueue(sr);
    }

    /**
     * Adds the current question to bookmarks. On "success", compared ignoring case, it stores the
     * returned id in the report so the next tap removes that bookmark. Any other result text is
     * shown as a toast.
     */
    public void AddToBookmark() {
        progressbar.show();
        StringRequest sr = new StringRequest(Request.Method.POST, Constant.ADD_TO_BOOKMARK, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                bookmarkadd = JSONUtils.bookmarkQuestion(response);
                if (bookmarkadd != null) {
                    if (bookmarkadd.result != null) {
                        if (bookmarkadd.result.toLowerCase().equals("success")) {
                            // Keeping the server id here lets RemoveBookmark send it later and
                            // makes the button colour correct on redraw.
                            testsolutionreport.bookmark = bookmarkadd.id;
                            Toast.makeText(mainActivity, "Bookmark", Toast.LENGTH_LONG).show();
                            linear_bookmark.setBackgroundColor(mainActivity.getResources().getColor(R.color.buttonclick));
                        } else {
                            Toast.makeText(mainActivity, bookmarkadd.result, Toast.LENGTH_LONG).show();
                        }
                    }
                }

                if (progressbar != null) {
                    progressbar.hide();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressbar != null) {
                    progressbar.hide();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<>();
                params.put("questionid", QueId[currentqustionno]);
                params.put("studentid", Global.profileDetail.id);
                params.put("testid", Global.testid);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }
        };
        AppController.getInstance().getRequestQueue().getCache().remove(Constant.ADD_TO_BOOKMARK);
        AppController.getInstance().addToRequestQueueSpecial(sr);
    }

    /**
     * Removes the bookmark whose id the report holds. On success it clears that id, so the next
     * tap adds a bookmark again.
     */
    public void RemoveBookmark() {
        progressbar.show();
        StringRequest sr = new StringRequest(Request.Method.POST, Constant.REMOVE_BOOKMARK, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                webRegResponse = JSONUtils.unBookmarkQuestion(response);
                if (webRegResponse != null) {
                    if (webRegResponse.result != null) {
                        if (webRegResponse.result.toLowerCase().equals("success")) {
                            Toast.makeText(mainActivity, "Unbookmark", Toast.LENGTH_LONG).show();
                            testsolutionreport.bookmark = "";
                            linear_bookmark.setBackgroundColor(mainActivity.getResources().getColor(R.color.PackageBg));
                        } else {
                            Toast.makeText(mainActivity, webRegResponse.result, Toast.LENGTH_LONG).show();
                        }
                    }
                }

                if (progressbar != null) {
                    progressbar.hide();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressbar != null) {
                    progressbar.hide();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<>();
                // The bookmark is identified to the server by the id kept in the report, with
                // surrounding spaces removed.
                params.put("bookmarkid", testsolutionreport.bookmark.trim());
                params.put("testid", Global.testid);
                params.put("studentid", Global.profileDetail.id);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }
        };
        AppController.getInstance().getRequestQueue().getCache().remove(Constant.REMOVE_BOOKMARK);
        AppController.getInstance().addToRequestQueueSpecial(sr);
    }

    public void loadSolutionWebData(TouchyWebView webView, String data) {
        // JavaScript, zoom controls and a wide viewport are enabled for the question HTML.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(true);
        webView.getSettings().setLoadWithOverviewMode(false);
        // Only the later call counts, so overview mode ends up on.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        // A scale of 0 lets the WebView pick its default zoom.
        webView.setInitialScale(0);
        webView.setBackgroundColor(mainActivity.getResources().getColor(R.color.dark_gray));
        // The content is wrapped in a page whose style caps images at the view width and renders
        // text black. The null base URL means relative links in the data have no base to resolve
        // against.
        webView.loadDataWithBaseURL(null, "<html>" + "<head>" + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">" + "<style type=\"text/css\">" + "span{top:0 !important;}" +
                "img{max-width: 100%; width:auto; height: auto; " + "vertical-align:middle !important}" + "body{color: #000}" + "</style>" + "</head>" + "<body>" + data + "</body>" + "</html>", "text/html", "UTF-8", null);

        // consume long clicks so the content cannot be selected or copied
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        webView.setLongClickable(false);
    }

}
