package com.cyrabex.qyb.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class VersionComparatorTest {

    @Test
    public void comparesPartsNumericallyInOrder() {
        assertTrue(VersionComparator.compareVersions("0.1.10", "0.1.9", "\\.") > 0);
        assertTrue(VersionComparator.compareVersions("0.2.0", "0.10.0", "\\.") < 0);
        assertTrue(VersionComparator.compareVersions("1.0.0", "0.9.9", "\\.") > 0);
        assertEquals(0, VersionComparator.compareVersions("0.1.1", "0.1.1", "\\."));
    }

    @Test
    public void missingPartsCountAsZeroAndEmptyIsLowest() {
        assertEquals(0, VersionComparator.compareVersions("1.0", "1.0.0", "\\."));
        assertTrue(VersionComparator.compareVersions("1.0.1", "1.0", "\\.") > 0);
        assertTrue(VersionComparator.compareVersions("", "0.1.1", "\\.") < 0);
        assertTrue(VersionComparator.compareVersions("0.0.1", null, "\\.") > 0);
    }
}
