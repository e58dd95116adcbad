/*
 * A row holding a version text and a title, filled by inflating its layout into itself. Only the
 * two-argument constructor does this, so both setters rely on the view being created from XML.
 */
package com.obbetia.irredkey.activity.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ktqnk.jndf.R;

/**
 * 更新图标的项类型
 */
public class MoreItemViewBtnUpdate extends RelativeLayout {

	private TextView tvVersion;	//版本号码控件
	private TextView tvTitle;	//标题控件

	public MoreItemViewBtnUpdate(Context context) {
		super(context);
	}

	public MoreItemViewBtnUpdate(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		inflater.inflate(R.layout.item_more_viewbtnupdate, this);
		
		// Each lookup searches only this view's own freshly inflated children, so sharing the
		// title id with another row layout does not mix them up.
		tvVersion = (TextView) findViewById(R.id.more_itembtn_version);
		
		tvTitle = (TextView) findViewById(R.id.more_itembtn_title);
	}
	
	public void setVersion(String str) {
		tvVersion.setText(str);
	}
	
	public void setTitleText(String str) {
		tvTitle.setText(str);
	}
	
	
}
