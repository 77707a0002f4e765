/*
 * Checks that switchServer with unrecognised types 0 and 7 leaves the init and qudao URLs equal to
 * their off-line domains.
 */
package com.cyrabex.qyb.app.util;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServerConfigTest {
    private String savedBaseUrl;

    /**
     * Removes the base-URL property for each test and restores it afterwards, so a value set by
     * another class cannot redirect the URLs being compared.
     */
    @Before
    public void clearSetting() {
        savedBaseUrl = System.getProperty(ServerConfig.BASE_URL_PROPERTY);
        System.clearProperty(ServerConfig.BASE_URL_PROPERTY);
    }

    @After
    public void restoreSetting() {
        // Restores only a property that existed before; one that was absent stays cleared.
        if (savedBaseUrl != null) {
            System.setProperty(ServerConfig.BASE_URL_PROPERTY, savedBaseUrl);
        }
    }

    @Test
    public void unknownServerTypeChangesNothing() {
        ServerConfig.switchServer(0);
        ServerConfig.switchServer(7);
        assertEquals(ServerConfig.initDomains.getOffLineDomain(), ServerConfig.initUrl);
        assertEquals(ServerConfig.qudaoDomains.getOffLineDomain(), ServerConfig.qudaoUrl);
    }
}
