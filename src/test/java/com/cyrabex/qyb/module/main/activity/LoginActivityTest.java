/*
 * Exercises LoginActivity under Robolectric against a StubServer shared by the class. The stored
 * "user_name" is emptied before each test so the form opens blank. startLogin builds the activity
 * and takes the first two EditTexts found under the decor view as the phone and password fields.
 * The tests cover phone spacing and button enabling followed by a real login into MainActivity, a
 * rejected password shown as a toast, a stored session skipping the form, and the form's links and
 * typed code. Server replies are awaited with waitFor, which idles the main looper while io
 * threads finish.
 */
package com.cyrabex.qyb.module.main.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrabex.essential.storage.DataStore;
import com.cyrabex.qyb.R;
import com.cyrabex.qyb.domain.session.UserSessionManager;
import com.cyrabex.qyb.module.secret.activity.SecretActivity;
import com.cyrabex.stub.server.StubServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.cyrabex.qyb.module.main.MainTestSupport.PASSWORD;
import static com.cyrabex.qyb.module.main.MainTestSupport.PHONE;
import static com.cyrabex.qyb.module.main.MainTestSupport.collectEditTexts;
import static com.cyrabex.qyb.module.main.MainTestSupport.findText;
import static com.cyrabex.qyb.module.main.MainTestSupport.logIn;
import static com.cyrabex.qyb.module.main.MainTestSupport.startServer;
import static com.cyrabex.qyb.module.main.MainTestSupport.stopServer;
import static com.cyrabex.qyb.module.main.MainTestSupport.type;
import static com.cyrabex.qyb.module.main.MainTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private static StubServer server;

    private LoginActivity activity;
    private EditText phone;
    private EditText password;

    @BeforeClass
    public static void startStandInServer() throws Exception {
        server = startServer();
    }

    @AfterClass
    public static void stopStandInServer() {
        stopServer(server);
    }

    @Before
    public void clearStoredPhone() {
        // The login form fills in the last phone; start each test with an empty form.
        DataStore.getInstance(RuntimeEnvironment.getApplication()).putString("user_name", "");
    }

    private void startLogin() {
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Idling runs posted setup work before the fields are collected.
        ShadowLooper.idleMainLooper();
        List<EditText> fields = new ArrayList<>();
        collectEditTexts(content(), fields);
        // collectEditTexts walks the tree depth-first, so this assumes the phone field comes
        // before the password field in the layout.
        phone = fields.get(0);
        password = fields.get(1);
    }

    private View content() {
        return activity.getWindow().getDecorView();
    }

    private TextView text(int resId) {
        // This matches the exact displayed text, so it returns null if a label differs from its
        // string resource, and the click that follows would then fail.
        return findText(content(), activity.getString(resId));
    }

    private Intent nextStarted() {
        // getNextStartedActivity removes the intent it returns, so repeated calls give each
        // started activity in turn and then null.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void goodLoginSpacesPhoneEnablesButtonAndOpensMain() throws Exception {
        startLogin();
        TextView login = text(R.string.login_button);

        type(phone, "138");
        // After three digits the form appends a space, so typing "138" shows "138 ".
        assertEquals("138 ", phone.getText().toString());
        // Deleting the space the form added does not put it back.
        phone.getText().delete(3, 4);
        ShadowLooper.idleMainLooper();
        assertEquals("138", phone.getText().toString());
        type(phone, " " + PHONE.substring(3));
        // Typing " 00000001" one character at a time gives "138 0000 0001", grouped 3-4-4.
        assertEquals("138 0000 0001", phone.getText().toString());
        // A full phone number alone is not enough to enable the button.
        assertFalse(login.isEnabled());

        type(password, PASSWORD);
        assertTrue(login.isEnabled());
        password.setText("");
        ShadowLooper.idleMainLooper();
        assertFalse(login.isEnabled());
        type(password, PASSWORD);

        login.performClick();
        // peekNextStartedActivity leaves the intent queued, so nextStarted on the next line still
        // finds it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertTrue(UserSessionManager.getInstance(activity).isLoggedIn());
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStays() throws Exception {
        startLogin();
        type(phone, PHONE);
        type(password, "wrong-password");
        text(R.string.login_button).performClick();

        // The toast shows the server's message, so the assertion below uses its exact text.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
        assertFalse(activity.isFinishing());
        assertFalse(UserSessionManager.getInstance(activity).isLoggedIn());
    }

    @Test
    public void storedSessionSkipsTheForm() throws Exception {
        // This logs in on the server and stores the session directly, without using the form.
        logIn(server, RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

        // A stored session makes LoginActivity start MainActivity and finish during setup itself,
        // with no idling needed.
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void linksOpenTheirPages() throws Exception {
        startLogin();

        text(R.string.login_forget_password).performClick();
        Intent forgot = nextStarted();
        assertEquals(WebActivity.class.getName(), forgot.getComponent().getClassName());
        assertTrue(forgot.getStringExtra("webURL").endsWith("/pwd-reset.html"));

        text(R.string.login_register).performClick();
        Intent register = nextStarted();
        assertEquals(WebActivity.class.getName(), register.getComponent().getClassName());
        assertTrue(register.getStringExtra("webURL").endsWith("/registration_notes.html"));

        // Typing this code into the password field opens SecretActivity. The null check after it
        // confirms that only one activity started.
        type(password, "qyb://view-test");
        assertEquals(SecretActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertNull(nextStarted());
    }
}
