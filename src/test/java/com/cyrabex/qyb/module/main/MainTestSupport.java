package com.cyrabex.qyb.module.main;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrabex.qyb.app.MerchantEnvironment;
import com.cyrabex.qyb.app.util.ServerConfig;
import com.cyrabex.qyb.domain.model.user.User;
import com.cyrabex.qyb.domain.session.UserSessionManager;
import com.cyrabex.stub.server.StubServer;

import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.fail;

/**
 * Shared steps of the login, main-screen and More-tab tests: the stand-in server, waiting for
 * io work, and finding views by text.
 */
public final class MainTestSupport {
    public static final String PHONE = "13800000001";
    public static final String PASSWORD = "qyb123456";

    private MainTestSupport() {
    }

    /** Starts the stand-in server and points the app at it; call before the app is created. */
    public static StubServer startServer() throws Exception {
        StubServer server = StubServer.start();
        System.setProperty(ServerConfig.BASE_URL_PROPERTY, server.baseUrl());
        return server;
    }

    /** Stops the server and lets later tests see the app's own server settings again. */
    public static void stopServer(StubServer server) {
        server.stop();
        System.clearProperty(ServerConfig.BASE_URL_PROPERTY);
    }

    /** Logs in on the server and stores the session as the app does; returns the session id. */
    public static String logIn(StubServer server, Context context) {
        String sessionId = server.login(PHONE, PASSWORD);
        User user = new User();
        user.setPhone(PHONE);
        user.setSessionId(sessionId);
        UserSessionManager.getInstance(context).saveUser(user);
        MerchantEnvironment.initDeviceConfig(context);
        return sessionId;
    }

    /** Runs the main looper and its clock until the condition holds, letting io threads finish their work. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not met in time");
    }

    public static void type(EditText field, String text) {
        for (char c : text.toCharArray()) {
            field.append(String.valueOf(c));
            ShadowLooper.idleMainLooper();
        }
    }

    /** The first TextView under root showing exactly this text, or null. */
    public static TextView findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void collectEditTexts(View root, List<EditText> out) {
        if (root instanceof EditText) {
            out.add((EditText) root);
        } else if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectEditTexts(group.getChildAt(i), out);
            }
        }
    }
}
