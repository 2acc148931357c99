/*
 * Polls a remote endpoint for ad configuration on whatever thread runs it, sleeping 10 seconds
 * between attempts. adRequest copies the fields of the response's "data" object into Prf. Polling
 * stops once data arrives or after ten requests. When the fetched "disable" is Y, a message to
 * handler initializes TTAdManagerHolder with the Application, on the thread that constructed Th.
 */
package com.test.utils;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.json.JSONObject;

public class Th implements Runnable {

    private Application app;
    private long currentTime = 0;
    private boolean isQuest = false;
    private int quest_count = 0;

    public Th(Application app) {
        this.app = app;
    }

    // Polls the ad config until it is received or the attempts run out
    @Override
    public void run() {
        while (!isQuest) {
            try {
                adRequest();
                // The sleep also follows the final attempt, so run returns about 10 seconds after
                // the last request.
                Thread.sleep(10000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public void adRequest() {
        try {
            // Calls 1 to 10 make a request; the 11th only stops the loop, so polling ends after
            // about 110 seconds of sleeps.
            quest_count++;
            if (quest_count > 10) {
                isQuest = true;
                return;
            }
            JSONObject obj = Htp.getObj(Ftu.decodeStr(Cas.HTP_URL) + Cas.HTP_CHAN, "GET", "", 30);
            if (obj != null) {
                // org.json throws if "data" is missing or not an object; the catch below then
                // keeps polling.
                JSONObject object = obj.getJSONObject("data");
                if (object != null) {
                    Prf.get().putString("spl_id", Jsu.getString("spl_id", "", object));
                    Prf.get().putString("bn_id", Jsu.getString("bn_id", "", object));
                    Prf.get().putString("ins_id", Jsu.getString("ins_id", "", object));
                    Prf.get().putString("vins_id", Jsu.getString("vins_id", "", object));
                    Prf.get().putString("vexc_id", Jsu.getString("vexc_id", "", object));
                    Prf.get().putString("heigth", Jsu.getString("heigth", "", object));
                    Prf.get().putString("width", Jsu.getString("width", "", object));
                    Prf.get().putString("disable", Jsu.getString("disable", "N", object));
                    Prf.get().putString("app_id", Jsu.getString("app_id", "", object));
                    // Any successful fetch ends polling, whatever the disable value.
                    isQuest = true;
                    if (Jsu.getString("disable", "N", object).equalsIgnoreCase("Y")) {
                        handler.sendEmptyMessage(1);
                    }
                }
            }
        } catch (Exception e) {
            // Failed attempts still count toward the limit of ten.
            isQuest = false;
        }
    }


    /**
     * Looper.myLooper() gives the constructing thread's Looper, so that thread must have one for
     * this Handler to be created.
     */
    Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            TTAdManagerHolder.init(app);
        }
    };
}
