// Stand-in for the wake-up SDK's service: it starts and does nothing more.
package com.atwal.wakeup.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class WakeupService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
