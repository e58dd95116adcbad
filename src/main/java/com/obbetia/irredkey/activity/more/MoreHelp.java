/*
 * Shows a help screen with a title bar and a list of ten question and answer pairs. onCreate
 * inflates the layout and sets up the title bar. It then fills two parallel lists from string
 * resources in the same order and hands both to HelpListViewAdapter, which binds them to the
 * ListView. The back button closes the activity through finish.
 */
package com.obbetia.irredkey.activity.more;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ktqnk.jndf.R;
import com.obbetia.irredkey.activity.MoreBaseActivity;
import com.obbetia.irredkey.verdy.remotesetting.HelpListViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class MoreHelp extends MoreBaseActivity
{
	private TextView tvTitle;
	private ImageButton btnLeft;
	private ImageButton btnRight;
	private RelativeLayout actionbar;
	private static int QuestionNumber=9;
	private List<String> list_question;
	private List<String> list_answer;
	private ListView listview;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_help);
		initActionBar();
		listview=(ListView) findViewById(R.id.listView_help);
		// Questions and answers are kept as two parallel lists: entry i of list_question pairs
		// with entry i of list_answer. Adding or removing a string in one list needs the matching
		// change in the other.
		list_question=new ArrayList<String>();
		list_answer=new ArrayList<String>();
		list_question.add(getResources().getString(R.string.str_question_1));
		list_question.add(getResources().getString(R.string.str_question_2));
		list_question.add(getResources().getString(R.string.str_question_3));
		list_question.add(getResources().getString(R.string.str_question_4));
		list_question.add(getResources().getString(R.string.str_question_5));
		list_question.add(getResources().getString(R.string.str_question_6));
		list_question.add(getResources().getString(R.string.str_question_7));
		list_question.add(getResources().getString(R.string.str_question_8));
		list_question.add(getResources().getString(R.string.str_question_9));
		list_question.add(getResources().getString(R.string.str_question_10));
		list_answer.add(getResources().getString(R.string.str_answer_1));
		list_answer.add(getResources().getString(R.string.str_answer_2));
		list_answer.add(getResources().getString(R.string.str_answer_3));
		list_answer.add(getResources().getString(R.string.str_answer_4));
		list_answer.add(getResources().getString(R.string.str_answer_5));
		list_answer.add(getResources().getString(R.string.str_answer_6));
		list_answer.add(getResources().getString(R.string.str_answer_7));
		list_answer.add(getResources().getString(R.string.str_answer_8));
		list_answer.add(getResources().getString(R.string.str_answer_9));
		list_answer.add(getResources().getString(R.string.str_answer_10));
		// The adapter is built only after both lists are filled, so the ListView shows all ten
		// pairs from the first layout pass.
		HelpListViewAdapter listadapter=new HelpListViewAdapter(MoreHelp.this, list_question, list_answer);
		listview.setAdapter(listadapter);
	}

	private void initActionBar()
	{
		// The bar is given full width and a height from DIMEN_200PX. getDimension converts that
		// resource to pixels, and the int cast drops any fraction. The params are built for a
		// LinearLayout parent.
		actionbar = (RelativeLayout) findViewById(R.id.fragment_title);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				(int) getResources().getDimension(R.dimen.DIMEN_200PX));
		actionbar.setLayoutParams(params);
		tvTitle = (TextView) findViewById(R.id.title_tv_title);
		btnLeft = (ImageButton) findViewById(R.id.title_btn_left);
		btnRight = (ImageButton) findViewById(R.id.title_btn_right);
		tvTitle.setText(getString(R.string.str_more_help_document));
		// Only the left button is shown. The right one is set to GONE, so it takes no space in the
		// title bar.
		btnLeft.setVisibility(View.VISIBLE);
		btnRight.setVisibility(View.GONE);
		btnLeft.setBackgroundResource(R.drawable.title_backbtn);
		btnLeft.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Closing the activity returns to whichever screen started it.
				finish();
			}
		});
	}

	/**
	 * Overrides finish without adding behaviour; it simply delegates to the Activity
	 * implementation.
	 */
	@Override
	public void finish()
	{
		super.finish();
	}
}
