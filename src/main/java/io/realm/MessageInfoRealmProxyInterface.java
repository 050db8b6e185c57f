/*
 * Declares getter and setter pairs, named with the realmGet$ and realmSet$ prefixes, for a message
 * record's fields. These cover open, push and video ids, offset, push type and way, control type,
 * ad type and info, video key and name, description, device name, relation URL, index and flag,
 * and a long time value. Each field keeps one type across its pair: int for the type and index
 * fields, boolean for the relation flag, long for time and String for the rest.
 */
package io.realm;

public interface MessageInfoRealmProxyInterface {

    public java.lang.String realmGet$openId();

    public String realmGet$pushId();

    public String realmGet$offset();

    public int realmGet$pushType();

    public String realmGet$pushWay();

    public int realmGet$vedioType();

    public String realmGet$vedioId();

    public String realmGet$controlType();

    public void realmSet$openId(java.lang.String value);

    public void realmSet$pushId(String value);

    public void realmSet$offset(String value);

    public void realmSet$pushType(int value);

    public void realmSet$pushWay(String value);

    public void realmSet$vedioType(int value);

    public void realmSet$vedioId(String value);

    public void realmSet$controlType(String value);

    void realmSet$advType(int value);

    void realmSet$vedioKey(String value);

    void realmSet$advInfo(String value);

    void realmSet$vedioName(String value);

    void realmSet$description(String value);

    void realmSet$deviceName(String value);

    void realmSet$thirdAdv(String value);

    void realmSet$relationIndex(int value);

    boolean realmGet$isContainRelationUrl();

    int realmGet$advType();

    String realmGet$vedioKey();

    void realmSet$isContainRelationUrl(boolean value);

    void realmSet$relationUrl(String value);

    long realmGet$time();

    void realmSet$time(long value);

    String realmGet$advInfo();

    String realmGet$vedioName();

    String realmGet$description();

    String realmGet$thirdAdv();

    int realmGet$relationIndex();

    String realmGet$relationUrl();

    String realmGet$deviceName();
}
