/*
 * Shows an about screen with two descriptive text blocks and the app version. onCreate sets screen
 * orientation through MyApplication and writes the version name from GetPhoneInformation with a V
 * prefix. It sizes both text views from a dimension resource and enlarges parts of each about
 * string with AbsoluteSizeSpan. Last, initActionBar builds the title bar and its back button.
 */
package com.obbetia.irredkey.activity.more;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ktqnk.jndf.R;
import com.obbetia.irredkey.activity.MoreBaseActivity;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.verdy.remotesetting.GetPhoneInformation;

public class MoreIntroduction extends MoreBaseActivity
{
	private TextView tvTitle;
	private ImageButton btnLeft;
	private ImageButton btnRight;
	private RelativeLayout actionbar;
	private TextView txtview_about1;
	private TextView txtview_about2;
	private TextView txtview_versions;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_introduction);
		MyApplication.setLogScreenOrientation(MoreIntroduction.this);
		txtview_about1= (TextView) findViewById(R.id.textView_about1);
		txtview_about2=(TextView)findViewById(R.id.textView_about2);
		txtview_versions=(TextView)findViewById(R.id.textView_versions);
		
		// A version name of 2.1, for example, is displayed as V2.1.
		txtview_versions.setText("V"+ GetPhoneInformation.getAppVersionName(this.getApplicationContext()));
		
		// Each size is the pixel value from getDimension divided by display density. For example,
		// 90px at density 3.0 gives 30, which setTextSize applies in its default scaled-pixel
		// unit.
		DisplayMetrics dm=getResources().getDisplayMetrics();
		txtview_about1.setTextSize((int) (this.getResources()
				.getDimension(R.dimen.DIMEN_60PX) / dm.density));
		txtview_about2.setTextSize((int) (this.getResources()
				.getDimension(R.dimen.DIMEN_60PX) / dm.density));
		// Debug log of the DIMEN_50PX size only; it does not change either view.
		Log.d("wwjs", ">>> size == "+((int) this.getResources()
				.getDimension(R.dimen.DIMEN_50PX) / dm.density));
		String str1=getResources().getString(R.string.str_app_about1);
		SpannableString ss1=new SpannableString(str1);
		// Characters 11 to 14 and 16 to 19 of the first about string get a larger absolute size.
		// The true flag makes that size read as device-independent pixels. The string must be at
		// least 20 characters long or setSpan throws IndexOutOfBoundsException.
		ss1.setSpan(new AbsoluteSizeSpan((int) (getApplicationContext().getResources()
				.getDimension(R.dimen.DIMEN_75PX) / dm.density),true), 11, 15,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss1.setSpan(new AbsoluteSizeSpan((int) (getApplicationContext().getResources()
				.getDimension(R.dimen.DIMEN_75PX) / dm.density),true), 16, 20,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		txtview_about1.setText(ss1);
		String str2=getResources().getString(R.string.str_app_about2);
		SpannableString ss2=new SpannableString(str2);
		// Only the first four characters of the second string are enlarged, using the same size
		// rule as above.
		ss2.setSpan(new AbsoluteSizeSpan((int) (getApplicationContext().getResources()
				.getDimension(R.dimen.DIMEN_75PX) / dm.density),true), 0, 4,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		txtview_about2.setText(ss2);

		// Title bar setup runs after the text views are filled; it does not read them.
		initActionBar();
	}

	private void initActionBar()
	{
		// The bar is looked up by title_layout and given full width and a height from DIMEN_200PX,
		// in pixels.
		actionbar = (RelativeLayout) findViewById(R.id.title_layout);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				(int) getResources().getDimension(R.dimen.DIMEN_200PX));
		actionbar.setLayoutParams(params);
		tvTitle = (TextView) findViewById(R.id.title_tv_title);
		btnLeft = (ImageButton) findViewById(R.id.title_btn_left);
		btnRight = (ImageButton) findViewById(R.id.title_btn_right);
		tvTitle.setText(getString(R.string.str_more_introduction));
		btnLeft.setVisibility(View.VISIBLE);
		btnRight.setVisibility(View.GONE);
		btnLeft.setBackgroundResource(R.drawable.title_backbtn);
		btnLeft.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Back closes this screen.
				finish();
			}
		});
		
	}

}
