/*
 * Routes incoming push messages and screen requests to the app's activities. startMessage parses a
 * JSON push into a MessageInfo and drops stale or out-of-order pushes, using the push time saved
 * in SharedPreferencesUtils. A surviving push is handed to a MessageControl when the home screen
 * is live; otherwise the app's launcher activity is relaunched with the message attached. The
 * toXxx helpers build explicit intents with string extras for single screens, and the two running
 * checks query ActivityManager. Live screens are found through their static getInstance accessors,
 * which return null when that screen is not open.
 */
package com.dralador.sharetv.message;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.dralador.sharetv.Consts;
import com.dralador.sharetv.R;
import com.dralador.sharetv.data.model.MessageInfo;
import com.dralador.sharetv.data.networks.TrackerLoader;
import com.dralador.sharetv.ui.HomeTVActivity;
import com.dralador.sharetv.ui.MainBluetoothActivity;
import com.dralador.sharetv.ui.MainHotspotActivity;
import com.dralador.sharetv.ui.PlayActivity;
import com.dralador.sharetv.ui.PlayWithADActivity;
import com.dralador.sharetv.utils.FileUtil;
import com.dralador.sharetv.utils.LogUtil;
import com.dralador.sharetv.utils.SharedPreferencesUtils;

import java.util.Date;
import java.util.List;

public class JumpActivityUtil {

    /**
     * Redraws the pairing QR code on the home screen that is open, once the push token is saved.
     */
    public static void initCode() {
        // Each screen is checked on its own, so every home variant that is open redraws its code,
        // and none of them has to be open.
        if (HomeTVActivity.getInstance() != null) {
            HomeTVActivity.getInstance().initCode();
        }
        if (MainBluetoothActivity.getInstance() != null) {
            MainBluetoothActivity.getInstance().initCode();
        }
        if (MainHotspotActivity.getInstance() != null) {
            MainHotspotActivity.getInstance().initCode();
        }
    }

    /**
     * Starts PlayActivity from the caller's context without FLAG_ACTIVITY_NEW_TASK, so the context
     * must be one that may start an activity directly, such as an Activity. An empty or null URL
     * shows a toast instead.
     */
    public static void toPlayActivity(Context context, String contentId, String vedioUrl, String title, String videoType) {
        if (vedioUrl == null || "".equals(vedioUrl)) {
            Toast.makeText(context, R.string.video_url_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(context, PlayActivity.class);
        intent.putExtra("video_url", vedioUrl);
        intent.putExtra("content_id", contentId);
        intent.putExtra("video_title", title);
        intent.putExtra("video_type",videoType);
        context.startActivity(intent);
    }
    /**
     * Starts the given activity class from the application context. That context is not an
     * Activity, so Android requires the FLAG_ACTIVITY_NEW_TASK added below. The extras use
     * media_push_id and media_type keys, unlike the content_id key of the overload above.
     */
    public static void toPlayActivity(Context context, Class packageClass, String vedioUrl, String pushId, String title, String videoType, String mediaType) {

        if (vedioUrl == null || "".equals(vedioUrl)) {
            Toast.makeText(context, R.string.video_url_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, packageClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("video_url", vedioUrl);
        intent.putExtra("media_push_id", pushId);
        intent.putExtra("video_title", title);
        intent.putExtra("video_type",videoType);
        intent.putExtra("media_type", mediaType);

        context.getApplicationContext().startActivity(intent);
    }

    /**
     * Passes the whole MessageInfo under play_info and the ad flag under play_ad. A null message
     * or an empty description counts as a missing video and shows the same toast as the URL
     * overloads.
     */
    public static void toAdsPlayActivity(Context context, Class packageClaaa,MessageInfo messageInfo,boolean isAds){
        if(messageInfo == null || "".equals(messageInfo.description)){
            Toast.makeText(context, R.string.video_url_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, packageClaaa);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("play_info", messageInfo);
        intent.putExtra("play_ad", isAds);


        context.getApplicationContext().startActivity(intent);
    }
    /**
     * Opens the target class with the device name under device_name. An empty or null message
     * returns silently, with no toast.
     */
    public static void toBindActivity(Context context, Class packageClaaa,String message){
        if(message == null || "".equals(message)){
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, packageClaaa);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("device_name",message);
        context.getApplicationContext().startActivity(intent);
    }
    /**
     * 判断指定服务是否在运行。
     */
    public static boolean isServiceRunning(Context mContext,String className) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager)
                mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first 30 running services reported are searched, and the match is on the exact
        // fully qualified class name.
        List<ActivityManager.RunningServiceInfo> serviceList
                = activityManager.getRunningServices(30);
        if (!(serviceList.size()>0)) {
            return false;
        }
        for (int i=0; i<serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().equals(className) == true) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    /**
     * 判断指定进程是否在运行。
     */
    public static boolean isProessRunning(Context context,String proessName){

        boolean isRunning = false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> lists = am.getRunningAppProcesses();
        // Matches the full process name exactly, and the loop stops at the first match.
        for(ActivityManager.RunningAppProcessInfo info : lists){
            if(info.processName.equals(proessName)){
                isRunning = true;
                break;
            }
        }
        return isRunning;

    }

    // Traversing all the application interface to get its own interested, then use the boot mechanism to start.
    public static void doStartApplicationWithPackageName(Context context, MessageInfo msgInfo, String bindStr) {

        // Looks up the app's own package by its fixed name. If that lookup fails, the method
        // returns without starting anything.
        PackageInfo packageinfo = null;
        try {
            packageinfo = context.getPackageManager().getPackageInfo("com.dralador.sharetv", 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageinfo == null) {
            return;
        }

        // Create a category to search for all applications in LAUNCHER resolveIntent.
        Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        // Restricting the query to this package means only this app's launcher activities come
        // back.
        resolveIntent.setPackage(packageinfo.packageName);

        // Traversing all the interface names listed.
        List<ResolveInfo> resolveinfoList = context.getPackageManager()
                .queryIntentActivities(resolveIntent, 0);

        // The first launcher activity returned is the one started, by explicit component below.
        ResolveInfo resolveinfo = resolveinfoList.iterator().next();
        if (resolveinfo != null) {
            String packageName = resolveinfo.activityInfo.packageName;

            String className = resolveinfo.activityInfo.name;

            Intent intent2 = new Intent(Intent.ACTION_MAIN);
            // NEW_TASK lets this launch work from a non-Activity context, such as the one
            // startMessage may be given.
            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            intent2.addCategory(Intent.CATEGORY_LAUNCHER);

            // bind_activity carries the caller's flow name, which startMessage sets to bind or
            // main. It travels alongside the message so the launched screen can read both.
            intent2.putExtra("play_info",msgInfo);
            intent2.putExtra("bind_activity",bindStr);

            // Set ComponentName parameters. Designate the boot of the main interface Activity.
            ComponentName cn = new ComponentName(packageName, className);
            intent2.setComponent(cn);

            context.startActivity(intent2);
        }
    }
    // Traversing all the application interface to get its own interested, then use the boot mechanism to start.
    public static void doStartApplicationWithPackageName(Context context, String vedioUrl, String pushId,String mediaType,String bindStr) {

        // Same launch path as the overload above, but the launched screen receives the video URL,
        // push id and media type as separate strings instead of a MessageInfo.
        PackageInfo packageinfo = null;
        try {
            packageinfo = context.getPackageManager().getPackageInfo("com.dralador.sharetv", 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageinfo == null) {
            return;
        }

        // Create a category to search for all applications in LAUNCHER resolveIntent.
        Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        resolveIntent.setPackage(packageinfo.packageName);

        // Traversing all the interface names listed.
        List<ResolveInfo> resolveinfoList = context.getPackageManager()
                .queryIntentActivities(resolveIntent, 0);

        ResolveInfo resolveinfo = resolveinfoList.iterator().next();
        if (resolveinfo != null) {
            String packageName = resolveinfo.activityInfo.packageName;

            String className = resolveinfo.activityInfo.name;

            Intent intent2 = new Intent(Intent.ACTION_MAIN);
            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            intent2.addCategory(Intent.CATEGORY_LAUNCHER);

            intent2.putExtra("video_url", vedioUrl);
            intent2.putExtra("media_push_id",pushId);
            intent2.putExtra("media_type",mediaType);
            intent2.putExtra("bind_activity",bindStr);

            ComponentName cn = new ComponentName(packageName, className);
            intent2.setComponent(cn);

            context.startActivity(intent2);
        }
    }
    public static void startMessage(Context context,String message) {
        if (message == null || "".equals(message)) {
            return;
        }
        // The JSON must carry time as a numeric string in milliseconds, because it is subtracted
        // from System.currentTimeMillis below. A non-numeric time makes Long.valueOf throw.
        MessageInfo liveReq = JSONObject.parseObject(message, MessageInfo.class);
        // Age of the push in milliseconds. For example, a push stamped 5000 ms before now gives
        // splitTime 5000, which is logged as 5 by the integer division below.
        long splitTime = System.currentTimeMillis() - Long.valueOf(liveReq.time);
        LogUtil.e("splitTime------------=" + splitTime / 1000);
        LogUtil.e("splitTime------------message" + message);

        long oldPushTime = SharedPreferencesUtils.getPushTime();
        // Delivery is reported before any filtering, so stale and out-of-order pushes are reported
        // too.
        TrackerLoader.sendSuccess(liveReq.pushWay,liveReq.pushType);
        MessageControl messageControl = new MessageControl(context);
        // stop playback of the matching video
        if (liveReq.pushType == Consts.CLOSE_PUSH){
            messageControl.closePush(liveReq);
        }else {
            // Ignore stale messages and messages older than the last handled one
            if (splitTime > Consts.TIME_STOP || oldPushTime > Long.valueOf(liveReq.time)) {
                return;
            }
            // The time is saved before dispatch, so a later push with an older stamp is dropped
            // even if handling this one goes wrong.
            SharedPreferencesUtils.savePushTime(Long.valueOf(liveReq.time));
            switch (liveReq.pushType) {
                case Consts.PUSH_TYPE_1:
                    // A pairing push first finishes any open ad player. It then binds in place
                    // when the home screen is live, or relaunches the app with bind_activity set
                    // to bind.
                    if (PlayWithADActivity.getInstance() != null) {
                        PlayWithADActivity.getInstance().finish();
                    }
                    if (HomeTVActivity.getInstance() != null) {
                        messageControl.bind(liveReq);
                    } else {
                        JumpActivityUtil.doStartApplicationWithPackageName(context, liveReq,"bind");
                    }
                    break;
                case Consts.PUSH_TYPE_2:
                    // A play push is appended to the log file with a timestamp. It is then played
                    // in place when the home screen is live, or handed to a relaunch with
                    // bind_activity set to main.
                    FileUtil.writeFile(new Date() + ":收到投屏消息\t\n");
                    Log.e("JumpActivityUtil", "splitTime------------message2" + message);
                    if(HomeTVActivity.getInstance() != null){
                        messageControl.play(liveReq);
                    }else {
                        JumpActivityUtil.doStartApplicationWithPackageName(context, liveReq,"main");
                    }
                    break;
                // Other push types still have their time saved and their delivery reported, but
                // trigger nothing further.
                default:
                    break;
            }
        }
    }
}
