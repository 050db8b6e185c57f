/*
 * Helpers for the ad list: fastjson parsing of the ads JSON into AdvInfo.AdvsBean objects, a
 * null-or-empty list check, and a once-a-day flag kept in SharedPreferencesUtils.
 */
package com.dralador.sharetv.utils;

import com.alibaba.fastjson.JSON;
import com.dralador.sharetv.data.model.AdvInfo;

import java.util.List;

public class AdvUtil {
    /**
     * 解析广告列表 from AdvInfo.advs; null when there is none or it is not a JSON array of ads.
     */
    public static List<AdvInfo.AdvsBean> parseAdvInfo(String advs) {
        // Null, empty or whitespace-only text returns null without parsing.
        if (advs == null || advs.trim().isEmpty()) {
            return null;
        }
        try {
            return JSON.parseArray(advs, AdvInfo.AdvsBean.class);
        } catch (RuntimeException e) {
            LogUtil.e("parseAdvInfo------------" + e.getMessage());
            return null;
        }
    }

    public static boolean isNullList(List<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * True for the first ad play of each day, which also saves today as the last play day; false
     * on the later plays of that day.
     */
    public static boolean isTodayFirstPlay() {
        String today = DateTimeUtil.getToday();
        if (today.equals(SharedPreferencesUtils.getLastDayPlayTime())) {
            return false;
        }
        // Today is saved on the call that returns true, so call this once per play; a second call
        // on the same day returns false.
        SharedPreferencesUtils.saveTodayFirstPlayTime(today);
        return true;
    }
}
