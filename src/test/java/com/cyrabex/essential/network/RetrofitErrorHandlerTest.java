/*
 * Robolectric test that RetrofitErrorHandler turns each Retrofit error kind (HTTP, network,
 * conversion, unexpected) into an error whose message is the matching string resource.
 */
package com.cyrabex.essential.network;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.cyrabex.essential.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.Collections;

import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.client.Response;
import retrofit.converter.ConversionException;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RetrofitErrorHandlerTest {

    @Test
    public void eachErrorKindMapsToItsMessage() {
        Application app = RuntimeEnvironment.getApplication();
        RetrofitErrorHandler handler = new RetrofitErrorHandler(app);
        String url = "http://127.0.0.1/api";
        // One 500 response with no headers and no body serves both the HTTP case and the
        // conversion case.
        Response response = new Response(url, 500, "Server Error", Collections.<Header>emptyList(), null);

        // The HTTP message is the fixed resource text; neither the 500 status nor the reason
        // phrase appears in it.
        assertEquals(app.getString(R.string.has_alittle_problem),
                handler.handleError(RetrofitError.httpError(url, response, null, null)).getMessage());
        assertEquals(app.getString(R.string.network_err_please_check),
                handler.handleError(RetrofitError.networkError(url, new IOException("refused"))).getMessage());
        // The conversion case uses the same 500 response yet maps to please_refresh, so the error
        // kind, not the status, picks the message.
        assertEquals(app.getString(R.string.please_refresh),
                handler.handleError(RetrofitError.conversionError(url, response, null, null,
                        new ConversionException("bad json"))).getMessage());
        // An unexpected error wrapping an IllegalStateException gives unknow_exception.
        assertEquals(app.getString(R.string.unknow_exception),
                handler.handleError(RetrofitError.unexpectedError(url, new IllegalStateException())).getMessage());
    }
}
