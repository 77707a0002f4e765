package com.cyrabex.qyb.util;

/**
 * Compares version strings part by part.
 */
public class VersionComparator {

    /**
     * Splits both versions with the separator regex and compares the parts in order, numerically
     * when both are numbers and as text otherwise; a missing part counts as 0, so "1.0" equals
     * "1.0.0". Returns a negative number, zero or a positive number as first is lower than, equal to
     * or higher than second; a null or empty version is the lowest.
     */
    public static int compareVersions(String first, String second, String separator) {
        boolean noFirst = first == null || first.trim().isEmpty();
        boolean noSecond = second == null || second.trim().isEmpty();
        if (noFirst || noSecond) {
            return noFirst == noSecond ? 0 : (noFirst ? -1 : 1);
        }
        String[] a = first.trim().split(separator);
        String[] b = second.trim().split(separator);
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            String x = i < a.length ? a[i].trim() : "0";
            String y = i < b.length ? b[i].trim() : "0";
            int diff;
            try {
                diff = Long.compare(Long.parseLong(x), Long.parseLong(y));
            } catch (NumberFormatException e) {
                diff = x.compareTo(y);
            }
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }
}
