/*
 * Test screen whose handlers trigger each ad flow by hand: one opens the process screen directly,
 * and the other four send the matching result action to PluginService, the same path any other
 * caller of the service takes.
 */
package com.valvotor.root.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.facebook.ads.AdSettings;
import com.mypackagename.free.R;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        AdSettings.isTestMode(this);
    }

    /**
     * Started without the service, so no flags extra is attached.
     */
    public void processAd(View view) {
        Intent intent = new Intent(this, ProcessAdActivity.class);
        startActivity(intent);
    }

    /**
     * These handlers only set the action; PluginService maps it to the flags value ResultActivity
     * reads.
     */
    public void resultfail(View view) {
        Intent intent = new Intent(this, PluginService.class);
        intent.setAction(PluginService.ACTION_ROOT_FAILED);
        startService(intent);
    }

    public void result(View view) {
        Intent intent = new Intent(this, PluginService.class);
        intent.setAction(PluginService.ACTION_ROOT_SUCCEED);
        startService(intent);
    }

    public void removesucceed(View view) {
        Intent intent = new Intent(this, PluginService.class);
        intent.setAction(PluginService.ACTION_REMOVEROOT_SUCCEED);
        startService(intent);
    }

    public void removefailed(View view) {
        Intent intent = new Intent(this, PluginService.class);
        intent.setAction(PluginService.ACTION_REMOVEROOT_FAILED);
        startService(intent);
    }
}
