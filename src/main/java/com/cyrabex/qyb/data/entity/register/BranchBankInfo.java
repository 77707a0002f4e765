/*
 * Holds a list of branch records, each pairing a display name with a code; getRecords returns the
 * list itself, which is null if never set.
 */
package com.cyrabex.qyb.data.entity.register;

import java.util.List;

/**
 * Branches of one head bank in one city.
 */
public class BranchBankInfo {
    private List<RecordsEntity> records;

    public List<RecordsEntity> getRecords() {
        return records;
    }

    public static class RecordsEntity {
        private String name;
        private String code;

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }
    }
}
