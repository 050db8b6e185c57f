/*
 * Reads and writes small app settings in the "shared_config" preferences file obtained through the
 * App instance: the install flag, push key, token, shape flag, push time, daily first-play and
 * first-active markers, session id, and a map from ad image URLs to local file paths. Every method
 * reopens the file itself, so the methods share no state beyond that file and can be called in any
 * order.
 */
package com.dralador.sharetv.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dralador.sharetv.App;

import java.io.File;

public class SharedPreferencesUtils {
	public static final String IP_INFO = "ip_info2";
	public static String IS_FIRST_INSTALL = "is_first_install";
	public static String SHARED_CONFIG = "shared_config";
	public static String BAIDU_PUSH_key = "pushkey";
	public static String UMENG_TOKEN = "umeng_token";
	public static String SHAPE_STATE = "shape_state";
	public static String PUSH_TIME = "push_time";

	public static boolean isIsFirstInstall() {
		SharedPreferences sp = App.getInstance().getSharedPreferences(SHARED_CONFIG, Context.MODE_MULTI_PROCESS);
		// Returns false until setIsFirstInstall has stored a value.
		return sp.getBoolean(IS_FIRST_INSTALL, false);
	}

	public static void setIsFirstInstall(boolean isFirstInstall) {
		SharedPreferences sp = App.getInstance().getSharedPreferences(SHARED_CONFIG, Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor edit = sp.edit();
		edit.putBoolean(IS_FIRST_INSTALL, isFirstInstall);
		// commit writes synchronously on the calling thread and returns once the value is stored,
		// unlike the apply calls further down, which write in the background.
		edit.commit();
	}

	public static void setPushKey(String pushkey) {
		SharedPreferences sp = App.getInstance().getSharedPreferences(SHARED_CONFIG, Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString(BAIDU_PUSH_key, pushkey);
		edit.commit();
	}

	public static String getPushKey() {
		SharedPreferences sp = App.getInstance().getSharedPreferences(SHARED_CONFIG, Context.MODE_MULTI_PROCESS);
		return sp.getString(BAIDU_PUSH_key, "");
	}

	public static void setUmengToken(String umengToken) {
		SharedPreferences sp = App.getInstance().getSharedPreferences(SHARED_CONFIG, Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString(UMENG_TOKEN, umengToken);
		edit.commit();
	}

	public static String getUmengToken() {
		SharedPreferences sp = App.getInstance().getSharedPreferences(SHARED_CONFIG, Context.MODE_MULTI_PROCESS);
		return sp.getString(UMENG_TOKEN, "");
	}

	public static void setShapeState(boolean ifShapeChange) {
		SharedPreferences sp = App.getInstance().getSharedPreferences(SHARED_CONFIG, Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor edit = sp.edit();
		edit.putBoolean(SHAPE_STATE, ifShapeChange);
		edit.commit();
	}

	public static boolean getShapeState() {
		SharedPreferences sp = App.getInstance().getSharedPreferences(SHARED_CONFIG, Context.MODE_MULTI_PROCESS);
		return sp.getBoolean(SHAPE_STATE, false);
	}

	public static void savePushTime(long time) {
		SharedPreferences sp = App.getInstance().getSharedPreferences(SHARED_CONFIG, Context.MODE_MULTI_PROCESS);
		sp.edit().putLong(PUSH_TIME, time).commit();

	}

	public static long getPushTime() {
		SharedPreferences sp = App.getInstance().getSharedPreferences(SHARED_CONFIG, Context.MODE_MULTI_PROCESS);
		// Returns 0 when no push time has been saved.
		return sp.getLong(PUSH_TIME, 0);

	}

	/**
	 * 保存 今天第一次播放时间
	 * 
	 * @param value
	 */
	public static void saveTodayFirstPlayTime(String value) {
		SharedPreferences sp = App.getInstance().getSharedPreferences(SHARED_CONFIG, Context.MODE_MULTI_PROCESS);
		sp.edit().putString("TODAY_PLAY_TIME", value).apply();
	}

	/**
	 * 返回 上次播放时间
	 */
	public static String getLastDayPlayTime() {
		SharedPreferences sp = App.getInstance().getSharedPreferences(SHARED_CONFIG, Context.MODE_MULTI_PROCESS);
		// Returns the string "1" when no play time has been saved, so callers get "1" rather than
		// null before the first save.
		return sp.getString("TODAY_PLAY_TIME", "1");
	}

	/**
	 * 保存 今天第一次报活
	 * 
	 * @param value
	 */
	public static void saveTodayFirstActive(String value) {
		SharedPreferences sp = App.getInstance().getSharedPreferences(SHARED_CONFIG, Context.MODE_MULTI_PROCESS);
		sp.edit().putString("TODAY_ACTIVE", value).apply();
	}

	/**
	 * 返回 上次报活时间
	 */
	public static String getLastDayActive() {
		SharedPreferences sp = App.getInstance().getSharedPreferences(SHARED_CONFIG, Context.MODE_MULTI_PROCESS);
		// Uses the same fallback as getLastDayPlayTime: "1" until saveTodayFirstActive has stored
		// a value.
		return sp.getString("TODAY_ACTIVE", "1");
	}
	
	/**
	 * 保存广告
	 * @param imageUrl
	 * @param imagePath
	 */
	public static void saveAD(String imageUrl,String imagePath){
		// Uses the same file as the other settings but opens it with MODE_PRIVATE; each ad is
		// stored with its image URL as the key and the local path as the value.
		SharedPreferences sp = App.getInstance().getSharedPreferences(SHARED_CONFIG, Context.MODE_PRIVATE);
		sp.edit().putString(imageUrl, imagePath).apply();
	}
	/**
	 * 获取本地广告，没有的话开始下载并返回 null
	 * @param imageUrl
	 */
	public static String getLocalAD(Context context,String imageUrl){
		SharedPreferences sp = App.getInstance().getSharedPreferences(SHARED_CONFIG, Context.MODE_PRIVATE);
		String savedAD = sp.getString(imageUrl, null);
		// A missing or empty entry starts a download and returns null at once, so the first call
		// for a URL gives nothing local; later calls find a path only after one has been stored
		// for that URL with saveAD.
		if(TextUtils.isEmpty(savedAD) ){
			DownloadUtils downloadUtils = new DownloadUtils(context);
			downloadUtils.downloadAD(imageUrl);
			return null;
		}else{
			//如果本地的广告地址不为空的话，判断一下如果没有的话还是优先使用远程的地址
			File file  = new File(savedAD);
			// A stored path whose file has been deleted falls back to the remote URL; for example,
			// a saved "/sdcard/ad.png" that no longer exists makes this return imageUrl itself,
			// and no new download is started.
			if(file.exists()){
				return savedAD;
			}else{
				return imageUrl;
			}
			
			
			
		}		
		
	}
	
	/**
	 * 保存sessionid
	 * @param access_ssid
	 */
	public static void saveSessionId(String access_ssid){
		SharedPreferences sp = App.getInstance().getSharedPreferences(SHARED_CONFIG, Context.MODE_MULTI_PROCESS);
		sp.edit().putString("access_ssid", access_ssid).apply();
	}
	/**
	 * 获取sessionid
	 */
	public static String getSessionId(){
		SharedPreferences sp = App.getInstance().getSharedPreferences(SHARED_CONFIG, Context.MODE_MULTI_PROCESS);
		// Returns an empty string, not null, when no session id has been saved.
		return sp.getString("access_ssid","");	
	}
}
