/*
 * Shows a help panel in a popup window over an activity and animates its rows when tapped.
 * getInstance hands out one shared instance per context; the constructor inflates the layout and
 * wires every listener once, so later show and hide calls reuse the same views. show and hide both
 * check the isShowing flag, so repeated calls do nothing. Tapping the title or any of the twelve
 * help texts flips twelve row layouts about the X axis at the same time, each by a larger angle
 * and back.
 */
package com.torteren.help;

import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvenia.framenttest.R;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 *	指令帮助
 */
public class InstructionHelp implements View.OnClickListener {

	private Context mContext;
	private WindowManager windowManager;
	private Display display;
	/**
	 * Shared instance, replaced by getInstance whenever a different context is passed.
	 */
	private static InstructionHelp mInstructionhelp=null;
	/**
	 * Length in milliseconds of every row flip animation.
	 */
	final int duration = 2000;

	private PopupWindow popupWindow = null;
	private View popupWindow_view = null;
	/**
	 * Changed only by show and hide, so it matches the popup as long as the popup is closed
	 * through hide.
	 */
	private boolean isShowing = false;
	
	private ImageView mImageView_help_delete = null;
	private LinearLayout mLinearLayout_help_title = null;
	private TextView mTextView_help11 = null;
	private TextView mTextView_help12 = null;
	private TextView mTextView_help13 = null;
	private TextView mTextView_help21 = null;
	private TextView mTextView_help22 = null;
	private TextView mTextView_help23 = null;
	private TextView mTextView_help31 = null;
	private TextView mTextView_help32 = null;
	private TextView mTextView_help33 = null;
	private TextView mTextView_help41 = null;
	private TextView mTextView_help42 = null;
	private TextView mTextView_help43 = null;
	
	/**
	 * Casts the context to Activity for the window manager and the inflater, so a context that is
	 * not an Activity throws ClassCastException here.
	 */
	InstructionHelp(Context mContext){
		this.mContext = mContext;
		windowManager = ((Activity) (mContext)).getWindowManager();
		display =windowManager.getDefaultDisplay();
		init();
	}
	
	/**
	 * The instance is built again when a different context is passed, e.g. the activity recreated
	 * on rotation, so the popup always belongs to the latest activity.
	 */
	public static InstructionHelp getInstance(Context context){
		// Compares contexts by reference, so only the very same Context object gets the existing
		// instance back.
		if(mInstructionhelp == null || mInstructionhelp.mContext != context){
			mInstructionhelp = new InstructionHelp(context);
			return mInstructionhelp;
		}
		return mInstructionhelp;
	}
	
	private void init(){
		popupWindow_view = ((Activity) (mContext)).getLayoutInflater().inflate(R.layout.dialog_help, null, false);
		// Width is 80% of the display width, for example 576 px on a 720 px wide screen; the
		// height follows the content.
		popupWindow = new PopupWindow(popupWindow_view, (int) (display.getWidth() * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
		// A non-focusable popup leaves key input and focus with the activity window beneath it.
		popupWindow.setFocusable(false);//要为false
		popupWindow.setTouchable(true);
		// Touches outside do not close the popup, so closing goes through hide and isShowing stays
		// in step.
		popupWindow.setOutsideTouchable(false);
		popupWindow.setAnimationStyle(R.style.popwin_anim_style);
		
		//点击删除按钮
		mImageView_help_delete = (ImageView) popupWindow_view.findViewById(R.id.help_delete);
		// The delete icon closes through hide so that isShowing is reset as well.
		mImageView_help_delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				hide();
			}
		});
		
		mLinearLayout_help_title = (LinearLayout) popupWindow_view.findViewById(R.id.help_title);
		// The title and each help text share this class's onClick, which starts the flip
		// animation.
		mLinearLayout_help_title.setOnClickListener(this);
		mTextView_help11 = (TextView) popupWindow_view.findViewById(R.id.help11);
		mTextView_help11.setOnClickListener(this);
		mTextView_help12 = (TextView) popupWindow_view.findViewById(R.id.help12);
		mTextView_help12.setOnClickListener(this);
		mTextView_help13 = (TextView) popupWindow_view.findViewById(R.id.help13);
		mTextView_help13.setOnClickListener(this);
		mTextView_help21 = (TextView) popupWindow_view.findViewById(R.id.help21);
		mTextView_help21.setOnClickListener(this);
		mTextView_help22 = (TextView) popupWindow_view.findViewById(R.id.help22);
		mTextView_help22.setOnClickListener(this);
		mTextView_help23 = (TextView) popupWindow_view.findViewById(R.id.help23);
		mTextView_help23.setOnClickListener(this);
		mTextView_help31 = (TextView) popupWindow_view.findViewById(R.id.help31);
		mTextView_help31.setOnClickListener(this);
		mTextView_help32 = (TextView) popupWindow_view.findViewById(R.id.help32);
		mTextView_help32.setOnClickListener(this);
		mTextView_help33 = (TextView) popupWindow_view.findViewById(R.id.help33);
		mTextView_help33.setOnClickListener(this);
		mTextView_help41 = (TextView) popupWindow_view.findViewById(R.id.help41);
		mTextView_help41.setOnClickListener(this);
		mTextView_help42 = (TextView) popupWindow_view.findViewById(R.id.help42);
		mTextView_help42.setOnClickListener(this);
		mTextView_help43 = (TextView) popupWindow_view.findViewById(R.id.help43);
		mTextView_help43.setOnClickListener(this);
	}
	
	public boolean isShowing()
	{
		return  isShowing;
	}
	
	/**
	 * Does nothing when already showing, so a second call cannot open another popup; view only
	 * supplies the window the popup attaches to, and gravity, x and y place it.
	 */
	public void show(View view,int gravity,int x,int y){
    	if(!isShowing)
    	{
    		popupWindow.showAtLocation(view, gravity, x, y);
    		isShowing = true;
    	}
	}
	
    /**
     * Dismisses only after show has opened the popup; otherwise the call does nothing.
     */
    public void hide(){
    	if(isShowing)
    	{
    		popupWindow.dismiss();
    		isShowing = false;
    	}
    }

	@Override
	public void onClick(View v) {
		// Any of the thirteen wired views starts the same animation; clicks from any other id are
		// ignored.
		if(v.getId() == R.id.help_title
			|| v.getId() == R.id.help11
			|| v.getId() == R.id.help12
			|| v.getId() == R.id.help13
			|| v.getId() == R.id.help21
			|| v.getId() == R.id.help22
			|| v.getId() == R.id.help23
			|| v.getId() == R.id.help31
			|| v.getId() == R.id.help32
			|| v.getId() == R.id.help33
			|| v.getId() == R.id.help41
			|| v.getId() == R.id.help42
			|| v.getId() == R.id.help43)
		{
			//旋转的LinearLayout
			LinearLayout ll_11 = (LinearLayout) popupWindow_view.findViewById(R.id.ll_help11);
			LinearLayout ll_12 = (LinearLayout) popupWindow_view.findViewById(R.id.ll_help12);
			LinearLayout ll_13 = (LinearLayout) popupWindow_view.findViewById(R.id.ll_help13);
			LinearLayout ll_21 = (LinearLayout) popupWindow_view.findViewById(R.id.ll_help21);
			LinearLayout ll_22 = (LinearLayout) popupWindow_view.findViewById(R.id.ll_help22);
			LinearLayout ll_23 = (LinearLayout) popupWindow_view.findViewById(R.id.ll_help23);
			LinearLayout ll_31 = (LinearLayout) popupWindow_view.findViewById(R.id.ll_help31);
			LinearLayout ll_32 = (LinearLayout) popupWindow_view.findViewById(R.id.ll_help32);
			LinearLayout ll_33 = (LinearLayout) popupWindow_view.findViewById(R.id.ll_help33);
			LinearLayout ll_41 = (LinearLayout) popupWindow_view.findViewById(R.id.ll_help41);
			LinearLayout ll_42 = (LinearLayout) popupWindow_view.findViewById(R.id.ll_help42);
			LinearLayout ll_43 = (LinearLayout) popupWindow_view.findViewById(R.id.ll_help43);
			
			// Each row turns from 0 to its peak angle and back within duration; the peaks rise by
			// 90 degrees per row, from 90 for the first row to 1080 for the twelfth, so later rows
			// spin faster. For example, ll_13 peaks at 270 degrees around the middle of the 2000
			// ms, while ll_43 makes three full turns each way.
			ObjectAnimator.ofFloat(ll_11, "rotationX", 0.0F, 90.0F,0.0F).setDuration(duration).start();
			ObjectAnimator.ofFloat(ll_12, "rotationX", 0.0F, 180.0F,0.0F).setDuration(duration).start();
			ObjectAnimator.ofFloat(ll_13, "rotationX", 0.0F, 270.0F,0.0F).setDuration(duration).start();
			ObjectAnimator.ofFloat(ll_21, "rotationX", 0.0F, 360.0F,0.0F).setDuration(duration).start();
			ObjectAnimator.ofFloat(ll_22, "rotationX", 0.0F, 450.0F,0.0F).setDuration(duration).start();
			ObjectAnimator.ofFloat(ll_23, "rotationX", 0.0F, 540.0F,0.0F).setDuration(duration).start();
			ObjectAnimator.ofFloat(ll_31, "rotationX", 0.0F, 630.0F,0.0F).setDuration(duration).start();
			ObjectAnimator.ofFloat(ll_32, "rotationX", 0.0F, 720.0F,0.0F).setDuration(duration).start();
			ObjectAnimator.ofFloat(ll_33, "rotationX", 0.0F, 810.0F,0.0F).setDuration(duration).start();
			ObjectAnimator.ofFloat(ll_41, "rotationX", 0.0F, 900.0F,0.0F).setDuration(duration).start();
			ObjectAnimator.ofFloat(ll_42, "rotationX", 0.0F, 990.0F,0.0F).setDuration(duration).start();
			ObjectAnimator.ofFloat(ll_43, "rotationX", 0.0F, 1080.0F,0.0F).setDuration(duration).start();
		}
	}
	

}
