/*
 * Keeps a static reference to the running Application and starts FindUserService as soon as the
 * process starts, before any activity opens.
 */
package com.cyratra.intercom;

import android.app.Application;
import android.content.Intent;

import com.cyratra.intercom.service.FindUserService;

public class YZIntercomApplication extends Application {
    public static YZIntercomApplication application;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        Intent intent = new Intent(this, FindUserService.class);
        startService(intent);
    }

    /**
     * Returns null if called before onCreate has stored the instance.
     */
    public static YZIntercomApplication getApplication() {
        return application;
    }
}
