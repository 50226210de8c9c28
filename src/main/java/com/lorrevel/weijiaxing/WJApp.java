/*
 * Application subclass that, on creation, stores the screen density and pixel size in static
 * fields, keeps itself as a static context and singleton, registers social platform keys and
 * initializes a helper. It also hosts a one-minute countdown shared across screens. A screen
 * registers its button with setCountButton, then startTimer updates that button's text every
 * second and mirrors the remaining seconds in downTimer, which getCountDownTime reads.
 */
package com.lorrevel.weijiaxing;

import android.app.Application;
import android.content.Context;
import android.os.CountDownTimer;
import android.support.multidex.MultiDex;
import android.util.DisplayMetrics;
import android.widget.Button;

import com.karumi.dexter.Dexter;
import com.umeng.socialize.PlatformConfig;

public class WJApp extends Application {

    public final String PREF_USERNAME = "username";
    //不常修改的
    public static float sScale;
    public static int sWidth;//分辨率
    public static int sHeight;
    //曾经需要跨页面存取的数据
    public static Context mContext;
    public static Button buttonCount;//计时按钮
    public static int downTimer = 0; //时间

    public static String currentUserNick = "";

    @Override
    public void onCreate() {
        super.onCreate();
        Dexter.initialize(this);
        mContext = this;
        //初始化分辨率
        DisplayMetrics dm = getResources().getDisplayMetrics();
        sScale = dm.density;
        sWidth = dm.widthPixels;
        sHeight = dm.heightPixels;
        instance = this;
        //友盟总初始化
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");//微信appid，微信secret
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET");//微博

        //环信
        DemoHelper.getInstance().init(mContext);
    }

    /**
     * Returns the instance stored in onCreate, so it is null if called before the application has
     * been created.
     */
    public static WJApp getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        //支持大类分包
        MultiDex.install(this);
    }

    /**
     * Does nothing if no button has been registered; each call starts a new 60-second timer
     * ticking every 1000 ms and does not stop an earlier one.
     */
    public static void startTimer() {
        if (buttonCount != null) {
            CountDownTimer djs = new CountDownTimer(1000 * 60, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Whole seconds left, truncated, e.g. 59400 ms shows "59秒".
                    long time = millisUntilFinished / 1000;
                    buttonCount.setText(time + "秒");
                    downTimer = (int) time;
                }

                @Override
                public void onFinish() {
                    buttonCount.setText("获取");
                    downTimer = 0;
                }
            };
            djs.start();
        }
    }

    public static int getCountDownTime() {
        return downTimer;
    }

    public static void setCountButton(Button btn) {
        buttonCount = btn;
    }
    private static WJApp instance;

}
