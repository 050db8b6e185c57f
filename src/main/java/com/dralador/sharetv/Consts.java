/*
 * Constants shared across the app: player status codes, string keys, server and tracker URLs,
 * tracker event names, push switch values and a debug flag.
 */
package com.dralador.sharetv;

public interface Consts {
    /**
     * Status codes start at -1 for preparing and skip 0.
     */
    interface Status{
        int PREPARING = -1;//开始播准备
        int PREPARED = 1;//准备完毕
        int TIME_TO_PLAY = 2;//准备开始播
        int PLAYING = 3;//正常播放
    }

    /**
     * String keys that pair with values passed between components.
     */
    interface Key{
        String PLAY_INFO = "play_info";
        String PLAY_AD = "play_ad";
    }

    String MEDIA_TYPE = "media_type";
    String MEDIA_LIVE = "media_live";
    String MEDIA_VOD = "media_vod";
    String CONTENT_ID = "content_id";
    String MEDIA_PUSH_ID = "media_push_id";

    long TIME_STOP = 500000L;
    //消息推送服务器地址
    String PUSH_IP_ADDR = "push.vendor.example";
    //消息推送服务器端口
    int PUSH_PORT = BuildConfig.PUSH_PORT;

    String VIDEO_TYPE_NORMAL = "video_type_normal";
    String VIDEO_TYPE_SCREEN = "video_type_screen";
    String VIDEO_URL = "video_url";
    String VIDEO_TYPE = "video_type";
    String VIDEO_TITLE = "video_title";
    String DEVICE_NAME = "device_name";


    //微信二维码URL
    String WECHAT_QRCODE_URL = "http://qrcode-test.vendor.example/weixin/qrcode/createQrcode/YOUR_WECHAT_APP_ID";
    //微信基地址
    String WECHAT_BASE_URL = "http://screenshare.vendor.example/";
    //异步更新地址
    String WECHEAT_UPDATE_URL = "http://liveclips.vendor.example/php/";

    // 委托终端绑定用户的url
    String BIND_SERVER_URL = "http://bind.vendor.example/share/jcs/switchTv/index.html";


    // 绑定页绑定成功之后返回的Activity
    String BIND_ACTIVITY = "bind_activity";

    // 行为分析的url
    String TRACKER_URL = "http://tracker.vendor.example/";

    // 行为分析的追踪pv的url
    String TRACKER_PAGE_ACCESS_URL = "http://tracker.vendor.example/";

    /**
     * Tracker endpoint, event names and the tracker app id.
     */
    interface TrackerInfo {
        // IP追踪地址
        String IP_HOST = "http://tracker.vendor.example/ipstore/";


        // 用户 appUser
        String APP_USER = "WTP_APP_INSTALL";
        // 日活 dayActive
        String DAY_ACTIVE = "WTP_USER_ACCESS";
        // 用户 dayActive
        String USER_PAGE_ACCESS = "user_page_access";

        // 消息发送成功
        String MESSAGE_SEND_SUCCESS = "WTP_MESSAGE_SEND_SUCCESS";

        // appId
        String APP_ID = "YOUR_TRACKER_APP_ID";
    }

    //开关1
    int PUSH_TYPE_1 = 1;
    //开关2
    int PUSH_TYPE_2 = 2;
    //关闭推送开关
    int CLOSE_PUSH = 3;
    //开关3
    int PUSH_TYPE_3 = 5;

    //开发/生产环境切换开关
    boolean IS_DEBUG = false;

    //安装WTP的下载APK地址
    String DOWNLOAD_WTP_APK_URL = "http://a.app.qq.com/o/simple.jsp?pkgname=com.dralador.wtp";

    /**
     * Both are compile-time constants, so the suffix is fixed at build time: ".debug" only when
     * IS_DEBUG is true.
     */
    String ENVIRONMENT = IS_DEBUG?".debug":"";

    int AD_IMG_TIME = 5;
}
