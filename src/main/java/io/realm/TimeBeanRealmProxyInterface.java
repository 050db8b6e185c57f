/*
 * Declares the get and set pair for a long time value of TimeBean.
 */
package io.realm;

/**
 * Accessor pair used by Realm's proxy for TimeBean; the realmGet$/realmSet$ suffix matches the
 * model's field name.
 */
public interface TimeBeanRealmProxyInterface {

    long realmGet$time();

    void realmSet$time(long value);
}
