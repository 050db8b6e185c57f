// Stand-in for Realm's io.realm.RealmObject (Realm Java): the base class of stored models.
package io.realm;

/**
 * Empty here; Realm's RealmObject has methods such as isValid and deleteFromRealm.
 */
public abstract class RealmObject {
}
