/*
 * Read-only bean with no setters, so the JSON converter fills the private fields by reflection.
 */
package com.dralador.sharetv.data.model;

/**
 * The tracker's view of this box's public address: where it is and through which provider.
 */
public class IpInfo {
    private boolean success;
    /**
     * Check success first; result can be null when the answer carries no result object.
     */
    private ResultBean result;

    public boolean isSuccess() {
        return success;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String ip;
        private String province;
        private String city;
        private String isp;
        /**
         * Numeric codes for the area and the provider; 0 when absent.
         */
        private int areaId;
        private int ispId;

        public String getIp() {
            return ip;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getIsp() {
            return isp;
        }

        public int getAreaId() {
            return areaId;
        }

        public int getIspId() {
            return ispId;
        }
    }
}
