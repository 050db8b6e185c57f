/*
 * Keeps one AdvUserInfo row per openId, whose dateTime is the last day that user watched the ads.
 * find checks that row against today's date string, and save writes today into it.
 */
package com.dralador.sharetv.utils;

import com.dralador.sharetv.data.model.AdvUserInfo;
import com.orm.SugarRecord;

import java.util.List;

/**
 * Which users (openId) have watched the full-screen ads today, kept in Sugar's AdvUserInfo table.
 */
public class AdvUserInfoSugarUtil {
    /**
     * True when this user has watched the ads today.
     */
    public static boolean find(String openId) {
        // A null openId counts as not watched, and save ignores it too.
        if (openId == null) {
            return false;
        }
        // A row from an earlier day does not match, so each new day the user counts as not watched
        // again.
        List<AdvUserInfo> list = SugarRecord.find(AdvUserInfo.class, "open_id = ? and date_time = ?",
                openId, DateTimeUtil.getToday());
        return !list.isEmpty();
    }

    /**
     * Records that this user watched the ads today; one row per user.
     */
    public static void save(String openId) {
        if (openId == null) {
            return;
        }
        // Looks up by openId alone, so the user's existing row is overwritten. If several rows
        // exist, only the first is updated.
        List<AdvUserInfo> list = SugarRecord.find(AdvUserInfo.class, "open_id = ?", openId);
        AdvUserInfo info = list.isEmpty() ? new AdvUserInfo() : list.get(0);
        info.openId = openId;
        info.dateTime = DateTimeUtil.getToday();
        info.save();
    }
}
