/*
 * Holds the base URLs of four backend groups, each with online, QA and offline variants, and
 * exposes the selected URL per group as mutable static fields that start at the online variant.
 * switchServer moves all four groups to one variant together. For a valid selection only, it then
 * lets a system property replace all four with a single base URL. The static parts must stay in
 * their textual order, because the Domain objects are filled in the static block before the URL
 * fields below read them.
 */
package com.cyrabex.qyb.app.util;

import common.log.Logger;

public class ServerConfig {

    /**
     * System property naming one base URL (e.g. http://127.0.0.1:8080) that replaces all four URLs
     * whenever switchServer selects a valid type; runs and tests point the app at a local server
     * with it.
     */
    public static final String BASE_URL_PROPERTY = "qyb.server.baseUrl";

    /**
     * Mutable holder of one group's three variants; toString prints all three for logging.
     */
    public static class Domain {
        private String onLineDomain;
        private String qaDomain;
        private String offLineDomain;

        public String getOnLineDomain() {
            return onLineDomain;
        }

        public void setOnLineDomain(String onLineDomain) {
            this.onLineDomain = onLineDomain;
        }

        public String getQaDomain() {
            return qaDomain;
        }

        public void setQaDomain(String qaDomain) {
            this.qaDomain = qaDomain;
        }

        public String getOffLineDomain() {
            return offLineDomain;
        }

        public void setOffLineDomain(String offLineDomain) {
            this.offLineDomain = offLineDomain;
        }

        @Override
        public String toString() {
            return "Domain{" +
                    "onLineDomain='" + onLineDomain + '\'' +
                    ", qaDomain='" + qaDomain + '\'' +
                    ", offLineDomain='" + offLineDomain + '\'' +
                    '}';
        }
    }

    /**
     * This one is created at its declaration and the other three inside the static block, so all
     * four are filled before the URL fields are initialized.
     */
    public static Domain qudaoDomains = new Domain();
    public static Domain oDomains;
    public static Domain initDomains;
    public static Domain o2Domains;


    static {
        // In this group the online and offline entries are equal, so switching between those two
        // leaves qudaoUrl unchanged.
        qudaoDomains.setOnLineDomain("https://agent.paysvc.example");
        qudaoDomains.setQaDomain("https://agent.qa.paysvc-test.example");
        qudaoDomains.setOffLineDomain("https://agent.paysvc.example");

        // oDomains and o2Domains use one URL for all three variants, so only the qudao and init
        // groups actually move when the server is switched.
        oDomains = new Domain();
        oDomains.setOnLineDomain("https://ops.paysvc.example");
        oDomains.setQaDomain("https://ops.paysvc.example");
        oDomains.setOffLineDomain("https://ops.paysvc.example");

        initDomains = new Domain();
        initDomains.setOnLineDomain("https://setup.paysvc.example");
        initDomains.setQaDomain("https://setup.qa.paysvc-test.example");
        initDomains.setOffLineDomain("http://203.0.113.10:9100");

        o2Domains = new Domain();
        o2Domains.setOnLineDomain("https://ops2.paysvc.example");
        o2Domains.setQaDomain("https://ops2.paysvc.example");
        o2Domains.setOffLineDomain("https://ops2.paysvc.example");
    }

    /**
     * Java runs static initializers in textual order, so these fields must stay below the static
     * block; placed above it, oDomains would still be null and class initialization would fail.
     */
    public static String qudaoUrl = qudaoDomains.getOnLineDomain();
    public static String oUrl = oDomains.getOnLineDomain();
    public static String initUrl = initDomains.getOnLineDomain();
    public static String o2Url = o2Domains.getOnLineDomain();

    /**
     * Index 0 selects offline, 1 QA and 2 online, always for all four groups at once. Any other
     * index logs an error and returns before the property check, leaving every URL as it was.
     */
    public static void switchServer(int index) {
        switch (index) {
            case 0:
                qudaoUrl = qudaoDomains.getOffLineDomain();
                oUrl = oDomains.getOffLineDomain();
                initUrl = initDomains.getOffLineDomain();
                o2Url = o2Domains.getOffLineDomain();
                break;
            case 1:
                qudaoUrl = qudaoDomains.getQaDomain();
                oUrl = oDomains.getQaDomain();
                initUrl = initDomains.getQaDomain();
                o2Url = o2Domains.getQaDomain();
                break;

            case 2:
                qudaoUrl = qudaoDomains.getOnLineDomain();
                oUrl = oDomains.getOnLineDomain();
                initUrl = initDomains.getOnLineDomain();
                o2Url = o2Domains.getOnLineDomain();
                break;
            default:
                Logger.error("server type is invalidate, the input type is %s", index);
                return;
        }
        // Read on every valid switch, so a set property wins over whichever variant was just
        // chosen; for example, switchServer(1) with the property set to a local base URL leaves
        // all four fields equal to that URL.
        String baseUrl = System.getProperty(BASE_URL_PROPERTY);
        if (baseUrl != null && !baseUrl.isEmpty()) {
            qudaoUrl = oUrl = initUrl = o2Url = baseUrl;
        }
    }
}
