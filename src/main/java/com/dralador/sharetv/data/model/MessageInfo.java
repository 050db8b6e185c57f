/*
 * Realm-stored, serializable record of one pushed message: how it was pushed, from which device,
 * the control type, the video it refers to with an offset, advert type and third-party advert
 * text, an open id and an optional relation route. The timestamp is the primary key, so two
 * messages with the same time cannot be stored as separate rows. Every column has a
 * realmGet$/realmSet$ pair that implements the generated proxy interface, and the constructor uses
 * a setter to give relationIndex a default of 1.
 */
package com.dralador.sharetv.data.model;

import io.realm.MessageInfoRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

public class MessageInfo extends RealmObject implements Serializable, MessageInfoRealmProxyInterface {

    /**
     * Primary key: the time must be unique among stored messages, so two messages with the same
     * value would collide.
     */
    @PrimaryKey
    public long time;  //时间

    public String pushWay;//推送方式  spush自定义透传消息  live 直播消息

    public String pushId;//推送id
    public int pushType;//推送类型
    public String deviceName;//设备名称
    public String controlType;//控制类型： 1强制
    public String description;//描述

    /**
     * Video identity fields (key, type, name and id) that go with the playback offset below.
     */
    public String vedioKey;
    public int vedioType;//视频类型
    public String vedioName;
    public String vedioId;
    /**
     * Held as text, not as a number.
     */
    public String offset;//偏移量


    public int advType;//广告类型 1:开机广告。 2:退出广告 3:观看推荐内容广告 等其他待续
    public String thirdAdv;//    多个第三方广告
    public String openId;//使用openid

    /**
     * Flag and route for a linked destination; relationIndex starts at 1 from the constructor
     * rather than Java's default of 0.
     */
    public boolean isContainRelationUrl;//是否存在关系路口
    public String relationUrl;//关系路由
    public int relationIndex;//关系路由

    public String advInfo;

    /**
     * Injection has to come first because the setter call after it is already a use of the object.
     * The default is written through realmSet$relationIndex rather than straight to the field, so
     * any subclass that overrides the setter receives it too.
     */
    public MessageInfo() {
        // Realm proxies need their object context injected before use
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$relationIndex(1);
    }

    /**
     * Each getter below returns its field unchanged; the pairs exist to satisfy
     * MessageInfoRealmProxyInterface.
     */
    @Override
    public String realmGet$advInfo() {
        return advInfo;
    }

    @Override
    public int realmGet$advType() {
        return advType;
    }

    @Override
    public String realmGet$controlType() {
        return controlType;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public String realmGet$deviceName() {
        return deviceName;
    }

    @Override
    public boolean realmGet$isContainRelationUrl() {
        return isContainRelationUrl;
    }

    @Override
    public String realmGet$offset() {
        return offset;
    }

    @Override
    public String realmGet$openId() {
        return openId;
    }

    @Override
    public String realmGet$pushId() {
        return pushId;
    }

    @Override
    public int realmGet$pushType() {
        return pushType;
    }

    @Override
    public String realmGet$pushWay() {
        return pushWay;
    }

    @Override
    public int realmGet$relationIndex() {
        return relationIndex;
    }

    @Override
    public String realmGet$relationUrl() {
        return relationUrl;
    }

    @Override
    public String realmGet$thirdAdv() {
        return thirdAdv;
    }

    @Override
    public long realmGet$time() {
        return time;
    }

    @Override
    public String realmGet$vedioId() {
        return vedioId;
    }

    @Override
    public String realmGet$vedioKey() {
        return vedioKey;
    }

    @Override
    public String realmGet$vedioName() {
        return vedioName;
    }

    @Override
    public int realmGet$vedioType() {
        return vedioType;
    }

    /**
     * Setters store their argument as given, with no null, empty or range checks.
     */
    @Override
    public void realmSet$advInfo(String advInfo) {
        this.advInfo = advInfo;
    }

    @Override
    public void realmSet$advType(int advType) {
        this.advType = advType;
    }

    @Override
    public void realmSet$controlType(String controlType) {
        this.controlType = controlType;
    }

    @Override
    public void realmSet$description(String description) {
        this.description = description;
    }

    @Override
    public void realmSet$deviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    @Override
    public void realmSet$isContainRelationUrl(boolean isContainRelationUrl) {
        this.isContainRelationUrl = isContainRelationUrl;
    }

    @Override
    public void realmSet$offset(String offset) {
        this.offset = offset;
    }

    @Override
    public void realmSet$openId(String openId) {
        this.openId = openId;
    }

    @Override
    public void realmSet$pushId(String pushId) {
        this.pushId = pushId;
    }

    @Override
    public void realmSet$pushType(int pushType) {
        this.pushType = pushType;
    }

    @Override
    public void realmSet$pushWay(String pushWay) {
        this.pushWay = pushWay;
    }

    /**
     * Also called from the constructor to set the default of 1.
     */
    @Override
    public void realmSet$relationIndex(int relationIndex) {
        this.relationIndex = relationIndex;
    }

    @Override
    public void realmSet$relationUrl(String relationUrl) {
        this.relationUrl = relationUrl;
    }

    @Override
    public void realmSet$thirdAdv(String thirdAdv) {
        this.thirdAdv = thirdAdv;
    }

    /**
     * Writes the primary key field, so the new value must stay unique across stored messages.
     */
    @Override
    public void realmSet$time(long time) {
        this.time = time;
    }

    @Override
    public void realmSet$vedioId(String vedioId) {
        this.vedioId = vedioId;
    }

    @Override
    public void realmSet$vedioKey(String vedioKey) {
        this.vedioKey = vedioKey;
    }

    @Override
    public void realmSet$vedioName(String vedioName) {
        this.vedioName = vedioName;
    }

    @Override
    public void realmSet$vedioType(int vedioType) {
        this.vedioType = vedioType;
    }
}
