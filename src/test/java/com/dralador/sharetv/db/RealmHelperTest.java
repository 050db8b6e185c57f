/*
 * Checks RealmHelper's message store through MessageInfo rows filled with the realm accessors.
 * insertImageBean replaces a row with the same time, queryIdImageInfo() returns all rows sorted by
 * time, the one-argument form keeps rows from the given time up to now, and deleteAllInfoBean
 * empties the store as every helper sees it.
 */
package com.dralador.sharetv.db;

import static org.junit.Assert.assertEquals;

import com.dralador.sharetv.data.model.MessageInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class RealmHelperTest {

    private static MessageInfo message(long time, String description) {
        MessageInfo info = new MessageInfo();
        info.realmSet$time(time);
        info.realmSet$description(description);
        return info;
    }

    private static List<String> descriptions(List<MessageInfo> infos) {
        List<String> list = new ArrayList<>();
        for (MessageInfo info : infos) {
            list.add(info.realmGet$description());
        }
        return list;
    }

    @Test
    public void messagesAreUpsertedByTimeSortedAndKeptBetweenTimeAndNow() {
        RealmHelper helper = new RealmHelper();
        // The store is shared between helpers, so it is emptied first to drop rows left by earlier
        // runs.
        helper.deleteAllInfoBean();
        long now = System.currentTimeMillis();
        helper.insertImageBean(message(now - 3000, "c"));
        helper.insertImageBean(message(now + 60000, "later"));
        helper.insertImageBean(message(now - 5000, "a"));
        helper.insertImageBean(message(now - 4000, "b"));
        // This has the same time as "a" and replaces it, so the list below holds a2 and not a.
        helper.insertImageBean(message(now - 5000, "a2"));

        // A second helper opens the same store.
        RealmHelper other = new RealmHelper();
        // The rows are sorted by time: a2 (now-5000), b (now-4000), c (now-3000), later
        // (now+60000).
        assertEquals("[a2, b, c, later]", descriptions(other.queryIdImageInfo()).toString());
        // The lower bound is included; rows stamped after the query are left out.
        assertEquals("[b, c]", descriptions(helper.queryIdImageInfo(now - 4000)).toString());

        // Deleting through one helper empties what the other one sees.
        helper.deleteAllInfoBean();
        assertEquals(0, other.queryIdImageInfo().size());
    }
}
