/*
 * Home screen with two image buttons that open AppListActivity or ToolActivity through showIn,
 * which runs Sv at most once every two minutes before navigating. Back presses go through exit,
 * which needs a second press within two seconds to end the process.
 */
package com.quick.command.mck.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.quick.command.mck.R;
import com.test.utils.Sb;
import com.test.utils.Si;
import com.test.utils.Sv;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mAdd;
    private ImageView mHadAdd;
    private LinearLayout mAdContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mAdd = findViewById(R.id.app_list_img);
        mHadAdd = findViewById(R.id.tool_box_img);
        mAdContainer = findViewById(R.id.ad_banner_view);
        mHadAdd.setOnClickListener(this);
        mAdd.setOnClickListener(this);
        Sb.get().init(mAdContainer, this);
        Sb.get().startAd();
        Si.get().init(this);
        Si.get().startAd();
    }

    //退出
    long exitTime;

    /**
     * exitTime starts at 0, so the first press always shows the hint. Example: a hint at t=10000
     * ms sets exitTime; a press at 11500 ms is 1500 ms later, not over 2000, so System.exit(0)
     * ends the process. A press at 12500 ms would instead show the hint again.
     */
    public void exit() {
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(this, "再按一次退出应用", Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            System.exit(0);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            // consume the key so the first press only shows the hint
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Time in ms of the last Sv run; the initial 0 lets the first showIn run it.
     */
    long adshowtime = 0;

    /**
     * Runs Sv only when over 120000 ms (2000 * 60) have passed. If sv.startAd() returns true,
     * navigation waits for the listener's jump callback; otherwise it happens at once. adshowtime
     * is reset either way, so a false result still starts a new two-minute window.
     */
    public void showIn(Class<?> cl) {
        long newadshow = System.currentTimeMillis();

        if (newadshow - adshowtime > 2000 * 60) {
            Sv sv = new Sv(this);
            if (sv.startAd()) {
                sv.setOnVideoListener(new Sv.OnVideoListener() {
                    @Override
                    public void jump() {
                        startActivity(cl);
                    }
                });
            } else {
                startActivity(cl);
            }
            adshowtime = System.currentTimeMillis();
        } else {
            startActivity(cl);
        }
    }

    //activity跳转封装
    public void startActivity(Class<?> cl) {
        Intent intent = new Intent(this, cl);
        startActivity(intent);
    }

    //接口实现封装
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_list_img:
                //转换界面
                showIn(AppListActivity.class);
                break;
            case R.id.tool_box_img:
                showIn(ToolActivity.class);
                break;
        }
    }
}
