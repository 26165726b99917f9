/*
 * Checks for a newer app version and, if there is one, runs the download and the install. check
 * sends GET app/version through VersionApi, and onSuccess compares the server's version code with
 * this build's. When STRATEGY allows, offer shows a dialog whose download action saves the file
 * under the cache directory and forwards each download event to an optional progress dialog. When
 * the download completes and STRATEGY says so, install hands the file to the system installer.
 */
package com.evrabex.property.update;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.evrabex.property.BuildConfig;
import com.evrabex.property.update.base.CheckNotifier;
import com.evrabex.property.update.base.DownloadCallback;
import com.evrabex.property.update.base.UpdateStrategy;
import com.evrabex.property.update.model.Update;
import com.evrabex.property.update.util.SafeDialogHandle;
import com.evrabex.property.update.ysyimpl.AllDialogShowStrategy;
import com.evrabex.property.update.ysyimpl.OkhttpDownloadWorker;
import com.evrabex.property.update.ysyimpl.UpdateDialogManager;
import com.rx.mvp.http.exception.ApiException;
import com.rx.mvp.http.observer.HttpRxObservable;
import com.rx.mvp.http.observer.HttpRxObserver;
import com.rx.mvp.http.retrofit.HttpApi;
import com.rx.mvp.http.retrofit.HttpResponse;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.vondear.rxtools.ToastUtils;

import java.io.File;

import io.reactivex.Observable;
import retrofit2.http.GET;

/**
 * The version check: asks the server for the newest version (GET app/version); when it is newer
 * than this app, the update dialog offers it, downloads the file and hands it to the installer, as
 * the strategy says.
 */
public class VersionUtils {

    /**
     * One strategy serves every check. It decides whether to show the update dialog, whether to
     * show the download dialog, and whether to install on its own.
     */
    private static final UpdateStrategy STRATEGY = new AllDialogShowStrategy();

    interface VersionService {
        @GET("app/version")
        Observable<HttpResponse<Update>> getNewestVersion();
    }

    private static class VersionApi extends HttpApi<VersionService> {
        @Override
        protected Class<VersionService> initService() {
            return VersionService.class;
        }

        Observable<HttpResponse<Update>> getNewestVersion() {
            return apiService.getNewestVersion();
        }
    }

    /** manual: the user asked, so he is told when there is nothing newer or the check failed. */
    public static void check(final Activity activity, final boolean manual) {
        // The request is tied to the activity only if the activity provides a lifecycle; otherwise
        // null is passed.
        LifecycleProvider lifecycle = activity instanceof LifecycleProvider ? (LifecycleProvider) activity : null;
        HttpRxObservable.getObservable(new VersionApi().getNewestVersion(), lifecycle)
                .subscribe(new HttpRxObserver<Update>(activity, manual) {
                    @Override
                    protected void onError(ApiException e) {
                        if (manual) {
                            ToastUtils.showErrorToast(e.getMsg());
                        }
                    }

                    @Override
                    protected void onSuccess(Update update) {
                        // A newer version that the strategy accepts opens the dialog, and a manual
                        // check with nothing newer shows a toast. An automatic check with nothing
                        // newer, or a newer version the strategy refuses, does nothing.
                        if (isNewer(update) && STRATEGY.isShowUpdateDialog(update)) {
                            offer(activity, update);
                        } else if (!isNewer(update) && manual) {
                            ToastUtils.showSuccessToast("已是最新版本");
                        }
                    }
                });
    }

    /** Newer means a higher version code than this app's. */
    static boolean isNewer(Update update) {
        // For example, a server code of 12 against this build's 11 is newer. 11 against 11 is not,
        // so equal codes offer nothing.
        return update.getVersionCode() > BuildConfig.VERSION_CODE;
    }

    private static void offer(final Activity activity, final Update update) {
        // The notifier holds the update and uses the Runnable below as its download action.
        // Nothing is downloaded until that action runs.
        CheckNotifier notifier = new UpdateDialogManager.DialogCheckNotifier();
        notifier.setUpdate(update);
        notifier.setDownload(new Runnable() {
            @Override
            public void run() {
                // shown stays null when the strategy hides the download dialog, and each callback
                // below checks for that.
                final DownloadCallback shown = STRATEGY.isShowDownloadDialog()
                        ? new UpdateDialogManager.DialogDownloadNotifier().create(update, activity) : null;
                // For example, versionName 2.3 gives cacheDir/update/property-2.3.apk, so each
                // version gets its own file name.
                File apk = new File(activity.getCacheDir(), "update/property-" + update.getVersionName() + ".apk");
                // The update folder is created first so the worker can write into it.
                apk.getParentFile().mkdirs();
                new OkhttpDownloadWorker().start(update.getUpdateUrl(), apk, new DownloadCallback() {
                    @Override
                    public void onDownloadStart() {
                        if (shown != null) {
                            shown.onDownloadStart();
                        }
                    }

                    @Override
                    public void onDownloadComplete(File file) {
                        if (shown != null) {
                            shown.onDownloadComplete(file);
                        }
                        // Installing happens after the dialog's own completion step.
                        if (STRATEGY.isAutoInstall()) {
                            install(activity, file);
                        }
                    }

                    @Override
                    public void onDownloadProgress(long current, long total) {
                        if (shown != null) {
                            shown.onDownloadProgress(current, total);
                        }
                    }

                    @Override
                    public void onDownloadError(Throwable t) {
                        if (shown != null) {
                            shown.onDownloadError(t);
                        }
                    }
                });
            }
        });
        SafeDialogHandle.safeShowDialog(notifier.create(activity));
    }

    /** Hands the downloaded file to the package installer. */
    private static void install(Activity activity, File apk) {
        // From Android N, passing a file URI to another app raises FileUriExposedException, so a
        // FileProvider content URI is used instead. Its authority, the package name plus
        // .fileprovider, has to match the provider the app declares.
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", apk)
                : Uri.fromFile(apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK starts the installer in a task of its own, and the read grant lets the
        // installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }
}
