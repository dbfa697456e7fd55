/*
 * Runs once per process before any activity: initializes xUtils, which the activities' view
 * injection and image loading rely on, requests the image URL prefix through InitService, and
 * installs CrashHandler with the application context.
 */
package com.calnevel.dxmobilemaintain;

import android.app.Application;

import com.calnevel.common.CrashHandler;
import com.calnevel.serverInterface.InitService;

import org.xutils.x;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        x.Ext.init(this);
        InitService.getImageURLPre();

        CrashHandler catchHandler=CrashHandler.getInstance();
        catchHandler.init(getApplicationContext());
    }
}
