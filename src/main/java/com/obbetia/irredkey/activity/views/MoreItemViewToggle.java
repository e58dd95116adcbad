/*
 * A row with a title and a WiperSwitch that forwards each switch change to a ToggleViewCallback.
 * The two-argument constructor inflates the layout and registers the change listener. setAdapter
 * must supply the callback before the user can flip the switch, because the listener calls
 * mCallback directly. setSwitchChecked sets the switch state from code.
 */
package com.obbetia.irredkey.activity.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ktqnk.jndf.R;

public class MoreItemViewToggle extends RelativeLayout {

	private WiperSwitch switcher;
	private TextView tvTitle;

	public MoreItemViewToggle(Context context) {
		super(context);
	}

	public MoreItemViewToggle(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		inflater.inflate(R.layout.item_more_viewtoggle, this);
		
		tvTitle = (TextView) findViewById(R.id.more_itemtoggle_title);
		
		switcher = (WiperSwitch) findViewById(R.id.more_itemtoggle_switch);
		switcher.setOnChangedListener(new WiperSwitch.OnChangedListener()
		{
			@Override
			public void OnChanged(WiperSwitch wiperSwitch, boolean checkState)
			{
				mCallback.toggleChecked(checkState);
			}
		});
	}
	
	/**
	 * Set only through setAdapter; holds the single receiver of switch changes and is replaced by
	 * each later call.
	 */
	private ToggleViewCallback mCallback;
	
	public interface ToggleViewCallback
	{
		void toggleChecked(boolean checkState);
	}
	
	public void setAdapter(ToggleViewCallback callback)
	{
		mCallback = callback;
	}
	
	public void setTitleText(String str) {
		tvTitle.setText(str);
	}
	
	/**
	 * 设置开关按钮是否被选中
	 * @param checkState
	 * 		<br/>是否被选中
	 */
	public void setSwitchChecked(boolean checkState)
	{
		switcher.setChecked(checkState);
	}
}
