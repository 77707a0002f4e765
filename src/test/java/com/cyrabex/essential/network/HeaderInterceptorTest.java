/*
 * Robolectric test that HeaderInterceptor adds the headers of a HeaderListBuilder list to each
 * request in list order, and that setHeaders replaces the previous list.
 */
package com.cyrabex.essential.network;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.cyrabex.essential.network.cookie.HeaderListBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import retrofit.RequestInterceptor;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HeaderInterceptorTest {

    /**
     * Runs intercept against a RequestFacade that records each addHeader as "name: value" and
     * ignores path and query params. The list therefore holds only headers, in the order they were
     * added.
     */
    private static List<String> intercept(HeaderInterceptor interceptor) {
        final List<String> added = new ArrayList<>();
        interceptor.intercept(new RequestInterceptor.RequestFacade() {
            @Override
            public void addHeader(String name, String value) {
                added.add(name + ": " + value);
            }

            @Override
            public void addPathParam(String name, String value) {
            }

            @Override
            public void addEncodedPathParam(String name, String value) {
            }

            @Override
            public void addQueryParam(String name, String value) {
            }

            @Override
            public void addEncodedQueryParam(String name, String value) {
            }
        });
        return added;
    }

    @Test
    public void builtHeadersAreAddedInOrderAndReplacedBySetHeaders() {
        Application app = RuntimeEnvironment.getApplication();
        HeaderInterceptor interceptor = HeaderInterceptor.getInstance(app);
        interceptor.setHeaders(new HeaderListBuilder(app).addSessionId("abc")
                .setUserAgent("Near-QYB-Android;channel:web").build());
        // User-Agent comes before Cookie, and the session id appears in the cookie as
        // sessionid=abc followed by a semicolon.
        assertEquals("[User-Agent: Near-QYB-Android;channel:web, Cookie: sessionid=abc;]",
                intercept(interceptor).toString());

        // a new list replaces the old one: the old session cookie is gone
        interceptor.setHeaders(new HeaderListBuilder(app).build());
        // A builder with nothing added still yields two headers. The second is an empty Cookie,
        // which shows the earlier session id is no longer sent.
        List<String> headers = intercept(interceptor);
        assertEquals(2, headers.size());
        assertEquals("Cookie: ", headers.get(1));
    }
}
