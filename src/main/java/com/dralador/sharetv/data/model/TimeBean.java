/*
 * Realm object that stores only a timestamp, which is also its primary key, so each distinct time
 * is one row. Its getter and setter satisfy the generated proxy interface by reading and writing
 * the field directly.
 */
package com.dralador.sharetv.data.model;

import io.realm.RealmObject;
import io.realm.TimeBeanRealmProxyInterface;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class TimeBean extends RealmObject implements TimeBeanRealmProxyInterface {
    @PrimaryKey
    public long time;

    public TimeBean() {
        // Realm proxies need their object context injected before use
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public long realmGet$time() {
        return time;
    }

    @Override
    public void realmSet$time(long time) {
        this.time = time;
    }
}
