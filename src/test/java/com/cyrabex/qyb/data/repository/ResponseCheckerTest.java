/*
 * Checks how ResponseChecker handles a response by its code. "0000" passes with no error. "2100"
 * delivers a LoginException carrying the server message to the subscriber. "2101" throws a
 * RequestException straight to the caller and leaves the subscriber untouched.
 */
package com.cyrabex.qyb.data.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.cyrabex.essential.exception.RequestException;
import com.cyrabex.qyb.data.entity.ResponseContainer;
import com.cyrabex.qyb.data.exception.LoginException;

import org.junit.Test;

import rx.Observable;
import rx.observers.TestSubscriber;

public class ResponseCheckerTest {
    private final ResponseChecker checker = new ResponseChecker();

    /**
     * Only respcd and respmsg are set, and every other field of the container keeps its default,
     * so each test depends on just the code and the message.
     */
    private static ResponseContainer response(String code, String message) {
        ResponseContainer container = new ResponseContainer();
        container.respcd = code;
        container.respmsg = message;
        return container;
    }

    @Test
    public void successPassesThrough() {
        TestSubscriber<Object> subscriber = new TestSubscriber<>();
        checker.checkResponse(subscriber, response("0000", ""));
        subscriber.assertNoErrors();
    }

    @Test
    public void noLoginFailsTheSubscriberOnceWithLoginException() {
        TestSubscriber<Object> subscriber = new TestSubscriber<>();
        // unsafeSubscribe hands the TestSubscriber to create without SafeSubscriber wrapping, so
        // whatever checkResponse sends to s reaches it directly.
        Observable.create(s -> checker.checkResponse(s, response("2100", "please log in")))
                .unsafeSubscribe(subscriber);
        // assertError passes only when exactly one error arrived and it is a LoginException, which
        // is the "once" in the test name.
        subscriber.assertError(LoginException.class);
        assertEquals("please log in", subscriber.getOnErrorEvents().get(0).getMessage());
    }

    @Test
    public void otherFailureThrowsRequestExceptionWithServerMessage() {
        TestSubscriber<Object> subscriber = new TestSubscriber<>();
        try {
            // This code throws from the call itself, so no Observable is needed. The check after
            // the catch confirms nothing was also sent through onError.
            checker.checkResponse(subscriber, response("2101", "wrong password"));
            fail("expected RequestException");
        } catch (RequestException e) {
            assertEquals("wrong password", e.getMessage());
        }
        assertTrue(subscriber.getOnErrorEvents().isEmpty());
    }
}
