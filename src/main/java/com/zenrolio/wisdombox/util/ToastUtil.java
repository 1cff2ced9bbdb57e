/*
 * Shows short-lived tip dialogs and bottom sheets over an Activity. The three tip methods each
 * build a QMUITipDialog with a fail or success icon, show it, and post its dismissal on the given
 * view after 1500, 2000 or 1000 milliseconds. Each checks that the Activity is alive both before
 * showing and when the delayed dismissal runs. The two sheet methods inflate a fixed layout into a
 * full-width Dialog anchored to the bottom of the screen.
 */
package com.zenrolio.wisdombox.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenrolio.wisdombox.R;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

public class ToastUtil {


    public static void showErrorDialog(Activity context, View v, String tip) {
        // Showing a dialog for a finishing or destroyed Activity fails because its window is going
        // away, so the method returns early.
        if (context.isFinishing() || context.isDestroyed()) {
            return;
        }
        final QMUITipDialog dialog = new QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL)
                .setTipWord(tip)
                .create();
        dialog.show();
        // The view is used only to post the delayed dismissal onto its message queue.
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The Activity may have finished during the delay, so it is checked again before
                // dismissing.
                if(context.isFinishing() || context.isDestroyed()){
                    return;
                }
                dialog.dismiss();
            }
        }, 1500);
    }

    /**
     * Same as showErrorDialog, but the tip stays up for two seconds; NetWorkUtil uses this one.
     */
    public static void showErrorDialogL(Activity context, View v, String tip) {
        if (context.isFinishing() || context.isDestroyed()) {
            return;
        }
        final QMUITipDialog dialog = new QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL)
                .setTipWord(tip)
                .create();
        dialog.show();
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(context.isFinishing() || context.isDestroyed()){
                    return;
                }
                dialog.dismiss();
            }
        }, 2000);
    }

    /**
     * Shows a success icon and dismisses after one second.
     */
    public static void showSuccessDialog(Activity context, View v, String tip) {
        if (context.isFinishing() || context.isDestroyed()) {
            return;
        }
        final QMUITipDialog dialog = new QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                .setTipWord(tip)
                .create();
        dialog.show();
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(context.isFinishing() || context.isDestroyed()){
                    return;
                }
                dialog.dismiss();
            }
        }, 1000);
    }

    //定时设置
    public static void showTextViewDialog(final Activity activity, final View v, String tip) {
        if (activity.isFinishing()) {
            return;
        }
        final Dialog bottomDialog = new Dialog(activity, R.style.BottomDialog);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_time_custom, null);
        // This call must come before getLayoutParams: a view inflated with a null root has no
        // layout params until the dialog's window adds it.
        bottomDialog.setContentView(contentView);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        // Stretches the content to the full screen width in pixels.
        layoutParams.width = activity.getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        // Touching outside does not close the sheet, but back press still can, because cancelable
        // is left at its default.
        bottomDialog.setCanceledOnTouchOutside(false);
        bottomDialog.show();
    }

    public static void showEditViewDialog(final Activity activity, final View v, String tip) {
        if (activity.isFinishing()) {
            return;
        }
        // Builds the same bottom sheet from the dialog_editview layout.
        final Dialog bottomDialog = new Dialog(activity, R.style.BottomDialog);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_editview, null);
        bottomDialog.setContentView(contentView);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = activity.getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.setCanceledOnTouchOutside(false);
        bottomDialog.show();
    }

}
