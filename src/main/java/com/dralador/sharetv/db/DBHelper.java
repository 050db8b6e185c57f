/*
 * Storage contract for played-message records and time records: insert, query all or by time, and
 * bulk delete, with Realm live results.
 */
package com.dralador.sharetv.db;

import com.dralador.sharetv.data.model.MessageInfo;
import com.dralador.sharetv.data.model.TimeBean;

import io.realm.RealmResults;

public interface DBHelper {

     void insertImageBean(MessageInfo bean);

     RealmResults<MessageInfo> queryIdImageInfo();
     RealmResults<MessageInfo> queryIdImageInfo(long time);

     void deleteAllInfoBean();

     void insertTime(TimeBean bean);

     RealmResults<TimeBean> queryTime();
     void deleteAllTime();

}
