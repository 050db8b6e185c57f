/*
 * Plain bean with a getter and setter for each field, so the JSON parser can fill it; the nested
 * AdvsBean holds the shape of one ad entry.
 */
package com.dralador.sharetv.data.model;

import java.util.List;

/**
 * Ads of a cast video, parsed with fastjson from MessageInfo.advInfo. advs holds the ad entries as
 * JSON text (a nested array is read as its text too); AdvUtil.parseAdvInfo turns it into AdvsBeans.
 * Ads play only when auth is true.
 */
public class AdvInfo {
    /**
     * false when the field is absent, since that is the boolean default.
     */
    private boolean auth;
    /**
     * Null when the field is absent, so callers must check it before parsing.
     */
    private String advs;

    public boolean isAuth() {
        return auth;
    }

    public void setAuth(boolean auth) {
        this.auth = auth;
    }

    public String getAdvs() {
        return advs;
    }

    public void setAdvs(String advs) {
        this.advs = advs;
    }

    /**
     * One ad entry: images shown 5 s each, then the videos in order; duration (seconds) is the
     * whole countdown. adVideosMp4 are the same videos as files to keep locally, by position.
     */
    public static class AdvsBean {
        private int duration;
        /**
         * Any of these lists is null when its field is missing from the JSON.
         */
        private List<String> adImgs;
        private List<String> adVideos;
        private List<String> adVideosMp4;

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public List<String> getAdImgs() {
            return adImgs;
        }

        public void setAdImgs(List<String> adImgs) {
            this.adImgs = adImgs;
        }

        public List<String> getAdVideos() {
            return adVideos;
        }

        public void setAdVideos(List<String> adVideos) {
            this.adVideos = adVideos;
        }

        public List<String> getAdVideosMp4() {
            return adVideosMp4;
        }

        public void setAdVideosMp4(List<String> adVideosMp4) {
            this.adVideosMp4 = adVideosMp4;
        }
    }
}
