/*
 * Runs once at process start and initializes DataCenter with the application context, then AppTh,
 * then StartAc, in that order, before any activity is created.
 */
package com.quick.command.mck;

import android.app.Application;

import com.quick.command.mck.db.DataCenter;
import com.quick.command.mck.thread.AppTh;
import com.test.utils.StartAc;

public class MyApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        System.out.println("启动App");
        //数据库初始化
        DataCenter.get().init(this);
        //线程创建
        AppTh.getOne().init(this);
        StartAc.get().init(this);
    }
}
