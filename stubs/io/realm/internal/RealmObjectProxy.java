// Stand-in for Realm's io.realm.internal.RealmObjectProxy (Realm Java). The in-memory store in
// io.realm keeps plain copies, so no model object is ever a proxy.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
