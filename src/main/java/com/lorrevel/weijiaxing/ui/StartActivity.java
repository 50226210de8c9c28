/*
 * Plays a 1.2 second fade-in on the splash image and decides where to go next. If a login state is
 * stored, the saved account and password are sent to login as the fade starts; success stores the
 * new token and opens MainActivity, and failure opens LoginActivity. Otherwise, when the fade
 * ends, redirectTo opens FirstStartActivity on the first run and LoginActivity after that. Each
 * route finishes this activity.
 */
package com.lorrevel.weijiaxing.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.WJApp;
import com.lorrevel.weijiaxing.net.callback.CallBack;
import com.lorrevel.weijiaxing.net.manager.UserNetManager;
import com.lorrevel.weijiaxing.net.model.request.LoginRequest;
import com.lorrevel.weijiaxing.net.model.response.LoginResponse;
import com.lorrevel.weijiaxing.util.PrefHelper;

/**
 * App启动界面
 */
public class StartActivity extends AppCompatActivity {

    @Bind(R.id.splash)
    ImageView msplash;
    private boolean firstStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_splash);
        ButterKnife.bind(this);
        // Alpha rises from 0.2 to 1.0 over 1200 ms, so the image is never fully transparent.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.2f, 1.0f);
        alphaAnimation.setDuration(1200);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // Starting login here lets the request overlap the fade, and navigation waits only
                // for the response, not for the animation to end.
                if (PrefHelper.getLoginState(WJApp.mContext)) {
                    String mobile = PrefHelper.getLastAccount(WJApp.mContext);
                    String password = PrefHelper.getLastPwd(WJApp.mContext);
                    UserNetManager.Instance.login(new LoginRequest(mobile, password), new CallBack<LoginResponse>(StartActivity.this) {

                        @Override
                        protected void onSuccess(LoginResponse result) {
                            PrefHelper.setToken(WJApp.mContext, result.token);
                            startActivity(new Intent(StartActivity.this, MainActivity.class));
                            finish();
                        }

                        @Override
                        protected void onFailure(int code) {
                            startActivity(new Intent(StartActivity.this, LoginActivity.class));
                            finish();
                        }
                    });
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The login state is checked again here, so the logged-in path, which navigates
                // from its login callback, is not also redirected.
                if (!PrefHelper.getLoginState(WJApp.mContext)) {
                    redirectTo();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        msplash.startAnimation(alphaAnimation);
    }

    /**
     * 是否第一次登陆检验
     */
    private void redirectTo() {
        // When getFirstLogin returns false, FirstStartActivity opens and the flag is stored as
        // true, so later launches go to LoginActivity.
        if (!PrefHelper.getFirstLogin(this)) {
            startActivity(new Intent(this, FirstStartActivity.class));
            PrefHelper.setFirstLogin(this, true);
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
        finish();
    }
}
