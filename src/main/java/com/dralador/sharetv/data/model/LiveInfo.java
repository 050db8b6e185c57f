/*
 * Live channel details: channel name, playback and share URLs, and a category id.
 */
package com.dralador.sharetv.data.model;

public class LiveInfo {
//    {“success”: “成功”,“channelName”: “频道名称”,“liveUrl” : “实时播放地址”,“shareUrl”:”分享url”,”classid”:”分类信息”}

    public String channelName;
    public String liveUrl;
    public String shareUrl;
    public String classid;
}
