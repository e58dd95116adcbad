/*
 * Static wrappers turn app-store UI and download events into Umeng MobclickAgent analytics calls.
 * Call appInit or appDebugInit once at startup before any reporting method. Pair
 * pageResume/pagePause in each Activity's lifecycle, and pageStart/pageEnd around each named page.
 * The click, search and status methods each build a fresh String-to-String map and send one named
 * event. partClick and appStatus may then send a second, narrower event.
 */
package com.obbetia.logsdk.uemg;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * Holds no state; every call goes straight to MobclickAgent, so the order of calls is the only
 * coupling between methods.
 */
public class UmengAPIForAppStore {

    /**
     * 应用初始化
     */
    public static void appInit(Context con) {
        // Turning off automatic Activity duration tracking means page time is recorded only
        // through the names passed to pageStart/pageEnd.
        MobclickAgent.openActivityDurationTrack(false);
        // Fetches the online configuration for this Context; the debug variant below does the same
        // before it also enables debug mode.
        MobclickAgent.updateOnlineConfig(con);
    }

    /**
     * app初始化，调试版本
     */
    public static void appDebugInit(Context con){
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.updateOnlineConfig(con);
        // Only difference from appInit: MobclickAgent's debug mode is switched on, so use this
        // entry point only for debug builds.
        MobclickAgent.setDebugMode(true);
    }

    /**
     * 进入某个页面
     * @param pageName 页面名称
     */
    public static void pageStart(String pageName) {
        // Must be matched by pageEnd with the same pageName for the page duration to be measured.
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
        // Call from each Activity's onResume, paired with pagePause in onPause, so session time is
        // counted alongside the manual page tracking.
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
        // Umeng attributes are strings, so the numeric appId is converted, e.g. appId 42 is sent
        // as "42" under key appId.
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("module",module);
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

        // Calling equals on module throws NullPointerException when module is null, after the
        // partClick event has already been sent.
        if(module.equals("推荐")){
            HashMap<String, String> recommendParam = new HashMap<String, String>();
            recommendParam.put("partIndex",String.valueOf(partIndex));
            recommendParam.put("partId",partId);
            recommendParam.put("partName", partName);
            // The extra RecommendClick event is sent only for the recommend module, so it carries
            // partIndex, partId and partName but no module key.
            MobclickAgent.onEvent(context,"RecommendClick",recommendParam);

        }
    }




    public static void hotSearchClick(Context context,int hitIndex,int hitId,String hitName) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("index",String.valueOf(hitIndex));
        param.put("id",String.valueOf(hitId));
        param.put("app",hitName);
        MobclickAgent.onEvent(context,"hotSearchClick",param);
    }

    public static void searchClick(Context context,String key) {
        // Sent with no attribute map, so the event records only that a search happened.
        MobclickAgent.onEvent(context,"searchClick");

    }


    /**
     * Only the number of results is attached, e.g. resultCount 0 becomes "0" under key count.
     */
    public static void searchResult(Context context,String key, int resultCount) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("count",String.valueOf(resultCount));
        MobclickAgent.onEvent(context,"searchResult",param);

    }

    /**
     * Uses keys index, hitId and hitName, unlike hotSearchClick above, which uses index, id and
     * app for the same kind of values.
     */
    public static void searchResultHit(Context context,String key, int hitIndex,int hitId,String hitName) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("index",String.valueOf(hitIndex));
        param.put("hitId",String.valueOf(hitId));
        param.put("hitName",hitName);
        MobclickAgent.onEvent(context,"searchResultHit",param);
    }


    /**
     * Both values are passed through unchanged as attributes item and status.
     */
    public static void downloadListClick(Context context,String item, String status) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("item",item);
        param.put("status",status);
        MobclickAgent.onEvent(context, "downloadListClick",param);
    }

    /**
     * Every call sends an appStatus event first. An action matching one of the known labels then
     * sends exactly one extra event carrying only appId and appName. For example, action "开始下载"
     * for appId 7 also sends StartDownload with appId "7".
     */
    public static void appStatus(Context context,int appId, String appName, String action) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("appId",String.valueOf(appId));
        param.put("appName",appName);
        param.put("action",action);
        MobclickAgent.onEvent(context,"appStatus",param);

        // The else-if chain stops at the first label matched. An action matching no label, such as
        // an empty string, sends only the appStatus event. A null action throws
        // NullPointerException here, after appStatus has been sent.
        if(action.equals("准备下载")){
            HashMap<String, String> statusParam = new HashMap<String, String>();
            statusParam.put("appId",String.valueOf(appId));
            statusParam.put("appName",appName);
            MobclickAgent.onEvent(context,"ReadyDownload",statusParam);

        }else if(action.equals("开始下载")){
            HashMap<String, String> statusParam = new HashMap<String, String>();
            statusParam.put("appId",String.valueOf(appId));
            statusParam.put("appName",appName);
            MobclickAgent.onEvent(context,"StartDownload",statusParam);

        }else if(action.equals("删除下载")){
            HashMap<String, String> statusParam = new HashMap<String, String>();
            statusParam.put("appId",String.valueOf(appId));
            statusParam.put("appName",appName);
            MobclickAgent.onEvent(context,"DelDownload",statusParam);

        }else if(action.equals("完成下载")){
            HashMap<String, String> statusParam = new HashMap<String, String>();
            statusParam.put("appId",String.valueOf(appId));
            statusParam.put("appName",appName);
            MobclickAgent.onEvent(context,"DoneDownload",statusParam);

        }
        else if(action.equals("停止下载")){
            HashMap<String, String> statusParam = new HashMap<String, String>();
            statusParam.put("appId",String.valueOf(appId));
            statusParam.put("appName",appName);

            MobclickAgent.onEvent(context,"StopDownload",statusParam);

        }else if(action.equals("下载异常")){
            HashMap<String, String> statusParam = new HashMap<String, String>();
            statusParam.put("appId",String.valueOf(appId));
            statusParam.put("appName",appName);

            MobclickAgent.onEvent(context,"DownloadException",statusParam);

        }else if(action.equals("开始安装")){
            HashMap<String, String> statusParam = new HashMap<String, String>();
            statusParam.put("appId",String.valueOf(appId));
            statusParam.put("appName",appName);

            MobclickAgent.onEvent(context,"StartInstall",statusParam);

        }else if(action.equals("安装成功")){
            HashMap<String, String> statusParam = new HashMap<String, String>();
            statusParam.put("appId",String.valueOf(appId));
            statusParam.put("appName",appName);

            MobclickAgent.onEvent(context,"InstallDone",statusParam);

        }else if(action.equals("安装失败")){
            HashMap<String, String> statusParam = new HashMap<String, String>();
            statusParam.put("appId",String.valueOf(appId));
            statusParam.put("appName",appName);
            // InstallFail carries the same two attributes as the other status events; no failure
            // reason is attached.
            MobclickAgent.onEvent(context,"InstallFail",statusParam);


        }else if(action.equals("开始卸载")){
            HashMap<String, String> statusParam = new HashMap<String, String>();
            statusParam.put("appId",String.valueOf(appId));
            statusParam.put("appName",appName);
            MobclickAgent.onEvent(context,"StartUnInstall",statusParam);

        }else if(action.equals("卸载成功")){
            HashMap<String, String> statusParam = new HashMap<String, String>();
            statusParam.put("appId",String.valueOf(appId));
            statusParam.put("appName",appName);
            MobclickAgent.onEvent(context,"UnInstallDone",statusParam);

        }else if(action.equals("卸载失败")){
            HashMap<String, String> statusParam = new HashMap<String, String>();
            statusParam.put("appId",String.valueOf(appId));
            statusParam.put("appName",appName);
            // UnInstallFail ends the chain; actions not handled above produce no second event.
            MobclickAgent.onEvent(context,"UnInstallFail",statusParam);

        }

    }

}
