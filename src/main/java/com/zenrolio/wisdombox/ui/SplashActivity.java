/*
 * Shows the splash screen for two seconds and then routes the user. It opens the main screen when
 * a saved token exists and the login screen when it does not. A single delayed task on a handler
 * does the routing. onStop cancels the task and onRestart posts it again, so leaving the app
 * during the splash delays navigation instead of firing it in the background. When the network
 * check fails, a dialog offers only an exit.
 */
package com.zenrolio.wisdombox.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apkfuns.logutils.LogUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.zenrolio.wisdombox.R;
import com.zenrolio.wisdombox.base.BaseActivity;
import com.zenrolio.wisdombox.util.NetWorkUtil;
import com.zenrolio.wisdombox.util.SpUtil;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

public class SplashActivity extends BaseActivity {


    @BindView(R.id.logo)
    ImageView logo;
    @BindView(R.id.name)
    TextView name;

    /**
     * Handler for the delayed routing task; routeTask stays non-null only while that task has not
     * yet run.
     */
    private Handler handler;
    private Runnable routeTask;

    /**
     * Cancels the pending route so no screen is started while the splash is hidden.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (routeTask != null) {
            handler.removeCallbacks(routeTask);
        }
    }

    /**
     * Posts again with the full 2000 ms rather than the time left, so a user who leaves after 1.5
     * s and returns waits another 2 s.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (routeTask != null) {
            handler.postDelayed(routeTask, 2000);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();
        init();
        initTheme();
    }

    /**
     * Once the dialog is shown, the user can leave only through the exit action or the back key,
     * and both finish the activity.
     */
    private void showNoNet() {

        String tishi = getResources().getString(R.string.tishi);
        String neterror = getResources().getString(R.string.neterror);
        final QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this);
        builder.setTitle(tishi)
                .setMessage(neterror)
                .addAction(getResources().getString(R.string.exit), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        finish();
                    }
                });
        final QMUIDialog dialog = builder.create();
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                // Handles the back key itself and returns true so the dialog's default cancel does
                // not run.
                if (i == KeyEvent.KEYCODE_BACK) {
                    finish();
                    return true;
                }
                return false;
            }
        });
        // Disables outside-touch cancelling, which would otherwise close the dialog and leave an
        // empty splash screen.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * theme comes from the base activity: 1 and 2 select their own name colours, and any other
     * value falls back to the main colour.
     */
    private void initTheme() {
        if (1 == theme) {
            name.setTextColor(ContextCompat.getColor(this, R.color.theme_1));
        } else if (2 == theme) {
            name.setTextColor(ContextCompat.getColor(this, R.color.theme_2));
        } else {
            name.setTextColor(ContextCompat.getColor(this, R.color.main));
        }
    }

    private void init() {
        handler = new Handler();
        routeTask = new Runnable() {
            @Override
            public void run() {
                // Clearing the task first stops onRestart from posting it again once it has run,
                // including after the no-network dialog.
                routeTask = null;
                if (NetWorkUtil.isNetWorkAvailable(SplashActivity.this, logo)) {
                    String token = SpUtil.getString(SplashActivity.this, "token");
                    LogUtils.i("token ---> " + token);
                    // A null or empty stored token counts as logged out and routes to the password
                    // login screen.
                    if(!TextUtils.isEmpty(token)){
                        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                        SplashActivity.this.startActivity(intent);
                        overridePendingTransition(R.anim.anim_fade_in,R.anim.anim_fade_out);
                    }else {
                        Intent intent = new Intent(SplashActivity.this, LoginPsdActivity.class);
                        SplashActivity.this.startActivity(intent);
                        overridePendingTransition(R.anim.anim_fade_in,R.anim.anim_fade_out);
                    }
                    // Finishing the splash means the back key on the next screen does not return
                    // here.
                    finish();
                } else {
                    LogUtils.i("没网络");
                    showNoNet();
                }
            }
        };
        // The first run is scheduled after 2000 ms; onRestart uses the same delay.
        handler.postDelayed(routeTask, 2000);
    }
}
