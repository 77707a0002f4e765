/*
 * Holds the head bank list and can also be passed to a sort as its Comparator. firstLetter is the
 * one record field with a setter, so it can be filled in before sorting, and compare orders the
 * records by it.
 */
package com.cyrabex.qyb.data.entity.register;

import java.util.Comparator;
import java.util.List;

/**
 * Head banks; as a Comparator it orders records by their pinyin first letter.
 */
public class HeadBankInfo implements Comparator<HeadBankInfo.RecordsEntity> {
    private List<RecordsEntity> records;

    public List<RecordsEntity> getRecords() {
        return records;
    }

    @Override
    public int compare(RecordsEntity a, RecordsEntity b) {
        // A missing first letter counts as the empty string, which compareTo places first: null
        // against "B" gives "".compareTo("B") = -1, so the record without a letter sorts before
        // it.
        String x = a.getFirstLetter() == null ? "" : a.getFirstLetter();
        String y = b.getFirstLetter() == null ? "" : b.getFirstLetter();
        // compareTo compares UTF-16 code units, so case matters: "A" (65) comes before "b" (98),
        // but "a" comes after "Z".
        return x.compareTo(y);
    }

    public static class RecordsEntity {
        private int headbankid;
        private String headbankname;
        private String csphone;
        private int iscommon;
        private String firstLetter;

        public int getHeadbankid() {
            return headbankid;
        }

        public String getHeadbankname() {
            return headbankname;
        }

        public String getCsphone() {
            return csphone;
        }

        /** 1 marks a hot bank. */
        public int getIscommon() {
            return iscommon;
        }

        public String getFirstLetter() {
            return firstLetter;
        }

        public void setFirstLetter(String firstLetter) {
            this.firstLetter = firstLetter;
        }
    }
}
