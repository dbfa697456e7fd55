/*
 * Shows no screen of its own. onCreate hides the action bar and starts the version request. The
 * reply reaches onVersionChecked through EventBus and decides which screen opens next. The
 * activity is registered with EventBus only between onStart and onStop.
 */
package com.calnevel.dxmobilemaintain;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.calnevel.common.DataManagement;
import com.calnevel.common.Tools;
import com.calnevel.serverDataStruct.JsonVersionCheckInfo;
import com.calnevel.serverInterface.VersionCheckService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Launcher. Checks the server's version, then opens MainPage when a login is stored, else Login.
 */
public class WelcomePage extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        VersionCheckService.getCurrentVersion();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A reply posted while the activity is stopped is not delivered here, so the next screen
        // opens only while this one is started.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Every outcome of the check goes on: an error or a cancel carries no version.
     */
    @Subscribe
    public void onVersionChecked(JsonVersionCheckInfo info) {
        try {
            // A new version is reported only when the server sent a name and it differs from
            // Tools.getVersionName. Any exception while comparing is logged, and the flow still
            // goes on.
            if (info.getData() != null && !info.getData().equals(Tools.getVersionName())) {
                Toast.makeText(this, "发现新版本:" + info.getData(), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Log.d("gson", "version name: " + e.getMessage());
        }
        boolean isLogined = DataManagement.getInstance(this).isLogined();
        startActivity(new Intent(this, isLogined ? MainPage.class : Login.class));
        // finish removes the launcher, so Back from the next screen does not return to it.
        finish();
    }
}
