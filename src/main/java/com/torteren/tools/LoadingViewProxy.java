/*
 * A singleton wrapper around one LoadingView. flag_show makes repeated show or hide calls no-ops,
 * and showProgBar applies its text only when it actually shows the dialog. Both methods always
 * return true.
 */
package com.torteren.tools;

import android.content.Context;

import com.belvenia.framenttest.R;

public class LoadingViewProxy {
	private static LoadingViewProxy instance = null;
	/**
	 * Static, so it is replaced each time the constructor runs.
	 */
	private static LoadingView loadingView = null;
	private boolean flag_show = false;
	
	LoadingViewProxy(Context context){
		loadingView = new LoadingView(context, R.style.dialog);
	}
	
	public static LoadingViewProxy getInstance(Context context){
		if(instance == null){
			instance = new LoadingViewProxy(context);
			return instance;
		}else{
			return instance;
		}
	}
	
	public boolean isShowing(){
		return loadingView.isShowing();
	}
	
	/**
	 * Example: calling showProgBar("A") and then showProgBar("B") leaves "A" displayed, because
	 * the second call is skipped.
	 */
	public boolean showProgBar(String text){
		if(flag_show == false){
			loadingView.progShow();
			loadingView.setGlobal(true);
			loadingView.update(text);
			flag_show = true;
		}
		return true;
	}

	public boolean hideProgBar(){
		if(flag_show == true){
			loadingView.progHide();
			loadingView.setGlobal(false);
			flag_show = false;
		}
		return true;
	}

}
