/*
 * Builds the update dialog and the download callback used by the update flow, with one static
 * dialog shared between them. DialogCheckNotifier creates and configures the dialog from the
 * pending update. It asks for storage write permission before requesting the download and clears
 * the static reference on dismiss. DialogDownloadNotifier hands out a NotificationCB, which
 * mirrors each download event in a progress notification and forwards it to the static dialog
 * through onEventBus. Because of that, the dialog must be created before any download event
 * arrives.
 */
package com.evrabex.property.update.ysyimpl;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.View;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.evrabex.property.update.base.CheckNotifier;
import com.evrabex.property.update.base.DownloadCallback;
import com.evrabex.property.update.base.DownloadNotifier;
import com.evrabex.property.update.model.Update;
import com.evrabex.property.update.util.SafeDialogHandle;
import com.evrabex.property.update.view.MineSettingUpdateAlertDialog;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.UUID;

/**
 * The update Dialog display in this class.
 */

public class UpdateDialogManager {

    /**
     * The check notifier assigns this field and NotificationCB reports download states to it, so
     * one dialog is tracked at a time.
     */
    private static MineSettingUpdateAlertDialog dialog;

    public static class DialogCheckNotifier extends CheckNotifier {

        @Override
        public Dialog create(final Activity activity) {
            // Returns null rather than attaching a dialog to a missing or finishing activity.
            if (activity == null || activity.isFinishing()) {
                Log.e("CheckNotifier--->", "Activity was recycled or finished,dialog shown failed!");
                return null;
            }
            // A second check while the dialog is visible yields null instead of stacking another
            // dialog.
            if (dialog != null && dialog.isShowing()) {
                return null;
            }
            dialog = new MineSettingUpdateAlertDialog(activity);
            // update is the pending update held by the notifier; its forced flag decides whether
            // the dialog can be closed.
            dialog.setVersionName(update.getVersionName()).setDesc(update.getUpdateContent());
            dialog.setFouce(update.isForced());
            dialog.setSureListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The download request is sent only when write permission is granted; if it is
                    // denied, the dialog stays as it is.
                    new RxPermissions(activity)
                            .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean granted) throws Exception {
                                    if (granted)
                                        sendDownloadRequest();
                                }
                            });
                }
            });
            dialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendUserCancel();
                    // Cancellation is reported before dismissal, and the dismiss listener then
                    // clears the static field.
                    SafeDialogHandle.safeDismissDialog(dialog);
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Dropped once closed, so the static field keeps no finished activity alive.
                    UpdateDialogManager.dialog = null;
                }
            });
            return dialog;
        }
    }

    public static class DialogDownloadNotifier implements DownloadNotifier {

        @Override
        public DownloadCallback create(final Update update, Activity activity) {
            // The update argument is not used; each call creates a new callback with its own
            // notification.
            return new NotificationCB(activity);
        }

    }


    private static class NotificationCB implements DownloadCallback {

        NotificationManager manager;
        NotificationCompat.Builder builder;
        int id;
        int preProgress;

        NotificationCB(Activity activity) {
            manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
            builder = new NotificationCompat.Builder(activity);
            builder.setProgress(100, 0, false)
                    .setSmallIcon(activity.getApplicationInfo().icon)
                    .setAutoCancel(false).setContentText("下载中...")
                    .setContentTitle("示例应用")
                    .build();
            // Each callback gets a random id so that notify and cancel reach only this download's
            // notification.
            id = Math.abs(UUID.randomUUID().hashCode());
        }

        @Override
        public void onDownloadStart() {
            manager.notify(id, builder.build());
            dialog.onEventBus(1, 0);
        }

        @Override
        public void onDownloadComplete(File apkFile) {
            manager.cancel(id);
            dialog.onEventBus(0, 0);
        }

        @Override
        public void onDownloadProgress(long currentBytes, long totalBytes) {
            // Percent of bytes received, truncated: 2,500,000 of 10,000,000 bytes gives 25.
            int progress = (int) ((currentBytes * 1f / totalBytes) * 100f);
            // The notification is rebuilt only when the percent rises, so repeated reports within
            // one percent post nothing new; the dialog still gets every report.
            if (preProgress < progress) {
                preProgress = progress;
                builder.setProgress(100, progress, false);
                manager.notify(id, builder.build());
            }
            dialog.onEventBus(2, progress);
        }

        @Override
        public void onDownloadError(Throwable t) {
            // The progress notification is removed on error, as on completion, before the dialog
            // shows its retry state.
            manager.cancel(id);
            dialog.onEventBus(-1, 0);
        }
    }
}
