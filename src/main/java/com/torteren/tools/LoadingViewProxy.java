package com.torteren.tools;

import android.content.Context;

import com.belvenia.framenttest.R;

public class LoadingViewProxy {
	private static LoadingViewProxy mVdloadingviewproxy = null;
	private static LoadingView loadingView = null;
	private boolean flag_show = false;
	
	LoadingViewProxy(Context mContext){
		loadingView = new LoadingView(mContext, R.style.dialog);
	}
	
	public static LoadingViewProxy getInstance(Context mContext){
		if(mVdloadingviewproxy == null){
			mVdloadingviewproxy = new LoadingViewProxy(mContext);
			return mVdloadingviewproxy;
		}else{
			return mVdloadingviewproxy;
		}
	}
	
	public boolean isShowing(){
		return loadingView.isShowing();
	}
	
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
