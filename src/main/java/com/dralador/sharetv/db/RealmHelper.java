/*
 * Realm-backed implementation of DBHelper that holds one Realm opened at construction, so an
 * instance must be used on the thread that created it. Writes go through executeTransaction, and
 * queries return live RealmResults that stay tied to that Realm and update as the data changes.
 */
package com.dralador.sharetv.db;

import com.dralador.sharetv.data.model.MessageInfo;
import com.dralador.sharetv.data.model.TimeBean;

import io.realm.Realm;
import io.realm.RealmResults;

public class RealmHelper implements DBHelper {

    private Realm mRealm;

    public RealmHelper() {
        mRealm = RealmDao.getIntance().getRealm();
    }

    @Override
    public void insertImageBean(final MessageInfo bean) {
        // copyToRealmOrUpdate inserts the object, or overwrites an existing one with the same
        // primary key, so inserting the same record twice updates it.
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealmOrUpdate(bean);
                System.out.println("------------------22222222222222222222222222222");
            }
        });
    }

    @Override
    public RealmResults<MessageInfo> queryIdImageInfo() {
        return mRealm.where(MessageInfo.class).findAll().sort("time");
    }

    @Override
    public RealmResults<MessageInfo> queryIdImageInfo(long time) {
        // between is inclusive at both ends and its upper bound is read at call time. For example,
        // time = now − 60000 yields the last minute's records, oldest first, and a time later than
        // now gives an empty result.
        return mRealm.where(MessageInfo.class).between("time",time,System.currentTimeMillis()).findAll().sort("time");
    }

    @Override
    public void deleteAllInfoBean() {
        // The query runs outside the transaction, but deleting the live results must happen inside
        // one.
        final RealmResults<MessageInfo> messageInfos = mRealm.where(MessageInfo.class).findAll();
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                messageInfos.deleteAllFromRealm();
            }
        });
    }

    /*-----------------------------TimeBean-------------------------------*/
    @Override
    public void insertTime(final TimeBean bean) {
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealmOrUpdate(bean);
            }
        });
    }

    @Override
    public RealmResults<TimeBean> queryTime() {
        return mRealm.where(TimeBean.class).findAll();
    }

    @Override
    public void deleteAllTime() {
        final RealmResults<TimeBean> timeBeans = mRealm.where(TimeBean.class).findAll();
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                timeBeans.deleteAllFromRealm();
            }
        });
    }
}
