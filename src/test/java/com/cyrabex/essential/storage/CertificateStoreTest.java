package com.cyrabex.essential.storage;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CertificateStoreTest {

    @Test
    public void valuesWrittenThroughOneInstanceAreReadByAnother() {
        Application app = RuntimeEnvironment.getApplication();
        CertificateStore writer = new CertificateStore(app);
        writer.putString("test_text", "0.2.0");
        writer.setEnabled(false);
        writer.putInt("test_number", 1);

        CertificateStore reader = new CertificateStore(app);
        assertEquals("0.2.0", reader.getString("test_text", "0.1.1"));
        assertEquals(1, reader.getInt("test_number", -1));
        assertEquals("none", reader.getString("test_missing", "none"));
    }
}
