/*
 * An entry with an icon, a title and an info text, built by inflating its layout into itself in
 * the two-argument constructor. The setters change the text, size and color of the title and info
 * views separately. The one-argument constructor leaves all child fields null, so the setters need
 * the view to be created from XML.
 */
package com.obbetia.irredkey.activity.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ktqnk.jndf.R;

/**
 * 个人中心显示信息的条目
 */
public class MyInfoItemView extends LinearLayout{

	private ImageView imgview_enter;			//进入的图标
	private TextView txtview_title;				//标题
	private TextView txtview_info;				//信息
	
	public MyInfoItemView(Context context) {
		super(context);
	}

	public MyInfoItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.myinfoitemview, this);
		
		imgview_enter = (ImageView) findViewById(R.id.imageView_enter);
		txtview_title = (TextView) findViewById(R.id.textView_title);
		txtview_info = (TextView) findViewById(R.id.textView_info);
		
		setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
	}
	
	/**
	 * 设置标题文字信息
	 * @param title
	 * 				<br/>标题
	 */
	public void setTitleText(String title) {
		txtview_title.setText(title);
	}
	
	/**
	 * 设置信息文字信息
	 * @param info
	 * 				<br/>信息
	 */
	public void setInfoText(String info) {
		txtview_info.setText(info);
	}
	
	/**
	 * TextView.setTextSize(float) reads the value in scaled pixels (sp), so the same number looks
	 * larger when the user's font scale is larger.
	 */
	public void setTitleTextSize(float fontsize) {
		txtview_title.setTextSize(fontsize);
	}
	
	public void setInfoSize(float fontsize) {
		txtview_info.setTextSize(fontsize);
	}
	
	/**
	 * Expects a resolved ARGB color value, not a color resource id, because
	 * TextView.setTextColor(int) uses the int as the color itself.
	 */
	public void setTitleTextColor(int colorid) {
		txtview_title.setTextColor(colorid);
	}
	
	public void setInfoTextColor(int colorid) {
		txtview_info.setTextColor(colorid);
	}
}
