// Stand-in for Realm Java's io.realm.RealmResults: the objects a query found, as a list.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final Realm realm;
    private final List<E> objects;

    RealmResults(Realm realm, List<E> objects) {
        this.realm = realm;
        this.objects = objects;
    }

    @Override
    public E get(int index) {
        return objects.get(index);
    }

    @Override
    public int size() {
        return objects.size();
    }

    /** A new result ordered by the field, ascending. */
    public RealmResults<E> sort(final String fieldName) {
        List<E> sorted = new ArrayList<>(objects);
        Collections.sort(sorted, new Comparator<E>() {
            @Override
            @SuppressWarnings("unchecked")
            public int compare(E a, E b) {
                Comparable<Object> x = (Comparable<Object>) Realm.read(a, fieldName);
                Object y = Realm.read(b, fieldName);
                return x == null ? (y == null ? 0 : -1) : y == null ? 1 : x.compareTo(y);
            }
        });
        return new RealmResults<>(realm, sorted);
    }

    /** Deletes these objects from the Realm (inside a transaction); the result is then empty. */
    public boolean deleteAllFromRealm() {
        realm.delete(objects);
        boolean deleted = !objects.isEmpty();
        // Only this list is emptied: a result it was sorted from still lists the deleted objects,
        // which Realm's live results would drop.
        objects.clear();
        return deleted;
    }
}
