/*
 * Lets the user share text from a field on the screen through the system share chooser. onCreate
 * builds the title bar, sets orientation via MyApplication, then wires the commit button. A click
 * logs the current text and calls shareAction, which wraps the text in an ACTION_SEND intent.
 */
package com.obbetia.irredkey.activity.more;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ktqnk.jndf.R;
import com.obbetia.irredkey.activity.MoreBaseActivity;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.constant.L;

public class MoreShare extends MoreBaseActivity
{
	private TextView tvTitle;
	private ImageButton btnLeft;
	private ImageButton btnRight;
	private RelativeLayout actionbar;

	private TextView tvContent;
	private Button btnCommit;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_share);
		initActionBar();
		MyApplication.setLogScreenOrientation(MoreShare.this);
		initViews();
	}

	private void initViews()
	{
		tvContent = (TextView) findViewById(R.id.more_share_etContent);

		btnCommit = (Button) findViewById(R.id.more_share_commit);
		btnCommit.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The log reads the field before sharing, so it shows exactly the text that will
				// be sent.
				Log.e("btnCommit", "share-->Commit!!-->" + tvContent.getText());
				shareAction();
			}
		});

	}

	private void initActionBar()
	{
		actionbar = (RelativeLayout) findViewById(R.id.title_layout);
		// Height comes from L.getContextActionBarHeight for this activity instead of a dimension
		// resource.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				L.getContextActionBarHeight(this));
		actionbar.setLayoutParams(params);
		tvTitle = (TextView) findViewById(R.id.title_tv_title);
		btnLeft = (ImageButton) findViewById(R.id.title_btn_left);
		btnRight = (ImageButton) findViewById(R.id.title_btn_right);
		tvTitle.setText(getString(R.string.str_more_share));
		btnLeft.setVisibility(View.VISIBLE);
		btnRight.setVisibility(View.GONE);
		// No background drawable is set on the back button here, so it keeps whatever the layout
		// gives it.
		btnLeft.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
	}

	private void shareAction()
	{
		// The text is read at click time, so whatever is in the field then is what gets shared; an
		// empty field shares an empty string.
		String content = tvContent.getText().toString();
		Intent it = new Intent();
		it.setAction(Intent.ACTION_SEND);
		it.setType("text/plain");
		it.putExtra(Intent.EXTRA_TEXT, content);
		// createChooser makes the system show an app picker titled 分享 on each share instead of
		// going straight to a default app.
		Intent sender = Intent.createChooser(it, "分享");
		startActivity(sender);
	}
}
