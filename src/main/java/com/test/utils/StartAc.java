package com.test.utils;

import android.app.Application;

/**
 * Binds Prf to the app and starts the ad config poller. Th is built here, on the main thread, so
 * its handler runs the SDK init there.
 */
public class StartAc {
    private static final StartAc startAc = new StartAc();

    public static StartAc get() {
        return startAc;
    }

    public void init(Application app) {
        Prf.get().init(app);
        new Thread(new Th(app)).start();
    }
}
