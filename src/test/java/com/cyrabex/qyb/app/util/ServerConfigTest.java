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

    @Before
    public void clearSetting() {
        savedBaseUrl = System.getProperty(ServerConfig.BASE_URL_PROPERTY);
        System.clearProperty(ServerConfig.BASE_URL_PROPERTY);
    }

    @After
    public void restoreSetting() {
        if (savedBaseUrl != null) {
            System.setProperty(ServerConfig.BASE_URL_PROPERTY, savedBaseUrl);
        }
    }

    @Test
    public void switchServerSelectsEnvironmentAndIgnoresUnknownType() {
        ServerConfig.switchServer(0);
        assertEquals(ServerConfig.initDomains.getOffLineDomain(), ServerConfig.initUrl);
        assertEquals(ServerConfig.qudaoDomains.getOffLineDomain(), ServerConfig.qudaoUrl);

        ServerConfig.switchServer(1);
        assertEquals(ServerConfig.initDomains.getQaDomain(), ServerConfig.initUrl);
        assertEquals(ServerConfig.qudaoDomains.getQaDomain(), ServerConfig.qudaoUrl);

        ServerConfig.switchServer(7);
        assertEquals(ServerConfig.initDomains.getQaDomain(), ServerConfig.initUrl);

        ServerConfig.switchServer(2);
        assertEquals(ServerConfig.initDomains.getOnLineDomain(), ServerConfig.initUrl);
        assertEquals(ServerConfig.o2Domains.getOnLineDomain(), ServerConfig.o2Url);
    }

    @Test
    public void baseUrlSettingPointsAllUrlsAtOneServer() {
        System.setProperty(ServerConfig.BASE_URL_PROPERTY, "http://127.0.0.1:1");
        ServerConfig.switchServer(0);

        assertEquals("http://127.0.0.1:1", ServerConfig.qudaoUrl);
        assertEquals("http://127.0.0.1:1", ServerConfig.oUrl);
        assertEquals("http://127.0.0.1:1", ServerConfig.initUrl);
        assertEquals("http://127.0.0.1:1", ServerConfig.o2Url);

        // an unknown type still changes nothing
        System.setProperty(ServerConfig.BASE_URL_PROPERTY, "http://127.0.0.1:2");
        ServerConfig.switchServer(-1);
        assertEquals("http://127.0.0.1:1", ServerConfig.initUrl);
    }
}
