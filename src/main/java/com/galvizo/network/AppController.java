/*
 * Application subclass whose static initializer turns on loading vector drawables from resources
 * through the AppCompat delegate before any activity is created.
 */
package com.galvizo.network;

import android.app.Application;

import androidx.appcompat.app.AppCompatDelegate;

public class AppController extends Application {

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
    @Override
    public void onCreate() {
        super.onCreate();

    }


}
