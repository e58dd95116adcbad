package com.obbetia.logsdk.appstore;

import android.content.Context;

import com.obbetia.logsdk.sky.SkyAPIForAppStore;
import com.obbetia.logsdk.uemg.UmengAPIForAppStore;

/**
 * 应用商店（电视和手机）统计接口
 *
 */
public class LogAPIForAppStore {
    /**
     * @param con：             上下文对象
     * @param mac：             mac
     * @param uid：             uid
     * @param version：         版本号
     * @param channel：         渠道名
     * @param brand：           品牌
     * @param model：           机型
     */
    public static void appInit(final Context con, final String mac, final String uid, final String version, final String channel, final String brand, final String model) {
        UmengAPIForAppStore.appInit(con);
        // Init runs on the calling thread, so it has finished before any later call; appStart
        // writes its START row on a thread of its own.
        SkyAPIForAppStore.Init(con, mac, uid, version, channel, brand, model);
        SkyAPIForAppStore.appStart();

    }

    /**
     * @param con：             上下文对象
     * @param mac：             mac
     * @param uid：             uid
     * @param version：         版本号
     * @param channel：         渠道名
     * @param brand：           品牌
     * @param model：           机型
     */
    public static void appDebugInit(final Context con, final String mac, final String uid, final String version, final String channel, final String brand, final String model) {
        // Same as appInit except for the Umeng debug setup; the Sky part is identical.
        UmengAPIForAppStore.appDebugInit(con);
        SkyAPIForAppStore.Init(con, mac, uid, version, channel, brand, model);
        SkyAPIForAppStore.appStart();
    }

    /**
     * 应用终止
     */
    public static void appStop() {
        // Only the Sky layer is told of the stop; Umeng gets no stop call here.
        SkyAPIForAppStore.appStop();
    }

    /**
     * @param pageName：界面名称
     */
    public static void pageStart(String pageName) {
        // Page start and end go to Umeng only; the Sky layer sees pages through pageResume and
        // pagePause.
        UmengAPIForAppStore.pageStart(pageName);
    }

    /**
     * @param pageName：界面名称
     */
    public static void pageEnd(String pageName) {
        UmengAPIForAppStore.pageEnd(pageName);
    }

    /**
     * @param context：上下文对象
     * @param pageName：界面名称
     */
    public static void pageResume(Context context, String pageName) {
        // Umeng tracks the page by context and Sky by name, so both arguments are needed.
        UmengAPIForAppStore.pageResume(context);
        SkyAPIForAppStore.pageResume(pageName);
    }

    /**
     * @param context：上下文对象
     * @param pageName：界面名称
     */
    public static void pagePause(Context context, String pageName) {
        UmengAPIForAppStore.pagePause(context);
        SkyAPIForAppStore.pagePause(pageName);
    }

    /**
     * @param context：  上下文对象
     * @param module：   模块名称
     * @param appNo：    应用编号
     * @param appName：  应用名称
     * @param btn：      事件名称
     */
    public static void btnClick(Context context, String module, int appNo, String appName, String btn) {
        UmengAPIForAppStore.btnClick(context, module, appNo, appName, btn);
        SkyAPIForAppStore.ASBtnClick(module, appNo, appName, btn);
    }

    /**
     * @param context：   上下文对象
     * @param module：    模块名称
     * @param partIndex： 栏目排序索引
     * @param partNo：    栏目编号
     * @param partName：  栏目名称
     */
    public static void partClick(Context context, String module, int partIndex, String partNo, String partName) {
        UmengAPIForAppStore.partClick(context, module, partIndex, partNo, partName);
        SkyAPIForAppStore.ASPartClick(module, partIndex, partNo, partName);
    }

    /**
     * @param context：   上下文对象
     * @param hitIndex：  热搜排序索引
     * @param hitNo：     热搜关键字编号
     * @param hitName：   热搜关键字名称
     */
    public static void hotSearchClick(Context context, int hitIndex, int hitNo, String hitName) {
        UmengAPIForAppStore.hotSearchClick(context, hitIndex, hitNo, hitName);
        // Sky records only the keyword, so a hot-search click is logged there the same way as a
        // typed search; index and number reach Umeng alone.
        SkyAPIForAppStore.ASSearchKey(hitName);
    }

    /**
     * @param context：  上下文对象
     * @param key：      当前搜索关键字
     */
    public static void searchClick(Context context, String key) {
        UmengAPIForAppStore.searchClick(context, key);
        SkyAPIForAppStore.ASSearchKey(key);
    }

    /**
     * @param context：  上下文对象
     * @param key：      当前搜索关键字
     * @param Num：      当前搜索到的应用数量
     */
    public static void searchResult(Context context, String key, int Num) {
        UmengAPIForAppStore.searchResult(context, key, Num);
        SkyAPIForAppStore.ASSearchResult(key, Num);
    }

    /**
     * @param context：  上下文对象
     * @param key：      当前搜索关键字
     * @param hitIndex： 搜索的hit值排序索引
     * @param hitNo：    搜索的hit值编号
     * @param hitName：  搜索的hit值名称
     */
    public static void searchResultHit(Context context, String key, int hitIndex, int hitNo, String hitName) {
        UmengAPIForAppStore.searchResultHit(context, key, hitIndex, hitNo, hitName);
        // Sky takes the name before the number, unlike the Umeng call; keep this argument order
        // when editing.
        SkyAPIForAppStore.ASSechResClick(key, hitIndex, hitName, hitNo);
    }

    /**
     * @param context：  上下文对象
     * @param module：   模块名称
     * @param appName    下载应用名称
     */
    public static void downloadListClick(Context context, String module, String appName) {
        // Download-list clicks are reported to Umeng only.
        UmengAPIForAppStore.downloadListClick(context, module, appName);
    }

    /**
     * @param context：  上下文对象
     * @param appNo：   应用编号
     * @param appName    应用名称
     * @param status     操作类型
     */
    public static void appStatus(Context context, int appNo, String appName, String status) {
        UmengAPIForAppStore.appStatus(context, appNo, appName, status);
        SkyAPIForAppStore.ASAppStatus(appNo, appName, status);
    }

}
