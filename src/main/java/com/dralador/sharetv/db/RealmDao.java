/*
 * Lazily created singleton that opens the app's Realm database file; each getRealm call builds a
 * fresh configuration and returns a Realm instance for the calling thread.
 */
package com.dralador.sharetv.db;

import io.realm.Realm;
import io.realm.RealmConfiguration;

public class RealmDao {


    private static volatile RealmDao instance;

    private String DB_NAME = "realm_wtp_tv.realm";


    private RealmDao() {}

    public static RealmDao getIntance(){
        if (instance == null){
            synchronized (RealmDao.class){
                if (instance == null){
                    instance = new RealmDao();
                }
            }
        }
        return instance;
    }

    /**
     * When the model schema changes, the existing file is deleted and recreated empty rather than
     * migrated, so stored records are lost.
     */
    public Realm getRealm(){
        return Realm.getInstance( new RealmConfiguration.Builder()
                .name(DB_NAME)
                .deleteRealmIfMigrationNeeded()
                .build());
    }
}
