// Stand-in for Realm Java's io.realm.RealmQuery: filters the objects of one class held by the
// in-memory Realm.
package io.realm;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RealmQuery<E extends RealmObject> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<Object[]> betweens = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    /** Keeps objects whose numeric field lies within from..to, both ends included. */
    public RealmQuery<E> between(String fieldName, long from, long to) {
        betweens.add(new Object[]{fieldName, from, to});
        return this;
    }

    /**
     * The results are a snapshot taken now, not live results that update as Realm's do.
     */
    public RealmResults<E> findAll() {
        List<E> found = realm.all(clazz);
        for (Iterator<E> it = found.iterator(); it.hasNext(); ) {
            E object = it.next();
            for (Object[] b : betweens) {
                long value = ((Number) Realm.read(object, (String) b[0])).longValue();
                if (value < (Long) b[1] || value > (Long) b[2]) {
                    it.remove();
                    break;
                }
            }
        }
        return new RealmResults<>(realm, found);
    }
}
