/*
 * Base for a two-button confirmation dialog. The themed constructor inflates dialog_view and binds
 * its title, scrollable info text, Yes and No buttons and button row. The public setters then
 * change the text, size, color, visibility and layout of those views. Clicks on either button come
 * back through onClick, which routes them to the abstract Yesclick and Noclick that each subclass
 * supplies. Window width and transparency are set separately through setdialog.
 */
package com.obbetia.irredkey.verdy.remotesetting;

import android.app.Dialog;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ktqnk.jndf.R;

public  abstract class MyDialog extends Dialog implements View.OnClickListener{
	private TextView txtview_title;
	private TextView txtview_info;
	private Button btn_yes;
	private Button btn_no;
	private Context context;
	private LinearLayout ll_button;

	/**
	 * This constructor does not call initview, so the view fields stay null. The setters and
	 * button callbacks rely on the themed constructor having run.
	 */
	public MyDialog(Context context) {
		super(context);
		this.context = context;
	}

	public MyDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		initview();
	}
	private void initview()
	{
		setContentView(R.layout.dialog_view);
		txtview_title=(TextView)findViewById(R.id.textView_title);
		txtview_info=(TextView)findViewById(R.id.textView_info);
		// Lets long info text scroll inside the view instead of being cut off at its height.
		txtview_info.setMovementMethod(ScrollingMovementMethod.getInstance());
		btn_yes=(Button)findViewById(R.id.button_yes);
		btn_no=(Button)findViewById(R.id.button_no);
		// The dialog itself listens to both buttons, so onClick must tell them apart by view id.
		btn_yes.setOnClickListener(this);
		btn_no.setOnClickListener(this);
		ll_button=(LinearLayout)findViewById(R.id.linearlayout_button);
	}
	public void setdialog(int width,float alpha)
	{
		// Keeps the dialog centered, uses the given pixel width with height wrapping content, and
		// applies alpha to the whole window. An alpha of 1.0 is opaque and 0.0 is invisible.
		Window dialogWindow = this.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		lp.width = width; // 宽度
		lp.height  = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
		lp.alpha = alpha ; // 透明度
		dialogWindow.setAttributes(lp);
	}
	public void setTitleText(String text)
	{
		txtview_title.setText(text);
	}
	public void setInfoText(String text)
	{
		txtview_info.setText(text);
	}
	public void setTitleSize(float size)
	{
		txtview_title.setTextSize(size);
	}
	public void setInfoSize(float size)
	{
		txtview_info.setTextSize(size);
	}
	public void setBtnYesSize(float size)
	{
		btn_yes.setTextSize(size);
	}
	public void setBtnNoSize(float size)
	{
		btn_no.setTextSize(size);
	}
	public void setLLButton(int width ,int height,int left ,int top,int right ,int bottom)
	{
		// Replaces the button row's layout params outright, so any weight or layout gravity set on
		// the row is reset. The margins are in pixels.
		LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(width, height);
		lp.setMargins(left,top, right, bottom);
		ll_button.setLayoutParams(lp);
	}
	public void setTitleVisible(int visibility)
	{
		txtview_title.setVisibility(visibility);
	}
	public void setInfoVisible(int visibility)
	{
		txtview_info.setVisibility(visibility);
	}
	public void setBtnYesVisible(int visibility)
	{
		btn_yes.setVisibility(visibility);
	}
	public void setBtnNoVisible(int visibility)
	{
		btn_no.setVisibility(visibility);
	}
	public void setTitleColor(int color)
	{
		txtview_title.setTextColor(color);
	}
	public void setInfoColor(int color)
	{
		txtview_info.setTextColor(color);
	}
	public void setBtnYesColor(int color)
	{
		btn_yes.setTextColor(color);
	}
	public void setBtnNoColor(int color)
	{
		btn_no.setTextColor(color);
	}
	@Override
	public void onClick(View v) {
		// Ids other than the two buttons fall through with no action.
		switch(v.getId())
		{
		case R.id.button_yes:
			Yesclick();
			break;
		case R.id.button_no:
			Noclick();
			break;
		}
	}
	abstract public  void Yesclick();

	abstract public  void Noclick();
}
