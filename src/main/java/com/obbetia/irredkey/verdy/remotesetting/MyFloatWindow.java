/*
 * Shows a message panel as a system alert window added directly to the WindowManager, with no
 * Activity involved. Construction runs the whole sequence: inflate info_view, wire the close
 * handlers, build the layout params in Initparams, add the view and request focus. Tapping the
 * panel, tapping its OK button, or pressing Back or Menu each call remove. The WindowManager and
 * layout params are static, so all instances share them and the most recently built one overwrites
 * them.
 */
package com.obbetia.irredkey.verdy.remotesetting;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ktqnk.jndf.R;

public class MyFloatWindow {
	private Context mcontext;
	private static WindowManager mWManager;
	private static WindowManager.LayoutParams params;
	private static int Window_Width;
	private static int Window_Height;
	private LinearLayout log_view;
	private TextView txtview;
	private String mstr_info;
	private Button btn;

	/**
	 * 初始化浮动窗口
	 * 
	 * @param context
	 * @param str_info
	 *            窗口显示的文字
	 */
	public MyFloatWindow(Context context,String str_info) {
		mcontext = context;
		mstr_info=str_info;
		createFloatView();
	}

	private void createFloatView() {
		Log.d("wwj", "createFloatView");
		log_view = (LinearLayout) LayoutInflater.from(mcontext).inflate(R.layout.info_view, null);
		log_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				System.out.println("remove wkp  wkpwk p");

				remove();
			}
		});
		
		// Back and Menu close the window, but returning false leaves the key unconsumed. The root
		// takes focus once added, so that keys reach this listener.
		log_view.setFocusableInTouchMode(true);
		log_view.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				switch (keyCode) {
				default:
					break;

				case KeyEvent.KEYCODE_BACK:
				case KeyEvent.KEYCODE_MENU:
					remove();
					break;

				}
			
				return false;
			}
		});
		
		txtview = (TextView) log_view.findViewById(R.id.textView_info);
		txtview.setText(mstr_info);

		btn = (Button) log_view.findViewById(R.id.button_ok);
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				remove();
			}
		});

		mWManager = (WindowManager) mcontext.getSystemService(Context.WINDOW_SERVICE);

		Initparams();
		mWManager.addView(log_view, params);
		log_view.requestFocus();
		Log.d("wwj", "createFloatView   end");
	}

	private void Initparams() {
		// 设置LayoutParams(全局变量）相关参数
		params = new WindowManager.LayoutParams();

		// Adding a window of this type requires the SYSTEM_ALERT_WINDOW permission.
		params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT; // 系统提示类型,重要
		params.flags =WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN|WindowManager.LayoutParams.FLAG_FULLSCREEN;
		// FLAG_DIM_BEHIND darkens everything under the panel by dimAmount, here 0.6 on a 0 to 1
		// scale. FLAG_DISMISS_KEYGUARD lets the panel show over a non-secure lock screen.
		params.flags |=WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD|WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		params.format = PixelFormat.RGBA_8888;

		params.dimAmount=0.6f;
		// 设置浮动窗口长宽
		Window_Width = (int) mcontext.getResources().getDimension(R.dimen.DIMEN_650PX);
		Window_Height = (int) mcontext.getResources().getDimension(R.dimen.DIMEN_430PX);
		params.width = Window_Width;
		params.height = Window_Height;
		// 设置窗口初始停靠位置.
		params.gravity = Gravity.CENTER;

	}

	/**
	 * Detaches log_view from the shared WindowManager, so the view must still be attached when
	 * this runs.
	 */
	public void remove() {
		mWManager.removeView(log_view);
	}
}
