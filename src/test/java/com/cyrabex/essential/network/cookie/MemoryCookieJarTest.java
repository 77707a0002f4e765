/*
 * Exercises MemoryCookieJar through okhttp's two CookieJar calls: saveFromResponse stores what a
 * response sets and loadForRequest returns what a request may send. Each test then checks the
 * count held in NetworkUtils.cookies. A cookie with the same name, domain and path as a stored one
 * replaces it, and a cookie the server expires removes the stored one.
 */
package com.cyrabex.essential.network.cookie;

import static org.junit.Assert.assertEquals;

import com.cyrabex.essential.util.NetworkUtils;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class MemoryCookieJarTest {
    private static final HttpUrl URL = HttpUrl.get("http://app.example.test/api/login");

    private static Cookie cookie(String name, String value, String path) {
        return new Cookie.Builder().name(name).value(value).domain("app.example.test").path(path).build();
    }

    @Test
    public void sameCookieIsReplacedOthersKeptAndOnlyMatchingOnesLoaded() {
        MemoryCookieJar jar = new MemoryCookieJar();
        jar.saveFromResponse(URL, Arrays.asList(cookie("sessionid", "old", "/"), cookie("lang", "zh", "/other")));
        jar.saveFromResponse(URL, Arrays.asList(cookie("sessionid", "new", "/"), cookie("sessionid", "api", "/api")));

        // Only the two cookies whose paths match /api/login come back, the "/" cookie before the
        // "/api" one; lang has path /other, so it is held but not sent.
        List<Cookie> loaded = jar.loadForRequest(URL);
        assertEquals(2, loaded.size());
        assertEquals("new", loaded.get(0).value());
        assertEquals("api", loaded.get(1).value());
        // A different host gets none of them, because every cookie is bound to app.example.test.
        assertEquals(0, jar.loadForRequest(HttpUrl.get("http://elsewhere.test/api")).size());
        // Three are held: the replaced sessionid for "/", lang for "/other" and sessionid for
        // "/api".
        assertEquals(3, NetworkUtils.cookies.size());
    }

    @Test
    public void cookieTheServerExpiresIsDroppedAndNoLongerSent() {
        MemoryCookieJar jar = new MemoryCookieJar();
        jar.saveFromResponse(URL, Arrays.asList(cookie("sessionid", "abc", "/")));
        // With Max-Age=0, okhttp's parser gives the cookie an expiry in the past, so saving it
        // removes the stored sessionid instead of adding an entry.
        jar.saveFromResponse(URL, Arrays.asList(Cookie.parse(URL, "sessionid=; Max-Age=0; Path=/")));
        assertEquals(0, jar.loadForRequest(URL).size());
        assertEquals(0, NetworkUtils.cookies.size());
    }
}
