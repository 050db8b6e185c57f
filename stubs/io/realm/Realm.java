// Stand-in for Realm Java's io.realm.Realm: a small working in-memory store, one per configuration
// name. Objects are kept per class under their @PrimaryKey value; copyToRealmOrUpdate stores a
// copy and replaces the object whose key is equal. Changes need a transaction, and a transaction
// that throws leaves the store as it was.
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Realm {

    private static final Map<String, Store> STORES = new HashMap<>();

    private final Store store;

    private Realm(Store store) {
        this.store = store;
    }

    /** The store lives in memory, so there is nothing to set up. */
    public static void init(Context context) {
    }

    /**
     * No thread check is made: Realm instances are confined to the thread that opened them and
     * throw when used elsewhere, while these work from any thread.
     */
    public static Realm getInstance(RealmConfiguration configuration) {
        synchronized (STORES) {
            Store store = STORES.get(configuration.getRealmFileName());
            if (store == null) {
                store = new Store();
                STORES.put(configuration.getRealmFileName(), store);
            }
            return new Realm(store);
        }
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    public void executeTransaction(Transaction transaction) {
        synchronized (store) {
            Map<Class<?>, LinkedHashMap<Object, Object>> before = store.copyTables();
            store.inTransaction = true;
            try {
                transaction.execute(this);
            } catch (RuntimeException | Error e) {
                // Only table contents are restored; fields set directly on stored objects stay
                // changed, unlike Realm's rollback.
                store.tables = before;
                throw e;
            } finally {
                store.inTransaction = false;
            }
        }
    }

    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        synchronized (store) {
            checkInTransaction();
            Field key = primaryKey(object.getClass());
            if (key == null) {
                throw new IllegalArgumentException(object.getClass().getSimpleName()
                        + " has no @PrimaryKey, so it cannot be updated");
            }
            E copy = copyOf(object);
            store.table(object.getClass()).put(read(copy, key), copy);
            // The returned copy is the stored object itself and a plain instance, so setting its
            // fields later changes the store at once, even outside a transaction, where Realm's
            // managed object would throw.
            return copy;
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    @SuppressWarnings("unchecked")
    <E> List<E> all(Class<E> clazz) {
        synchronized (store) {
            return new ArrayList<>((java.util.Collection<E>) store.table(clazz).values());
        }
    }

    void delete(List<?> objects) {
        synchronized (store) {
            checkInTransaction();
            for (Object o : objects) {
                store.table(o.getClass()).values().remove(o);
            }
        }
    }

    private void checkInTransaction() {
        if (!store.inTransaction) {
            throw new IllegalStateException(
                    "Changing Realm data can only be done from inside a transaction.");
        }
    }

    static Object read(Object object, String fieldName) {
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            try {
                return read(object, c.getDeclaredField(fieldName));
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException("Field not found: " + fieldName);
    }

    private static Object read(Object object, Field field) {
        try {
            field.setAccessible(true);
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Class<?> c = clazz; c != RealmObject.class && c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.isAnnotationPresent(PrimaryKey.class)) {
                    return f;
                }
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <E> E copyOf(E object) {
        try {
            Constructor<?> constructor = object.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            E copy = (E) constructor.newInstance();
            for (Class<?> c = object.getClass(); c != RealmObject.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (!Modifier.isStatic(f.getModifiers())) {
                        f.setAccessible(true);
                        // Fields are copied by reference, so linked objects and lists stay shared
                        // with the caller; Realm copies referenced RealmObjects into the Realm
                        // too.
                        f.set(copy, f.get(object));
                    }
                }
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot copy " + object.getClass(), e);
        }
    }

    private static class Store {
        Map<Class<?>, LinkedHashMap<Object, Object>> tables = new HashMap<>();
        boolean inTransaction;

        LinkedHashMap<Object, Object> table(Class<?> clazz) {
            LinkedHashMap<Object, Object> table = tables.get(clazz);
            if (table == null) {
                table = new LinkedHashMap<>();
                tables.put(clazz, table);
            }
            return table;
        }

        Map<Class<?>, LinkedHashMap<Object, Object>> copyTables() {
            Map<Class<?>, LinkedHashMap<Object, Object>> copy = new HashMap<>();
            for (Map.Entry<Class<?>, LinkedHashMap<Object, Object>> e : tables.entrySet()) {
                copy.put(e.getKey(), new LinkedHashMap<>(e.getValue()));
            }
            return copy;
        }
    }
}
