/*
 * Runs a push-to-talk voice assistant screen. Holding the sound button broadcasts "open" and
 * "close" commands to a voice service. MessageHandler receives Messages whose "keyword" extra
 * holds text, and adds styled chat lines to a scrolling LinearLayout. On creation the fragment
 * starts the VoiceDoctor service, builds its views in init and initPathBtn, and replays the
 * conversation history that onPause saved as a "/"-separated string in shared preferences. Static
 * fields (mMsgHandler, mContext, sv, mainlayout) let other code reach the handler and context. The
 * handler can also fly a rocket along a path and swap a FlakeView of falling icons.
 */
package com.torteren.voicedoctor;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.text.format.DateFormat;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvenia.framenttest.R;
import com.iflytek.tts.TtsService.VdNetTTS;
import com.quaritra.iot.api.simple.BaseApplication;
import com.quaritra.iot.api.simple.ManagerSyncSelectInf;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.nineoldandroids.view.animation.AnimatorProxy;
import com.torteren.anim_snow.FlakeView;
import com.torteren.defines.VdHandleMsgMeanDef;
import com.torteren.help.InstructionHelp;
import com.torteren.net.VdNetServer;
import com.torteren.pathbtn.composerLayout;
import com.torteren.pathrocket.AnimatorPath;
import com.torteren.pathrocket.PathEvaluator;
import com.torteren.pathrocket.PathPoint;
import com.torteren.tools.DiyDialog;
import com.torteren.tools.FloatView;
import com.torteren.tools.LoadingViewProxy;
import com.torteren.tools.SharedPreferencesUtils;
import com.torteren.tools.SinaWeatherApi;

import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VoiceDoctorFragment extends Fragment implements View.OnTouchListener {

	/**
	 * Static so other code can post to it without a fragment reference; onActivityCreated and init
	 * each replace it, so the most recent instance receives messages.
	 */
	public static MessageHandler mMsgHandler = null;

	private View view = null;
	public Looper looper = null;

	private final Timer timer = new Timer();
	private SinaWeatherApi mSinaweatherApi = null;

	private DiyDialog dialogInfo = null;

	private LinearLayout chatLayout;
	private static Context mContext;
	private static ScrollView sv;
	public static WindowManager wm;
	public static WindowManager.LayoutParams wmlp;
	public static FloatView floatView;
	/**
	 * createFloatView sets this true while it adds the overlay and resets it to false after
	 * removing it, so it is false after every call returns.
	 */
	public static boolean flag_float_window = false; // 浮动窗口是否已经启动，true－是
	private TimerTask task;
	private ImageButton sound_imgbtn;
	private ImageView sound_light;
	private Drawable bg;
	private static RelativeLayout mainlayout;
	public RelativeLayout container;
	private Vibrator vibrator = null;
	public FlakeView flakeView = null;
	private int flakeView_num = 0;
	public boolean flakeView_running = false;

	/**
	 * Read only by onDestroyView, which just logs when it is true.
	 */
	private boolean flag_close_voice_service = true; // true－关闭对讲服务

	/**
	 * True once the delayed press task has sent "open"; the next ACTION_UP reads it to decide
	 * whether to show the progress bar, then clears it.
	 */
	private boolean soundBtn_state_running = false;
	/**
	 * Set false on each press, and set true when the press task fires or the button is released;
	 * both writes happen while holding the fragment's lock.
	 */
	private boolean soundBtn_cancel = false;
	private TimerTask mTimerTask;
	/**
	 * Runs the 400 ms press-delay tasks on its own background thread; onDestroy cancels it, and
	 * after that Timer.schedule throws IllegalStateException.
	 */
	private Timer mTimer = new Timer();

	private ImageView mRocket = null;
	/**
	 * Drives setButtonLoc through the "buttonLoc" property name across the points of path.
	 */
	private ObjectAnimator anim = null;
	private AnimatorPath path = null;
	private AnimatorProxy mButtonProxy;

	private Animator.AnimatorListener mAnimatorlistener = new Animator.AnimatorListener() {
		@Override
		public void onAnimationStart(Animator animation) {
			Log.e("fcy", "onAnimationStart");
		}

		@Override
		public void onAnimationEnd(Animator animation) {
			Log.e("fcy", "onAnimationEnd");
		}

		@Override
		public void onAnimationCancel(Animator animation) {
			Log.e("fcy", "onAnimationCancel");
		}

		@Override
		public void onAnimationRepeat(Animator animation) {
			Log.e("fcy", "onAnimationRepeat");
		}
	};

	/**
	 * Maps a scene name to a drawable resource id, stored as a boxed Integer and unboxed by the
	 * DOWN_RAIN_ANIMATION case.
	 */
	public static Map<String, Object> downRainAnimation_map;

	private ManagerSyncSelectInf manager = null;

	/**
	 * History in the form "User:text/Doctor:text/", appended by setSendMsg and persisted by
	 * onPause. Text that itself contains "/" is cut into separate entries when it is replayed, and
	 * pieces without a prefix are skipped.
	 */
	private String saveUserAndVoiceDoctorSentence = "";
	/**
	 * Upper bound on how many trailing history entries onActivityCreated replays.
	 */
	private int saveSentenceNum = 6; // 默认保留的对话数量

	/**
	 * Returns the activity stored by the latest onCreateView; it is null until the first
	 * onCreateView.
	 */
	public static Context getContext() {
		return mContext;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.voicedoctorfragment, container, false);
		// Stored statically so the handler, the touch task and static callers can use it. The sync
		// manager fetched below is started and stopped by onStart and onStop.
		mContext = getActivity();
		dialogInfo = new DiyDialog(mContext, R.style.dialog);
		dialogInfo.setContentView(R.layout.dialog_help);
		vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
		manager = BaseApplication.getSyncSelectManager();
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// The handler must exist before init and before the welcome and replayed lines are sent.
		// init needs getView(), which is available only after onCreateView has returned.
		looper = Looper.myLooper();
		mMsgHandler = new MessageHandler(looper);
		mContext.startService(new Intent(mContext, VoiceDoctor.class));
		init();
		initPathBtn();
		// Queued before the replayed history, so the welcome line comes first.
		SendMessageInstall.sendMessage("您好，欢迎使用语音操作，您可以按住语音键说“打开电视”、“空调调到25度”等!", VdHandleMsgMeanDef.SHOW_VOICEDOCTOR_DIALOG);
		// Speech is on only when the stored value is "on"; a missing value (default "") or
		// anything else turns it off.
		if (SharedPreferencesUtils.getParam(mContext, "voice_speach", "").equals("on")) {
			VdNetTTS.getInstance(mContext).setSpeakOff(false);
		} else {
			VdNetTTS.getInstance(mContext).setSpeakOff(true);
		}
		saveUserAndVoiceDoctorSentence = SharedPreferencesUtils
				.getParam(mContext, "saveUserAndVoiceDoctorSentence", "").toString();
		if (saveUserAndVoiceDoctorSentence != null || !saveUserAndVoiceDoctorSentence.equals("")) {
			// Example: "User:a/Doctor:b/" splits to ["User:a", "Doctor:b"], because split drops
			// the trailing empty field.
			String[] saveUserAndVoiceDoctorSentence_arr = saveUserAndVoiceDoctorSentence.split("/");
			// Replay starts at index 1, or at length minus saveSentenceNum when there are more
			// entries. With 10 entries, i becomes 4, and entries 4 to 9 (the last six) are sent
			// again.
			int i = 1;
			if (saveUserAndVoiceDoctorSentence_arr.length > saveSentenceNum) {
				i = saveUserAndVoiceDoctorSentence_arr.length - saveSentenceNum;
			}
			for (; i < saveUserAndVoiceDoctorSentence_arr.length; i++) {
				if (saveUserAndVoiceDoctorSentence_arr[i].startsWith("Doctor:")) {
					// The limit of 2 keeps colons inside the text: "Doctor:at 10:30" yields "at
					// 10:30".
					String temp[] = saveUserAndVoiceDoctorSentence_arr[i].split(":", 2);
					SendMessageInstall.sendMessage(temp[1], VdHandleMsgMeanDef.SHOW_VOICEDOCTOR_DIALOG);
				} else if (saveUserAndVoiceDoctorSentence_arr[i].startsWith("User:")) {
					String temp[] = saveUserAndVoiceDoctorSentence_arr[i].split(":", 2);
					SendMessageInstall.sendMessage(temp[1], VdHandleMsgMeanDef.SHOW_USER_DIALOG);
				}
			}
			// Stored history and the field are emptied after the replay is queued; onPause writes
			// the field back.
			SharedPreferencesUtils.setParam(mContext, "saveUserAndVoiceDoctorSentence", "");
			saveUserAndVoiceDoctorSentence = "";
		}
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Builds the chat ScrollView, the hidden rocket and its flight path, and the map from
	 * appliance names to drawables used by the DOWN_RAIN_ANIMATION message.
	 */
	public void init() {
		LinearLayout.LayoutParams svParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// Replaces the handler created in onActivityCreated with another one on the same looper.
		mMsgHandler = new MessageHandler(Looper.myLooper());
		mainlayout = (RelativeLayout) getView().findViewById(R.id.voice_content);
		sv = new ScrollView(mContext);
		sv.setLayoutParams(svParams);
		sv.setVerticalScrollBarEnabled(false);
		chatLayout = new LinearLayout(mContext);
		chatLayout.setOrientation(LinearLayout.VERTICAL);
		sv.addView(chatLayout);
		mainlayout.addView(sv);
		mRocket = new ImageView(mContext);
		mRocket.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.rocket));
		// The rocket is 100 by 150 px, anchored bottom-centre, and stays hidden until a
		// SEND_ROCKET message arrives.
		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(100, 150);
		rl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rl.addRule(RelativeLayout.CENTER_HORIZONTAL);
		mRocket.setLayoutParams(rl);
		mRocket.setVisibility(View.GONE);
		mainlayout.addView(mRocket);

		// setButtonLoc moves the rocket through this proxy, so path coordinates are translations
		// from its laid-out position.
		mButtonProxy = AnimatorProxy.wrap(mRocket);
		path = new AnimatorPath();
		path.moveTo(100, 0);// 初始点
		path.moveTo(0, 80);
		path.moveTo(-mainlayout.getHeight(), 0);
		path.lineTo(0, 0);

		path.lineTo(0, -100);

		path.lineTo(-70, -70);

		path.lineTo(-100, 0);

		path.lineTo(0, 40);

		path.lineTo(100, 0);

		path.lineTo(70, -70);

		path.lineTo(0, -100);// 真正的尖点
		path.lineTo(0, 0);

		path.curveTo(0, 0, 0, -100, 0, -2000);
		// ObjectAnimator calls setButtonLoc by reflection with PathEvaluator values across all
		// path points over 1500 ms.
		anim = ObjectAnimator.ofObject(this, "buttonLoc", new PathEvaluator(), path.getPoints()
				.toArray());
		anim.setDuration(1500);

		// This must run before the next line, because floatView is only assigned inside createFloatView.
		// It stays null until the first call.
		createFloatView();
		// Replaces the focus image that createFloatView set.
		floatView.setImageResource(R.drawable.sound_up);

		sound_imgbtn = (ImageButton) getView().findViewById(R.id.sound_imgbtn);
		sound_imgbtn.setOnTouchListener(this);

		// Not added to mainlayout here. The first DOWN_RAIN_ANIMATION "ON" calls removeView on it,
		// which does nothing for a view that is not a child, and then adds a replacement.
		flakeView = new FlakeView(mContext);

		downRainAnimation_map = new HashMap<String, Object>();
		downRainAnimation_map.put("空调", R.drawable.downrain_kt);
		downRainAnimation_map.put("电视", R.drawable.downrain_tv);
		downRainAnimation_map.put("音响", R.drawable.downrain_yx);
		downRainAnimation_map.put("DVD", R.drawable.downrain_dvd);
		downRainAnimation_map.put("风扇", R.drawable.downrain_fs);
		downRainAnimation_map.put("太阳", R.drawable.downrain_sun);
		downRainAnimation_map.put("雪花", R.drawable.downrain_snow);
	}

	@SuppressWarnings("unused")
	public Bitmap readBitMap(Resources res, int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		InputStream is = res.openRawResource(resId);
		Bitmap b = BitmapFactory.decodeStream(is, null, opt);
		try {
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return b;
	}

	@SuppressWarnings("deprecation")
	private Bitmap decodeResource(Resources resources, int id) {
		TypedValue value = new TypedValue();
		resources.openRawResource(id, value);
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inTargetDensity = value.density;
		return BitmapFactory.decodeResource(resources, id, opts);
	}

	@SuppressWarnings("deprecation")
	public Drawable convertBitmap2Drawable(Resources resources, int id) {
		// Wraps readBitMap's result with the bitmap-only BitmapDrawable constructor, which is
		// given no Resources for density.
		return new BitmapDrawable(readBitMap(resources, id));
	}

	public void setButtonLoc(PathPoint newLoc) {
		// Called by anim on each frame with a point interpolated by PathEvaluator.
		mButtonProxy.setTranslationX(newLoc.mX);
		mButtonProxy.setTranslationY(newLoc.mY);
	}

	public static void removeSVAllView() {
		// Removes chatLayout itself, the ScrollView's only child, not just the chat lines inside
		// it.
		sv.removeAllViews();
	}

	/**
	 * Configures the FloatView singleton as a 200 by 200 px overlay at (100, 600) from the
	 * top-left, then adds and immediately removes it. wm and wmlp remain in static fields
	 * afterwards. Adding this system window type requires the system-alert-window permission,
	 * otherwise addView throws.
	 */
	private void createFloatView() {
		if (!flag_float_window) {
			flag_float_window = true;
			floatView = FloatView.getInstance(mContext);
			floatView.setImageResource(R.drawable.focus);

			wm = (WindowManager) mContext.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
			wmlp = new WindowManager.LayoutParams();
			wmlp.format = PixelFormat.RGBA_8888;
			wmlp.type = WindowManager.LayoutParams.TYPE_PRIORITY_PHONE;
			// NOT_FOCUSABLE leaves key input with the app window, and NOT_TOUCH_MODAL passes
			// touches outside the overlay to the windows behind it.
			wmlp.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE; // 把点击窗口范围外和点击位置后用户不可操作给过滤掉了
			wmlp.gravity = Gravity.TOP | Gravity.LEFT;
			wmlp.x = 100;
			wmlp.y = 600;
			wmlp.width = 200;
			wmlp.height = 200;

			// 添加悬浮窗，随即移除
			wm.addView(floatView, wmlp);
			wm.removeView(floatView);
			flag_float_window = false;
		}

	}

	/**
	 * speaker must be "User", "Doctor" or "error". Any other value re-adds the view left over from
	 * the previous call. Only User and Doctor lines are appended to the saved history.
	 */
	public void setSendMsg(LinearLayout layout, Context context, String msg, String speaker) {

		// Only User lines get a red timestamp row; "kk" prints the hour as 1 to 24 and "aa" prints
		// the AM/PM marker.
		if (speaker.equals("User")) { // 显示当前时间
			LinearLayout position = new LinearLayout(context);
			position.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams position_params = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			position.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
			layout.addView(position, position_params);

			TextView tv = new TextView(context);
			LinearLayout.LayoutParams tvlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 50);
			tv.setLayoutParams(tvlp);
			tv.setText(DateFormat.format("yyyy-MM-dd  aa  kk:mm:ss", Calendar.getInstance()));
			tv.setTextSize(10);
			tv.setTextColor(Color.RED);
			tv.setGravity(Gravity.CENTER_HORIZONTAL);// 字体所在背景的位置
			position.addView(tv);
		} else {
			// Other speakers get a 5 by 20 px spacer in place of the timestamp.
			View tv = new View(context);// 用来当分割线用的
			LinearLayout.LayoutParams tvlp = new LinearLayout.LayoutParams(5, 20);
			tv.setLayoutParams(tvlp);
			layout.addView(tv);
		}

		if (speaker.equals("Doctor")) {
			saveUserAndVoiceDoctorSentence += "Doctor:" + msg + "/";
			LayoutInflater doctor_inflater = LayoutInflater.from(mContext);
			// Inflating with a null parent drops the XML root's layout params, so addView applies
			// chatLayout's default LinearLayout params.
			view = doctor_inflater.inflate(R.layout.dialog_doctor, null);
			TextView doctor_tv = (TextView) view.findViewById(R.id.sound_doctor_content);
			doctor_tv.setText(msg);
		} else if (speaker.equals("User")) {
			saveUserAndVoiceDoctorSentence += "User:" + msg + "/";
			LayoutInflater user_inflater = LayoutInflater.from(mContext);
			view = user_inflater.inflate(R.layout.dialog_user, null);
			TextView user_tv = (TextView) view.findViewById(R.id.sound_user_content);
			user_tv.setText(msg);
		} else if (speaker.equals("error")) {
			LayoutInflater user_inflater = LayoutInflater.from(mContext);
			view = user_inflater.inflate(R.layout.dialog_error, null);
			TextView error_tv = (TextView) view.findViewById(R.id.sound_content);
			error_tv.setText(msg);
		}

		layout.addView(view);

		// A trailing spacer follows every line, so consecutive bubbles stay 20 px apart.
		View tv = new View(context);// 用来当分割线用的
		LinearLayout.LayoutParams tvlp = new LinearLayout.LayoutParams(5, 20);
		tv.setLayoutParams(tvlp);
		layout.addView(tv);
	}

	@Override
	public void onDestroyView() {
		// Only logs; it does not stop the service.
		if (flag_close_voice_service) {
			Log.i("voicesmart", "close voicedoctor server!");

		}
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		if (bg != null) {
			bg.setCallback(null);
		}
		// Cancelling both timers drops any pending press task.
		timer.cancel();
		mTimer.cancel();
		super.onDestroy();
	}

	@Override
	public void onResume() {
		// Falling icons animate only while the fragment is resumed; onPause pauses them.
		if (flakeView != null) {
			flakeView.resume();
		}
		super.onResume();
	}

	@Override
	public void onPause() {
		if (flakeView != null) {
			flakeView.pause();
		}
		// Persisting here lets the next onActivityCreated replay the conversation.
		SharedPreferencesUtils.setParam(mContext, "saveUserAndVoiceDoctorSentence", saveUserAndVoiceDoctorSentence);
		super.onPause();
	}

	/**
	 * Inner, non-static class, so it reaches the fragment's views. It runs on the looper it was
	 * built with and dispatches on msg.what.
	 */
	public class MessageHandler extends Handler {

		public MessageHandler() {
			super();
		}

		public MessageHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			Bundle bundle = null;
			String value = null;

			switch (msg.what) {
			case VdHandleMsgMeanDef.SHOW_USER_DIALOG:// 发送时的消息
				bundle = msg.getData();
				// The three dialog messages all read the text from the "keyword" extra, and differ only in
				// how the line is styled.
				value = bundle.getString("keyword");
				Log.i("voicesmart", "message receive value1:" + value);

				setSendMsg(chatLayout, mContext, value, "User");
				// Posting defers fullScroll until after the new views are laid out, so the scroll
				// range includes them.
				sv.post(new Runnable() {
					@Override
					public void run() {
						// 滚动至底部
						sv.fullScroll(ScrollView.FOCUS_DOWN);
					}
				});
				break;

			case VdHandleMsgMeanDef.SHOW_VOICEDOCTOR_DIALOG: // 解析并发送结果时显示数据
				bundle = msg.getData();
				value = bundle.getString("keyword");
				Log.i("voicesmart", "message receive value2:" + value);
				// A reply hides the progress bar that ACTION_UP showed; incoming user lines leave
				// it showing.
				if (LoadingViewProxy.getInstance(mContext).isShowing()) {
					LoadingViewProxy.getInstance(mContext).hideProgBar();
				}
				setSendMsg(chatLayout, mContext, value, "Doctor");
				sv.post(new Runnable() {
					@Override
					public void run() {
						// 滚动至底部
						sv.fullScroll(ScrollView.FOCUS_DOWN);
					}
				});

				break;

			case VdHandleMsgMeanDef.SHOW_ERROR_DIALOG: // 发生错误消息
				bundle = msg.getData();
				value = bundle.getString("keyword");
				Log.i("voicesmart", "message receive value:" + value);
				if (LoadingViewProxy.getInstance(mContext).isShowing()) {
					LoadingViewProxy.getInstance(mContext).hideProgBar();
				}
				setSendMsg(chatLayout, mContext, value, "error");
				sv.post(new Runnable() {
					@Override
					public void run() {
						// 滚动至底部
						sv.fullScroll(ScrollView.FOCUS_DOWN);
					}
				});
				break;

			case VdHandleMsgMeanDef.CHANGE_SOUND_BTN_BACKGROUND: // 动画消失的消息
				sound_imgbtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.sound_down));
				break;

			case VdHandleMsgMeanDef.SEND_ROCKET: // 小火箭来了
				// Makes the rocket visible and restarts the path flight, while spinning it three
				// turns about Y (3 × 360 = 1080 degrees) over 700 ms. The rocket is not hidden
				// again afterwards.
				mRocket.setVisibility(View.VISIBLE);
				anim.start();
				ViewPropertyAnimator.animate(mRocket).setDuration(700);
				ViewPropertyAnimator.animate(mRocket).rotationYBy(360 * 3);
				break;

			case VdHandleMsgMeanDef.DOWN_RAIN_ANIMATION: // 关闭开启家电情景模式
				bundle = msg.getData();
				value = bundle.getString("keyword");
				String[] temp = value.split("/"); // [ 雪花， ON]
				// The value must be exactly "name/ON" or "name/OFF". Anything else is ignored, and
				// so is a name that is not a key of downRainAnimation_map.
				if (temp.length == 2) {
					Log.e("fcy", temp[0] + "   " + temp[1]);
					// Keys are unique, so at most one entry matches temp[0].
					for (Map.Entry<String, Object> entry : downRainAnimation_map.entrySet()) {
						if (temp[0].equals(entry.getKey())) {
							if (temp[1].equals("ON")) {
								// The running FlakeView is cleared and taken out of mainlayout, then a
								// fresh FlakeView with the chosen icon is added on top of it.
								flakeView.subtractFlakes(flakeView.getNumFlakes());
								mainlayout.removeView(flakeView);
								flakeView = null;
								flakeView = new FlakeView(mContext);
								// Unboxes the stored Integer resource id.
								flakeView.setIco((int) entry.getValue());
								flakeView.addFlakes(flakeView.getNumFlakes());
								mainlayout.addView(flakeView);
							} else if (temp[1].equals("OFF")) {
								// Clears the flakes but leaves the view in mainlayout; a later
								// "ON" replaces it.
								flakeView.subtractFlakes(flakeView.getNumFlakes());
								flakeView.destroyDrawingCache();
							}
						}
					}
				}

				break;
			}
		}
	}

	/**
	 * Counts non-overlapping regex matches: "aaaa" with "aa" gives 2, and an empty pattern on "ab"
	 * gives 3. An invalid pattern throws PatternSyntaxException.
	 */
	public int getSubNumber(String des, String reg) {
		Pattern p = Pattern.compile(reg);
		Matcher m = p.matcher(des);
		int count = 0;
		while (m.find()) {
			count++;
		}
		return count;
	}

	@Override
	public void onStart() {
		// The sync manager runs only between onStart and onStop.
		manager.start();
		super.onStart();
	}

	@Override
	public void onStop() {
		manager.stop();
		super.onStop();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Press-and-hold logic. Releasing within 400 ms sets soundBtn_cancel, so the task only
		// logs and no progress bar appears. Holding longer lets the task send "open", and the
		// release then shows "识别中...".
		if (v.getId() == R.id.sound_imgbtn) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				// When offline, the press only speaks and shows an error, and the matching release
				// does nothing.
				if (!VdNetServer.getInstance(mContext).getNetConnected()) {
					VdNetTTS.getInstance(VoiceDoctorFragment.getContext()).startSpeak("请连接网络");
					SendMessageInstall.sendMessage("请连接网络", VdHandleMsgMeanDef.SHOW_ERROR_DIALOG);
				} else {
					// Cancels a still-pending task from an earlier press, so a quick re-press
					// leaves only one task scheduled.
					if (mTimerTask != null) {
						mTimerTask.cancel();
					}
					soundBtn_cancel = false;
					mTimerTask = new TimerTask() {
						@Override
						public void run() {
							synchronized (VoiceDoctorFragment.this) {
								if (!soundBtn_cancel) {
									Log.d("fcy", "task run");
									Intent intent = new Intent();
									intent.setAction("com.obbetia.voicedoctor.send.cmd.to.voiceservice_voicesmart");
									intent.putExtra("operator", "open");
									VoiceDoctorFragment.mContext.sendBroadcast(intent);
									soundBtn_cancel = true;
									soundBtn_state_running = true;
									// Waits 10 ms, vibrates for 100 ms, and does not repeat (-1).
									vibrator.vibrate(new long[] { 10, 100, 0, 0 }, -1);
								} else {
									Log.d("fcy", "task cancel");
									soundBtn_state_running = false;
								}
							}
						}
					};
					mTimer.schedule(mTimerTask, 400);

					sound_imgbtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.sound_down));
					// Stops any speech in progress at the moment of the press.
					VdNetTTS.getInstance(mContext).stopSpeak();
				}
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				if (VdNetServer.getInstance(mContext).getNetConnected()) {
					// The "close" broadcast is sent whenever the network is up, but the progress
					// bar only appears if the delayed task has already sent "open". The task checks
					// the flag under the same lock, so "open" can never follow this "close".
					synchronized (this) {
						soundBtn_cancel = true;
					}
					// Stops any vibration still running from the press task.
					vibrator.cancel();
					Intent intent = new Intent();
					intent.setAction("com.obbetia.voicedoctor.send.cmd.to.voiceservice_voicesmart");
					intent.putExtra("operator", "close");
					mContext.sendBroadcast(intent);
					sound_imgbtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.sound_up));
					Log.i("VoiceDoctor", "send intent");
					if (soundBtn_state_running) { // 语音说开始后才显示动画框
						LoadingViewProxy.getInstance(mContext).showProgBar("识别中...");
						soundBtn_state_running = false;
					}
				}
			}
		}

		// Returning false lets the ImageButton's own onTouchEvent handle the event, which keeps
		// later events such as ACTION_UP arriving.
		return false;
	}

	private void initPathBtn() {
		// Adds a composerLayout, 20 px wide, at the right edge. Its first button's image follows
		// the stored speech setting.
		RelativeLayout.LayoutParams position_params = new RelativeLayout.LayoutParams(20,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		position_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		composerLayout clayout = new composerLayout(mContext);
		clayout.setLayoutParams(position_params);
		mainlayout.addView(clayout);

		if (SharedPreferencesUtils.getParam(mContext, "voice_speach", "").equals("on")) {
			clayout.init(new int[] { R.drawable.help_speak_open, R.drawable.composer_help }, R.drawable.composer_button,
					R.drawable.composer_icn_plus, composerLayout.RIGHTBOTTOM, 180, 300);
		} else {
			clayout.init(new int[] { R.drawable.help_speak_close, R.drawable.composer_help }, R.drawable.composer_button,
					R.drawable.composer_icn_plus, composerLayout.RIGHTBOTTOM, 180, 300);
		}

		View.OnClickListener clickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Updates the preference, TTS state and icon together, so they match what
				// onActivityCreated and initPathBtn read from "voice_speach".
				if (v.getId() == 100) {
					// 语音播报
					System.out.println("composer_music");
					if (SharedPreferencesUtils.getParam(mContext, "voice_speach", "").equals("on")) {
						SharedPreferencesUtils.setParam(mContext, "voice_speach", "off");
						Toast.makeText(mContext, "语音播报已关闭", Toast.LENGTH_SHORT).show();
						VdNetTTS.getInstance(mContext).setSpeakOff(true);
						v.setBackgroundResource(R.drawable.help_speak_close);
					} else {
						SharedPreferencesUtils.setParam(mContext, "voice_speach", "on");
						Toast.makeText(mContext, "语音播报已开启", Toast.LENGTH_SHORT).show();
						VdNetTTS.getInstance(mContext).setSpeakOff(false);
						v.setBackgroundResource(R.drawable.help_speak_open);
					}

				} else if (v.getId() == 101) {
					// 帮助
					System.out.println("composer_help");
					// Toggles the help popup, shown centred over sv and shifted 100 px upward.
					if (InstructionHelp.getInstance(mContext).isShowing()) {
						InstructionHelp.getInstance(mContext).hide();
					} else {
						InstructionHelp.getInstance(mContext).show(sv, Gravity.CENTER, 0, -100);
					}

				} else if (v.getId() != 102 && v.getId() != 103) {
					// 102 和 103 不做处理
					if (v.getId() == 104) {
						System.out.println("composer_thought");
					} else if (v.getId() == 105) {
						System.out.println("composer_with");
					}
				}
			}
		};

		clayout.setButtonsOnClickListener(clickListener);

		RelativeLayout rl = (RelativeLayout) getView().findViewById(R.id.voice_content);
		// Clicks on the content area only print a fixed message.
		rl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				System.out.println("\u7236\u63a7\u4ef6\u53ef\u4ee5\u9ede\u64ca\u5c31\u5373\u7cfb\u5187\u5421\u622a\u5497\u3002");
			}
		});
	}
}
