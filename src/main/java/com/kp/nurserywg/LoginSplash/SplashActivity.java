/*
 * Shows the splash layout and routes by session state. A logged-in user goes at once to a screen
 * chosen by the stored "nursery_level": "1" to MainActivity, "5" to MasterMain, any other value to
 * PanchayatCount. A logged-in session without that value goes to Login, and a logged-out user
 * reaches Login after a delay posted on the handler.
 */
package com.kp.nurserywg.LoginSplash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.kp.nurserywg.MainActivity;
import com.kp.nurserywg.Master.MasterMain;
import com.kp.nurserywg.PanchayatCount;
import com.kp.nurserywg.R;

import com.kp.nurserywg.common.SessionManager;

public class SplashActivity extends AppCompatActivity {

    // Splash screen timer
    private static int SPLASH_TIME_OUT = 2000;
    private SessionManager session;
    /**
     * Kept as a field so onDestroy can remove the delayed runnable posted on it.
     */
    private final Handler handler = new Handler();
    String TAG = "TAG";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        InitViews();
    }

    private void InitViews() {
        session = new SessionManager(this);
        if (session.isLoggedIn()) {
            // Each branch finishes the splash before starting the next screen, so back from there
            // does not return here.
            if (session.hasVal("nursery_level")) {
                if (session.getStrVal("nursery_level").equalsIgnoreCase("1")) {
                    finish();
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                } else if (session.getStrVal("nursery_level").equalsIgnoreCase("5")) {
                    finish();
                    startActivity(new Intent(SplashActivity.this, MasterMain.class));
                } else {
                    finish();
                    startActivity(new Intent(SplashActivity.this, PanchayatCount.class));
                }
            } else {
                // Login's onCreate also sees isLoggedIn and forwards at once to MainActivity, so
                // this session ends on MainActivity without a level extra.
                finish();
                startActivity(new Intent(SplashActivity.this, Login.class));
            }
        }else{
            // The delay applies only to users who are not logged in and is SPLASH_TIME_OUT, 2000
            // ms. Leaving the screen before then cancels it in onDestroy.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                    startActivity(new Intent(SplashActivity.this, Login.class));
                }
            }, SPLASH_TIME_OUT);

        }
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback and message on this handler, not only the
        // splash runnable.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
