package com.obbetia.irredkey.activity.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ktqnk.jndf.R;

/**
 * On/off slide switch: a tap flips it and tells the listener the new state.
 */
public class WiperSwitch extends View implements View.OnClickListener {

	private boolean nowChoose = false;
	private OnChangedListener listener;

	public WiperSwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundResource(R.drawable.switch_off);
		setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		setChecked(!nowChoose);
		if (listener != null) {
			listener.OnChanged(this, nowChoose);
		}
	}

	public void setOnChangedListener(OnChangedListener listener) {
		this.listener = listener;
	}

	/**
	 * Sets the state without telling the listener.
	 */
	public void setChecked(boolean checked) {
		nowChoose = checked;
		setBackgroundResource(checked ? R.drawable.switch_on : R.drawable.switch_off);
	}

	public interface OnChangedListener {
		void OnChanged(WiperSwitch wiperSwitch, boolean checkState);
	}
}
