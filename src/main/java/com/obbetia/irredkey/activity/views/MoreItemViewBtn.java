/*
 * A row for the "more" page that inflates its layout into itself and offers setters for an icon
 * and a title. Only the two-argument constructor, the one used when the view is declared in XML,
 * inflates the layout and looks up the child views. After the one-argument constructor both fields
 * stay null, so the setters rely on the XML path.
 */
package com.obbetia.irredkey.activity.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ktqnk.jndf.R;

/**
 * 更多标签页面的项类型
 */
public class MoreItemViewBtn extends RelativeLayout {

	private ImageView imgSkip;	//"跳转按钮"的图标控件
	private TextView tvTitle;	//"跳转按钮"的标题控件

	public MoreItemViewBtn(Context context) {
		super(context);
	}

	public MoreItemViewBtn(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		// Passing this as the root attaches the inflated children directly to this layout, which
		// is what lets findViewById below find them.
		inflater.inflate(R.layout.item_more_viewbtn, this);
		
		imgSkip = (ImageView) findViewById(R.id.more_itembtn_imgskip);
		
		tvTitle = (TextView) findViewById(R.id.more_itembtn_title);
	}
	
	/**
	 * 设置"跳转按钮"的图标
	 * @param resource
	 */
	public void setSkipImageResource(int resource) {
		imgSkip.setImageResource(resource);
	}
	
	/**
	 * 设置"跳转按钮"的标题
	 * @param str
	 */
	public void setTitleText(String str) {
		tvTitle.setText(str);
	}
}
