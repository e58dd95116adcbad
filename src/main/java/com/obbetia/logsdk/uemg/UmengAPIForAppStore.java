package com.obbetia.logsdk.uemg;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * Static wrappers that report app-store usage to Umeng analytics. Event IDs and parameter keys are
 * the strings passed here, so renaming one starts a separate series in the reports.
 */
public class UmengAPIForAppStore {

    /**
     * 应用初始化
     */
    public static void appInit(Context con) {
        // Automatic activity duration tracking is turned off, so page time comes only from
        // pageStart and pageEnd calls.
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.updateOnlineConfig(con);
    }

    /**
     * app初始化，调试版本
     */
    public static void appDebugInit(Context con){
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.updateOnlineConfig(con);
        // Same as appInit, plus Umeng debug logging.
        MobclickAgent.setDebugMode(true);
    }

    /**
     * 进入某个页面
     * @param pageName 页面名称
     */
    public static void pageStart(String pageName) {
        // Pair with pageEnd using the same pageName, or the page duration is not recorded.
        MobclickAgent.onPageStart(pageName);
    }

    /**
     * 退出某个页面
     * @param pageName 页面名称
     */
    public static void pageEnd(String pageName) {
        MobclickAgent.onPageEnd(pageName);
    }


    /**
     * onResume
     */
    public static void pageResume(Context context) {
        // Call from the Activity's onResume, paired with pagePause in onPause, so sessions are
        // counted.
        MobclickAgent.onResume(context);
    }

    /**
     * onPause
     */
    public static void pagePause(Context context) {
        MobclickAgent.onPause(context);
    }

    /**
     * 点击
     * @param module 模块名称
     * @param appId 应用ID
     * @param appName 应用名称
     * @param btn 按钮
     */
    public static void btnClick(Context context, String module, int appId,String appName, String btn) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("module",module);
        // Numbers are sent as decimal strings, for example appId 42 becomes "42".
        param.put("appId",String.valueOf(appId));
        param.put("appName",appName);
        param.put("btn",btn);
        MobclickAgent.onEvent(context,"btnClick",param);

    }




    public static void partClick(Context context, String module, int partIndex,String partId, String partName) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("module",module);
        param.put("partIndex",String.valueOf(partIndex));
        param.put("partId",partId);
        param.put("partName", partName);
        MobclickAgent.onEvent(context,"partClick",param);

        // A null module throws here, after partClick has already been sent. Only the "推荐" module
        // also sends RecommendClick, and that event has no module key.
        if(module.equals("推荐")){
            HashMap<String, String> param1 = new HashMap<String, String>();
            param1.put("partIndex",String.valueOf(partIndex));
            param1.put("partId",partId);
            param1.put("partName", partName);
            MobclickAgent.onEvent(context,"RecommendClick",param1);

        }
    }




    public static void hotSearchClick(Context context,int hitIndex,int hitId,String hitName) {
        HashMap<String, String> param = new HashMap<String, String>();
        // These keys are index, id and app, while searchResultHit uses index, hitId and hitName.
        param.put("index",String.valueOf(hitIndex));
        param.put("id",String.valueOf(hitId));
        param.put("app",hitName);
        MobclickAgent.onEvent(context,"hotSearchClick",param);
    }

    public static void searchClick(Context context,String key) {
        MobclickAgent.onEvent(context,"searchClick");

    }


    public static void searchResult(Context context,String key, int resultCount) {
        HashMap<String, String> param = new HashMap<String, String>();
        // Only the count is reported here, for example 0 results gives "0".
        param.put("count",String.valueOf(resultCount));
        MobclickAgent.onEvent(context,"searchResult",param);

    }

    public static void searchResultHit(Context context,String key, int hitIndex,int hitId,String hitName) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("index",String.valueOf(hitIndex));
        param.put("hitId",String.valueOf(hitId));
        param.put("hitName",hitName);
        MobclickAgent.onEvent(context,"searchResultHit",param);
    }


    public static void downloadListClick(Context context,String item, String status) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("item",item);
        param.put("status",status);
        MobclickAgent.onEvent(context, "downloadListClick",param);
    }

    public static void appStatus(Context context,int appId, String appName, String action) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("appId",String.valueOf(appId));
        param.put("appName",appName);
        param.put("action",action);
        MobclickAgent.onEvent(context,"appStatus",param);

        // Only the listed actions send a second, more specific event with appId and appName. Any
        // other action sends only appStatus. A null action throws here, after appStatus has
        // already been sent.
        if(action.equals("准备下载")){
            // Each branch builds its own map, so the second event never carries the action key.
            HashMap<String, String> param2 = new HashMap<String, String>();
            param2.put("appId",String.valueOf(appId));
            param2.put("appName",appName);
            MobclickAgent.onEvent(context,"ReadyDownload",param2);

        }else if(action.equals("开始下载")){
            HashMap<String, String> param3 = new HashMap<String, String>();
            param3.put("appId",String.valueOf(appId));
            param3.put("appName",appName);
            MobclickAgent.onEvent(context,"StartDownload",param3);

        }else if(action.equals("删除下载")){
            HashMap<String, String> param4 = new HashMap<String, String>();
            param4.put("appId",String.valueOf(appId));
            param4.put("appName",appName);
            MobclickAgent.onEvent(context,"DelDownload",param4);

        }else if(action.equals("完成下载")){
            HashMap<String, String> param5 = new HashMap<String, String>();
            param5.put("appId",String.valueOf(appId));
            param5.put("appName",appName);
            MobclickAgent.onEvent(context,"DoneDownload",param5);

        }
        else if(action.equals("停止下载")){
            HashMap<String, String> param6 = new HashMap<String, String>();
            param6.put("appId",String.valueOf(appId));
            param6.put("appName",appName);

            MobclickAgent.onEvent(context,"StopDownload",param6);

        }else if(action.equals("下载异常")){
            HashMap<String, String> param7 = new HashMap<String, String>();
            param7.put("appId",String.valueOf(appId));
            param7.put("appName",appName);

            MobclickAgent.onEvent(context,"DownloadException",param7);

        }else if(action.equals("开始安装")){
            HashMap<String, String> param8 = new HashMap<String, String>();
            param8.put("appId",String.valueOf(appId));
            param8.put("appName",appName);

            MobclickAgent.onEvent(context,"StartInstall",param8);

        }else if(action.equals("安装成功")){
            HashMap<String, String> param9 = new HashMap<String, String>();
            param9.put("appId",String.valueOf(appId));
            param9.put("appName",appName);

            MobclickAgent.onEvent(context,"InstallDone",param9);

        }else if(action.equals("安装失败")){
            HashMap<String, String> param10 = new HashMap<String, String>();
            param10.put("appId",String.valueOf(appId));
            param10.put("appName",appName);
            MobclickAgent.onEvent(context,"InstallFail",param10);


        }else if(action.equals("开始卸载")){
            HashMap<String, String> param11 = new HashMap<String, String>();
            param11.put("appId",String.valueOf(appId));
            param11.put("appName",appName);
            MobclickAgent.onEvent(context,"StartUnInstall",param11);

        }else if(action.equals("卸载成功")){
            HashMap<String, String> param12 = new HashMap<String, String>();
            param12.put("appId",String.valueOf(appId));
            param12.put("appName",appName);
            MobclickAgent.onEvent(context,"UnInstallDone",param12);

        }else if(action.equals("卸载失败")){
            HashMap<String, String> param13 = new HashMap<String, String>();
            param13.put("appId",String.valueOf(appId));
            param13.put("appName",appName);
            MobclickAgent.onEvent(context,"UnInstallFail",param13);

        }

    }

}
