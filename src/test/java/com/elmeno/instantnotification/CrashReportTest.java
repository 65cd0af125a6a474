/*
 * Sends one handled exception through ACRA and reads what arrives at the local CrashReportServer.
 * Exactly one JSON report must arrive, its stack trace must name the exception, and its fields
 * must be a fixed set of six once the automatic ones are removed.
 */
package com.elmeno.instantnotification;

import android.content.Intent;

import org.acra.ACRA;
import org.acra.sender.SenderService;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import crashreport.CrashReportServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A crash report goes from the started application to the crash-report server (the stand-in in
 * stubs/, reached through the hosts file that surefire gives the JVM).
 */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {

    @Test
    public void reportReachesTheServer() throws Exception {
        // The server has to be listening before the report is sent, and the finally block stops it
        // so its port is free for later runs.
        CrashReportServer server = new CrashReportServer();
        try {
            ACRA.getErrorReporter().handleException(new IllegalStateException("crash test"));
            // Robolectric records the service start that ACRA requests instead of running it, so
            // the test takes that intent and runs the sender synchronously on this thread.
            Intent send = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            Robolectric.buildIntentService(SenderService.class, send).handleIntent();

            // The server stores a report before it answers, so by the time the sender has its
            // response the list already holds it.
            assertEquals(1, server.reports.size());
            JSONObject report = new JSONObject(server.reports.get(0));
            assertTrue(report.getString("STACK_TRACE").contains("IllegalStateException: crash test"));
            Set<String> fields = new HashSet<>();
            for (Iterator<String> keys = report.keys(); keys.hasNext(); ) {
                fields.add(keys.next());
            }
            // ACRA adds these four to every report by itself.
            fields.removeAll(Arrays.asList("IS_SILENT", "REPORT_ID", "USER_APP_START_DATE", "USER_CRASH_DATE"));
            // The comparison is exact, so an extra or a dropped field fails the test.
            assertEquals(new HashSet<>(Arrays.asList("ANDROID_VERSION", "APP_VERSION_NAME", "BRAND", "PHONE_MODEL", "CUSTOM_DATA", "STACK_TRACE")), fields);
        } finally {
            server.stop();
        }
    }
}
