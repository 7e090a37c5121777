package com.velvodor;

import android.content.Context;

import org.xutils.x;

/**
 * The app's Application: keeps the application context for the screens that need one outside an
 * activity, and starts xUtils, which the database, x.http() and x.image() need.
 */
public class Application extends android.app.Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        // Kept in a static so getContext works anywhere once onCreate has run; before that it
        // returns null.
        context = getApplicationContext();
        // xUtils must be set up here before any of its calls are made.
        x.Ext.init(this);
    }

    public static Context getContext() {
        return context;
    }
}
