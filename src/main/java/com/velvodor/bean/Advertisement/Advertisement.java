/*
 * Serializable holder of the ad server's answer. Each RowsBean carries a position code, a wait
 * value, a flag for showing the ad text, the ad view string and the ad's link address.
 */
package com.velvodor.bean.Advertisement;

import java.io.Serializable;

/**
 * The ad server's answer to GenerateAdView: its rows, each one ad.
 */
public class Advertisement implements Serializable {

    /**
     * Has getters only; nothing in this class writes its fields. The field names are used exactly
     * as written.
     */
    public static class RowsBean implements Serializable {
        private String position_code;
        private int app_ad_wait;
        private boolean is_show_adtext;
        private String Ad_ViewStr;
        private String Ad_linkaddress;

        public String getPosition_code() {
            return position_code;
        }

        public int getApp_ad_wait() {
            return app_ad_wait;
        }

        public boolean isIs_show_adtext() {
            return is_show_adtext;
        }

        public String getAd_ViewStr() {
            return Ad_ViewStr;
        }

        public String getAd_linkaddress() {
            return Ad_linkaddress;
        }
    }
}
