/*
 * Read-only holder for the init answer: extra is its one public field, and every other value is
 * reached through a getter.
 */
package com.cyrabex.qyb.data.entity.envir;

/**
 * Payload of the app-init request: the app update offer and, in extra, the web-component update
 * as a JSON string.
 */
public class InitEntity {
    public Extra extra;
    private UpdateInfo update_info;

    public UpdateInfo getUpdate_info() {
        return update_info;
    }

    public static class Extra {
        private String web_update_info;

        public String getWeb_update_info() {
            return web_update_info;
        }
    }

    /**
     * Every package field except update_status is a String, so the size and the version arrive as
     * text and must be parsed before any arithmetic or comparison.
     */
    public static class UpdateInfo {
        private String package_md5;
        private String last_version;
        private String update_desc;
        private String package_size;
        /**
         * A plain int, so it reads 0 rather than null when it was never set.
         */
        private int update_status;
        private String package_url;

        public String getPackage_md5() {
            return package_md5;
        }

        public String getLast_version() {
            return last_version;
        }

        public String getUpdate_desc() {
            return update_desc;
        }

        public String getPackage_size() {
            return package_size;
        }

        public int getUpdate_status() {
            return update_status;
        }

        public String getPackage_url() {
            return package_url;
        }
    }
}
