/*
 * Application subclass that turns on ACRA crash reporting: the annotation sets where reports go,
 * that they are sent as JSON over HTTP POST, and which device, version, custom-data and
 * stack-trace fields they carry.
 */
package com.elmeno.instantnotification;

import android.app.Application;
import android.content.Context;

import org.acra.ACRA;
import org.acra.ReportField;
import org.acra.annotation.ReportsCrashes;
import org.acra.sender.HttpSender;

@ReportsCrashes(
        formUri = "http://crash-reports.example:11052/logs/instantnotification",
        customReportContent = {
                ReportField.ANDROID_VERSION,
                ReportField.APP_VERSION_NAME,
                ReportField.BRAND,
                ReportField.PHONE_MODEL,
                ReportField.CUSTOM_DATA,
                ReportField.STACK_TRACE
        },
        reportType = HttpSender.Type.JSON,
        httpMethod = HttpSender.Method.POST
)
public class InstantNotifApplication extends Application {

    @Override
    protected void attachBaseContext(Context base)
    {
        super.attachBaseContext(base);
        // ACRA is initialised here, before onCreate runs, so crashes during the rest of startup
        // are also reported.
        ACRA.init(this);
    }

}
