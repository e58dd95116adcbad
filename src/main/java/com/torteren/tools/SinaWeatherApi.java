package com.torteren.tools;

/**
 * 新浪天气接口（VoiceDoctorFragment 只声明，未使用）
 */
public class SinaWeatherApi {
}
