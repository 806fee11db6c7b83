package com.galvizo.network;

import android.app.Application;

import c.b.k.g_2;

public class AppController extends Application {

    static {
        // Runs once when the class is loaded, before any instance exists.
        g_2.B(true);
    }
    @Override
    public void onCreate() {
        super.onCreate();

    }


}
