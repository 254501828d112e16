package com.gallavik.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.gallavik.utils.LogUtils;

/**
 * Keeps the game's process alive: a started service that the system restarts after it is killed.
 */
public class PermanentService extends Service {

    public static void startService(Context context) {
        context.startService(new Intent(context, PermanentService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.d("PermanentService started");
        // START_STICKY asks the system to recreate the service after a kill, with a null intent
        // that is not used here.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started only, never bound.
        return null;
    }
}
