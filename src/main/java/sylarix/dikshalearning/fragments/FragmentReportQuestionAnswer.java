/*
 * Shows a paged list of one student's answers for a test, filling in answers from a separate
 * answer matrix before rows reach the list. On creation it shows a blocking progress dialog and
 * sends two POST requests at once, one for the first page of rows and one for the matrix.
 * processflag counts their replies, so the dialog closes once both have answered, in either order.
 * Each page is parsed into reportQuestionAnswersDetail, completed by initAdapter and appended to
 * arrayList. Scrolling to the last row asks for the next page, using the loaded row count as the
 * offset, and the loading flag lets only one page request run at a time.
 */
package sylarix.dikshalearning.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import sylarix.dikshalearning.MainActivity;
import sylarix.dikshalearning.R;
import sylarix.dikshalearning.adapter.ListAdapter;
import sylarix.dikshalearning.json.JSONUtils;
import sylarix.dikshalearning.json.Matrixanswers;
import sylarix.dikshalearning.json.ReportAnalysisDetail;
import sylarix.dikshalearning.json.ReportQuestionAnswersDetail;
import sylarix.dikshalearning.model.TypeOfData;
import sylarix.dikshalearning.utils.AppController;
import sylarix.dikshalearning.utils.Constant;
import sylarix.dikshalearning.utils.Global;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentReportQuestionAnswer extends Fragment
{
	// ==============================All Variables===============================
	private MainActivity mainActivity;
	private String oldTitle = "";
	private ListView list;
	private ListAdapter adapter;
	private View rootView;
	ProgressDialog progressbar;
	/**
	 * Counts replies, success or error, from the current pair of requests; the second reply resets
	 * it to 0.
	 */
	int processflag = 0;
	/**
	 * True when another page may be requested; cleared when a page request starts and set again on
	 * a non-empty page or an error, so an empty page stops further paging.
	 */
	boolean loading = true;
	String matrixid;
	/**
	 * Answer-matrix rows, null until the matrix reply arrives; initAdapter fills answers only once
	 * this is set.
	 */
	Matrixanswers[] MAD;

	private ReportAnalysisDetail reportAnalysisList;
	/**
	 * The most recently received page, replaced by each page reply.
	 */
	private ReportQuestionAnswersDetail[] reportQuestionAnswersDetail;
	/**
	 * Every row shown so far, in page order; handed to the adapter in onCreateView.
	 */
	List<ReportQuestionAnswersDetail> arrayList = new ArrayList<ReportQuestionAnswersDetail>();

	// ===========================================================================

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.fragment_report_question_answer, container, false);
		list = (ListView) rootView.findViewById(R.id.list);


		// mainActivity must already be set by onAttach; the dialog cannot be cancelled, so it
		// stays up until the second of the first two replies.
		progressbar = new ProgressDialog(mainActivity);
		progressbar.setMessage("Getting Data...");
		progressbar.setIndeterminate(false);
		progressbar.setCancelable(false);
		progressbar.show();
		adapter = new ListAdapter(mainActivity, arrayList, TypeOfData.QuestionAnswerReport);
		list.setAdapter(adapter);
		list.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

				// True when the last loaded row is on screen; the total check skips calls made
				// while the list is empty. Example: first visible 4 with 6 visible out of 10 gives
				// 4+6 == 10, so the offset is 10, the number of rows already held.
				if ((firstVisibleItem + visibleItemCount) == totalItemCount && totalItemCount != 0) {
					String count=String.valueOf(firstVisibleItem + visibleItemCount);
					// onScroll fires many times while the end is shown; clearing loading lets only
					// the first of these start a request.
					if (loading) {
						loading = false;
						getQuestionAnswerReport(count);
					}

				}


			}

		});
		// The two requests run in parallel and may reply in either order.
		getQuestionAnswerReport(String.valueOf(0));
		getAnswerMatrix();
		return rootView;
	}

	/**
	 * Completes the answers of the latest page and appends it to arrayList. Type 5 and 6 questions
	 * take their answer from the matching matrix row and type 4 questions from their options, but
	 * both only once MAD is set; before that, rows are added with their answers as parsed.
	 */
	public void initAdapter() {
		if(reportQuestionAnswersDetail.length != 0)
		{
			for(int j = 0;j < reportQuestionAnswersDetail.length;j++)
			{
				// the answer matrix may not have arrived yet
				if(MAD != null) {

					if (MAD.length != 0 && (reportQuestionAnswersDetail[j].typeofquestionid.equals("5") || reportQuestionAnswersDetail[j].typeofquestionid.equals("6"))) {
						for (int i = 0; i < MAD.length; i++) {
							if (MAD[i].questionid.equals(reportQuestionAnswersDetail[j].questionid))
							{
								reportQuestionAnswersDetail[j].answer = getmatrixanswer(MAD[i]);
								// Pushing i past the end stops at the first matrix row with this
								// question id.
								i=MAD.length + 1;
							}
						}
					}

					if(reportQuestionAnswersDetail[j].typeofquestionid.equals("4"))
					{
						reportQuestionAnswersDetail[j].answer = getfillintheblank(reportQuestionAnswersDetail[j]);
					}
				}
			}
		}
		// A page merged again when the matrix arrives second replaces its rows instead of
		// adding them twice.
		arrayList.removeAll(Arrays.asList(reportQuestionAnswersDetail));
		arrayList.addAll(Arrays.asList(reportQuestionAnswersDetail));

		// An empty page leaves loading false, so scrolling requests no more pages once the server
		// runs out.
		if(reportQuestionAnswersDetail != null && reportQuestionAnswersDetail.length > 0) {
			loading = true;
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onAttach(Activity activity) {
		// The cast throws ClassCastException if the host is not MainActivity; onCreateView needs
		// this reference for the dialog and adapter.
		mainActivity = (MainActivity) activity;
		super.onAttach(activity);
	}

	@Override
	public void onDetach() {
		super.onDetach();

	}


	/**
	 * Flattens the twelve answer columns into one comma-separated string, prefixing each value
	 * with its column number. Blank columns are skipped, empty pieces between commas are dropped,
	 * and pieces are not trimmed. Example: answer1 "a,b", answer2 "", answer3 "c," gives
	 * "1-a,1-b,3-c"; all columns blank gives an empty string.
	 */
	public String getmatrixanswer(Matrixanswers mat)
	{
		StringBuffer sb = new StringBuffer();
		List<String> listarray = new ArrayList<String>();

		if (!mat.answer1.trim().equals("")) {
			String[] ans = mat.answer1.split(",");
			for(int i = 0; i < ans.length; i++) {
				if(!ans[i].equals("")) {
					listarray.add("1-" + ans[i]);
				}
			}
		}
		if (!mat.answer2.trim().equals("")) {
			String[] ans = mat.answer2.split(",");
			for(int i = 0; i < ans.length; i++) {
				if(!ans[i].equals("")) {
					listarray.add("2-" + ans[i]);
				}
			}
		}
		if (!mat.answer3.trim().equals("")) {
			String[] ans = mat.answer3.split(",");
			for(int i = 0; i < ans.length; i++) {
				if(!ans[i].equals("")) {
					listarray.add("3-" + ans[i]);
				}
			}
		}
		if (!mat.answer4.trim().equals("")) {
			String[] ans = mat.answer4.split(",");
			for(int i = 0; i < ans.length; i++) {
				if(!ans[i].equals("")) {
					listarray.add("4-" + ans[i]);
				}
			}
		}
		if (!mat.answer5.trim().equals("")) {
			String[] ans = mat.answer5.split(",");
			for(int i = 0; i < ans.length; i++) {
				if(!ans[i].equals("")) {
					listarray.add("5-" + ans[i]);
				}
			}
		}
		if (!mat.answer6.trim().equals("")) {
			String[] ans = mat.answer6.split(",");
			for(int i = 0; i < ans.length; i++) {
				if(!ans[i].equals("")) {
					listarray.add("6-" + ans[i]);
				}
			}
		}
		if (!mat.answer7.trim().equals("")) {
			String[] ans = mat.answer7.split(",");
			for(int i = 0; i < ans.length; i++) {
				if(!ans[i].equals("")) {
					listarray.add("7-" + ans[i]);
				}
			}
		}
		if (!mat.answer8.trim().equals("")) {
			String[] ans = mat.answer8.split(",");
			for(int i = 0; i < ans.length; i++) {
				if(!ans[i].equals("")) {
					listarray.add("8-" + ans[i]);
				}
			}
		}
		if (!mat.answer9.trim().equals("")) {
			String[] ans = mat.answer9.split(",");
			for(int i = 0; i < ans.length; i++) {
				if(!ans[i].equals("")) {
					listarray.add("9-" + ans[i]);
				}
			}
		}
		if (!mat.answer10.trim().equals("")) {
			String[] ans = mat.answer10.split(",");
			for(int i = 0; i < ans.length; i++) {
				if(!ans[i].equals("")) {
					listarray.add("10-" + ans[i]);
				}
			}
		}
		if (!mat.answer11.trim().equals("")) {
			String[] ans = mat.answer11.split(",");
			for(int i = 0; i < ans.length; i++) {
				if(!ans[i].equals("")) {
					listarray.add("11-" + ans[i]);
				}
			}
		}
		if (!mat.answer12.trim().equals("")) {
			String[] ans = mat.answer12.split(",");
			for(int i = 0; i < ans.length; i++) {
				if(!ans[i].equals("")) {
					listarray.add("12-" + ans[i]);
				}
			}
		}

		// Joins with commas, with no separator before the first entry.
		for(int j =0; j < listarray.size(); j++)
		{
			if(j==0)
			{
				sb.append(listarray.get(j));
			}
			else
			{
				sb.append(","+listarray.get(j));
			}
		}
		return sb.toString();
	}

	/**
	 * Joins the non-blank options of a question in option order, as plain text separated by
	 * commas. Each option is trimmed, stripped of HTML markup through Html.fromHtml, and trimmed
	 * again. Example: option1 "<b>cat</b>", option2 "", option3 " dog " gives "cat,dog".
	 */
	public String getfillintheblank(ReportQuestionAnswersDetail RQA)
	{
		StringBuffer sb = new StringBuffer();
		List<String> listarray = new ArrayList<String>();

		if(!RQA.option1.trim().equals(""))
		{
			listarray.add(Html.fromHtml(RQA.option1.trim()).toString().trim());

		}
		if(!RQA.option2.trim().equals(""))
		{
			listarray.add(Html.fromHtml(RQA.option2.trim()).toString().trim());
		}
		if(!RQA.option3.trim().equals(""))
		{
			listarray.add(Html.fromHtml(RQA.option3.trim()).toString().trim());
		}
		if(!RQA.option4.trim().equals(""))
		{
			listarray.add(Html.fromHtml(RQA.option4.trim()).toString().trim());
		}
		if(!RQA.option5.trim().equals(""))
		{
			listarray.add(Html.fromHtml(RQA.option5.trim()).toString().trim());
		}
		if(!RQA.option6.trim().equals(""))
		{
			listarray.add(Html.fromHtml(RQA.option6.trim()).toString().trim());
		}
		if(!RQA.option7.trim().equals(""))
		{
			listarray.add(Html.fromHtml(RQA.option7.trim()).toString().trim());
		}
		if(!RQA.option8.trim().equals(""))
		{
			listarray.add(Html.fromHtml(RQA.option8.trim()).toString().trim());
		}
		if(!RQA.option9.trim().equals(""))
		{
			listarray.add(Html.fromHtml(RQA.option9.trim()).toString().trim());
		}
		if(!RQA.option10.trim().equals(""))
		{
			listarray.add(Html.fromHtml(RQA.option10.trim()).toString().trim());
		}
		if(!RQA.option11.trim().equals(""))
		{
			listarray.add(Html.fromHtml(RQA.option11.trim()).toString().trim());
		}
		if(!RQA.option12.trim().equals(""))
		{
			listarray.add(Html.fromHtml(RQA.option12.trim()).toString().trim());
		}

		for(int j =0; j < listarray.size(); j++)
		{
			if(j==0)
			{
				sb.append(listarray.get(j));
			}
			else
			{
				sb.append(","+listarray.get(j));
			}
		}
		return sb.toString();
	}


	@Override
	public void onResume() {
		super.onResume();
		// The view must be focusable and focused to receive key events, so the back key reaches
		// the listener below.
		getView().setFocusableInTouchMode(true);
		getView().requestFocus();
		getView().setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Acts on key release only; the press returns false and passes on, while the
				// release is consumed after the fragment is removed.
				if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
					mainActivity.hideNavigation();
					mainActivity.removeCurrentFragment();
					mainActivity.shownavication = false;
					return true;
				} else {
					return false;
				}
			}
		});
	}



	/**
	 * Requests one page of the report starting at the given row offset; the listener parses,
	 * completes and appends it.
	 */
	public void getQuestionAnswerReport(final String counter)
	{
		Log.e("counterQA",counter);
		StringRequest sr = new StringRequest(Request.Method.POST, Constant.TEST_ANALYSES_QUESTION_ANSWER_URL, new Response.Listener<String>()
		{
			@Override
			public void onResponse(String response) {

				reportQuestionAnswersDetail = JSONUtils.getQuestionAnswerReport(response);
				// processflag 1 means the other request has already replied, so this reply is the
				// second: the dialog closes and the counter resets. For later pages the counter
				// just alternates between 0 and 1, and both branches append the page.
				if (processflag == 1) {
					if (progressbar != null)
						progressbar.dismiss();
					processflag = 0;
					initAdapter();
				} else {
					processflag++;
					// If the matrix has not replied yet, the page is added with parsed answers,
					// and the matrix reply runs initAdapter on it again.
					initAdapter();
				}
			}
		}, new Response.ErrorListener()
		{
			@Override
			public void onErrorResponse(VolleyError error) {

				if (processflag == 1) {
					if (progressbar != null)
						progressbar.dismiss();
					processflag = 0;
				} else {
					processflag++;
				}
				// Re-enables paging so a later scroll retries the same offset, since no rows were
				// added.
				loading = true;

			}
		})
		{
			@Override
			protected Map<String, String> getParams()
			{
				Map<String, String> params = new HashMap<String, String>();
				// Student, test and language come from Global and are read when Volley builds the
				// request body.
				params.put("testid", Global.testid);
				params.put("studentid", Global.profileDetail.id);
				params.put("languageid", Global.testlang);
				params.put("offset",counter);
				return params;
			}

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError
			{
				Map<String, String> params = new HashMap<String, String>();
				params.put("Content-Type", "application/x-www-form-urlencoded");
				return params;
			}
		};
		// Removes any cache entry stored under this URL before queuing.
		AppController.getInstance().getRequestQueue().getCache().remove(Constant.TEST_ANALYSES_QUESTION_ANSWER_URL);
		AppController.getInstance().addToRequestQueue(sr);
	}

	public void getAnswerMatrix()
	{
		StringRequest sr = new StringRequest(Request.Method.POST, Constant.TEST__ANSWER_MATRIX_URL, new Response.Listener<String>()
		{
			@Override
			public void onResponse(String response) {

				// MAD is set even when this reply arrives first, so the page reply can use it
				// later.
				MAD = JSONUtils.getmatrixanswers(response);

				if(processflag == 1)
				{
					if(progressbar != null)
						progressbar.dismiss();
					processflag = 0;
					// The page arrived first, so it is completed now using the matrix.
					initAdapter();
				}
				else {
					processflag++;
				}
			}
		}, new Response.ErrorListener()
		{
			@Override
			public void onErrorResponse(VolleyError error) {

				// An error still counts as a reply, so the dialog closes once the other request
				// has finished.
				if(processflag == 1)
				{
					if(progressbar != null)
						progressbar.dismiss();
					processflag = 0;
				}
				else {
					processflag++;
				}

			}
		})
		{
			@Override
			protected Map<String, String> getParams()
			{
				Map<String, String> params = new HashMap<String, String>();
				// The matrix is fetched once, with only the test id, and serves every later page.
				params.put("testid", Global.testid);
				return params;
			}

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError
			{
				Map<String, String> params = new HashMap<String, String>();
				params.put("Content-Type", "application/x-www-form-urlencoded");
				return params;
			}
		};
		AppController.getInstance().getRequestQueue().getCache().remove(Constant.TEST__ANSWER_MATRIX_URL);
		AppController.getInstance().addToRequestQueue(sr);
	}
}
