/*
 * Foreground service that downloads an update APK through a FileDownloader, mirrors progress in
 * one custom notification, and starts the package installer when the download completes. Callers
 * send intents whose action selects start, pause, resume, stop or install. onStartCommand passes
 * these to the downloader, which calls back on its worker thread through onDownloadProgress and
 * onDownloadFailure. onCreate must build the notification first, since every onStartCommand hands
 * it to startForeground. The URL and version are kept in fields so resume and retry can reuse
 * them.
 */
package com.sy.shopping.utils.serice;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.sy.shopping.R;
import com.sy.shopping.utils.act.MNUpdateApkFileProvider;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 类用途：app更新 下载apk
 */
public class DownloadService extends Service implements DownloadListener {

    /**
     * The foreground notification, every update and every cancel use this one ID, so each update
     * replaces the previous content.
     */
    private final int DOWNLOAD_NOTIFICATION_ID = 1;
    Notification notification;
    DecimalFormat df;
    FileDownloader downloader;
    private String mDownloadUrl = "";
    private String mVersion = "";
    String appName = "";
    private NotificationManager mNotificationManager;

    //开始下载action
    private static final String ACTION_START_DOWNLOAD = "action.start.download";
    //下载action
    private static final String ACTION_DOWNLOAD = "action.download";
    //下载暂停action
    private static final String ACTION_PAUSE_DOWNLOAD = "action.PAUSE.download";
    //下载重启action
    private static final String ACTION_RESUME_DOWNLOAD = "action.RESUME.download";
    //停止下载action
    private static final String ACTION_STOP_DOWNLOAD = "action.stop.download";

    private static final String ACTION_INSTALL_DOWNLOAD = "action.INSTALL.download";


    //下载地址key
    private static final String EXTRA_DOWNLOAD_URL = "download_url";
    //下载版本key
    private static final String EXTRA_DOWNLOAD_VERSION = "download_version";


    public DownloadService() {
        // The pattern "0.0" keeps one decimal place: 0.4567 × 100 formats as "45.7".
        df = new DecimalFormat("0.0");
    }

    public static void startDownload(Context context, String url, String version) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.setAction(ACTION_START_DOWNLOAD);
        intent.putExtra(EXTRA_DOWNLOAD_URL, url);
        intent.putExtra(EXTRA_DOWNLOAD_VERSION, version);
        // From API 26 a start from the background needs startForegroundService, which
        // onStartCommand answers by calling startForeground.
        if (Build.VERSION.SDK_INT >= 26) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    public static void stopDownload(Context context) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.setAction(ACTION_STOP_DOWNLOAD);
        context.startService(intent);
    }

    public static void pauseDownload(Context context) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.setAction(ACTION_PAUSE_DOWNLOAD);
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appName = getString(R.string.app_name);
        // The service is its own listener, so downloader callbacks arrive on the download thread,
        // not the main thread.
        downloader = new FileDownloader(this);
        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.notification_download);
        contentView.setTextViewText(R.id.notificationTitle, appName + " 等待下载...");
        contentView.setTextViewText(R.id.notificationPercent, "0%");
        contentView.setProgressBar(R.id.notificationProgress, 100, 0, false);

        contentView.setTextViewText(R.id.txt_action, "取消");
        Intent intent = new Intent(DownloadService.this, DownloadService.class);
        intent.setAction(ACTION_STOP_DOWNLOAD);
        // Tapping the cancel text sends ACTION_STOP_DOWNLOAD back to this service.
        PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent, 0);
        contentView.setOnClickPendingIntent(R.id.txt_action, pendingIntent);

        notification = new Notification(R.mipmap.logo_icon, appName, System.currentTimeMillis());
        // FLAG_ONGOING_EVENT keeps the user from swiping the notification away.
        notification.flags |= Notification.FLAG_ONGOING_EVENT;
        notification.contentView = contentView;
        mNotificationManager.notify(DOWNLOAD_NOTIFICATION_ID, notification);
    }

    private void startDownloadNotification(String version) {
        RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.notification_download);
        contentView.setTextViewText(R.id.notificationTitle, appName + " 开始下载...");
        contentView.setTextViewText(R.id.txt_action, "取消");
        Intent intent = new Intent(DownloadService.this, DownloadService.class);
        intent.setAction(ACTION_STOP_DOWNLOAD);
        PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent, 0);
        contentView.setOnClickPendingIntent(R.id.txt_action, pendingIntent);
        // A fresh layout replaces any earlier progress or retry view. Its percent and bar hold
        // only the layout's defaults until downloading fills them.
        notification.contentView = contentView;
        mNotificationManager.notify(DOWNLOAD_NOTIFICATION_ID, notification);
    }

    public String getText(String text) {
        // A missing or empty extra becomes an empty string.
        return TextUtils.isEmpty(text) ? "" : text;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Called on every command, including stop, so the API 26+ rule to enter the foreground
        // after startForegroundService is met.
        startForeground(DOWNLOAD_NOTIFICATION_ID, notification);

        if (intent != null) {
            String action = intent.getAction();
            if (action != null) {
                if (action.equals(ACTION_START_DOWNLOAD)) {
                    // The URL and version are stored in fields so ACTION_RESUME and the retry
                    // notification can reuse them.
                    mDownloadUrl = intent.getStringExtra(EXTRA_DOWNLOAD_URL);
                    mVersion = intent.getStringExtra(EXTRA_DOWNLOAD_VERSION);
                    // 开始从中断处下载
                    startDownloadNotification(getText(mVersion));
                    // The downloader continues from its saved offset when an earlier attempt left
                    // progress behind, so this start also resumes after a failure.
                    downloader.download(getText(mDownloadUrl));
                } else if (action.equals(ACTION_PAUSE_DOWNLOAD)) {
                    // Pause only sets a flag. The worker thread exits after its current chunk and
                    // keeps its offset for a later resume.
                    downloader.pause();
                } else if (action.equals(ACTION_RESUME_DOWNLOAD)) {
                    startDownloadNotification(getText(mVersion));
                    downloader.download(getText(mDownloadUrl));
                } else if (action.equals(ACTION_STOP_DOWNLOAD)) {
                    // 停止下载，并取消通知
                    stopDownloadNotification();
                    // The notification is cancelled before stopSelf, and downloader.stop() resets
                    // the offsets so a later start downloads from byte zero.
                    this.stopSelf();
                    downloader.stop();
                } else if (action.equals(ACTION_INSTALL_DOWNLOAD)) {
                    // Requires that download has run in this service instance, since that call
                    // sets the saved file.
                    intallApk(Uri.fromFile(downloader.getSaveFile()));
                    this.stopSelf();
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void intallApk(Uri uri) {
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android 7 a file:// address may not leave the app; the installer reads it through the FileProvider.
            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The authority is the package name plus ".updateFileProvider" and must match the
            // provider declared for MNUpdateApkFileProvider. The resulting content Uri is what the
            // installer receives.
            uri = MNUpdateApkFileProvider.getUriForFile(this, getPackageName() + ".updateFileProvider", new File(uri.getPath()));
            installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
            //兼容8.0
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From API 26 an app needs the user's permission to install packages. Without it,
                // the settings page opens and this call returns without installing.
                boolean hasInstallPermission = getPackageManager().canRequestPackageInstalls();
                if (!hasInstallPermission) {
                    startInstallPermissionSettingActivity(this);
                    return;
                }
            }
        } else {
            installIntent.setDataAndType(uri,
                    "application/vnd.android.package-archive");
        }
        startActivity(installIntent);
    }

    /**
     * 跳转到设置允许安装未知来源页面
     */
    private void startInstallPermissionSettingActivity(final Context context) {
        // Opens the system page where the user lets this app install unknown apps. NEW_TASK is
        // required because a Service has no activity task to start into.
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    /**
     * 接收下载完成的比例
     */
    @Override
    public void onDownloadProgress(float fractionDownloaded) {
        // Only a fraction of exactly 1.0 counts as finished. Values below it update the
        // notification, so 0.5 shows "50.0%" and a bar at 50, and larger values are ignored.
        if (fractionDownloaded < 1.0f) {
            downloading(fractionDownloaded);
        } else if (fractionDownloaded == 1.0f) {
            downloadSuccess();
        }
    }

    private void downloadSuccess() {
        // On API 26+ without install permission, only the settings page opens. In both branches
        // the notification is cancelled and the service stops.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean installAllowed = getPackageManager().canRequestPackageInstalls();
            if (installAllowed) {
                intallApk(Uri.fromFile(downloader.getSaveFile()));
            } else {
                startInstallPermissionSettingActivity(this);
            }
        } else {
            intallApk(Uri.fromFile(downloader.getSaveFile()));
        }
        mNotificationManager.cancel(DOWNLOAD_NOTIFICATION_ID);
        stopSelf();
    }

    /**
     * 取消下载通知
     */
    private void stopDownloadNotification() {
        mNotificationManager.cancel(DOWNLOAD_NOTIFICATION_ID);
    }

    @Override
    public void onDownloadFailure() {
        Intent intent = new Intent(DownloadService.this, DownloadService.class);
        intent.putExtra(EXTRA_DOWNLOAD_URL, mDownloadUrl);
        intent.putExtra(EXTRA_DOWNLOAD_VERSION, mVersion);
        intent.setAction(ACTION_START_DOWNLOAD);
        // The retry button re-sends ACTION_START_DOWNLOAD with the saved URL and version. Because
        // the downloader keeps its offset after a failure, the retry continues from that point.
        PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent, 0);
        RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.notification_download);
        contentView.setTextViewText(R.id.notificationTitle, appName + " 断开连接");
        contentView.setTextViewText(R.id.txt_action, "重试");
        contentView.setOnClickPendingIntent(R.id.txt_action, pendingIntent);
        notification.contentView = contentView;
        mNotificationManager.notify(DOWNLOAD_NOTIFICATION_ID, notification);
    }


    private void downloading(float fractionDownloaded) {
        // Updates the current contentView in place instead of building a new layout: 0.456 shows
        // "45.6%" and a bar at 45.
        RemoteViews remoteView = notification.contentView;
        remoteView.setTextViewText(R.id.notificationTitle, appName + " 正在下载...");
        remoteView.setTextViewText(R.id.notificationPercent, df.format(fractionDownloaded * 100) + "%");
        remoteView.setProgressBar(R.id.notificationProgress, 100, (int) (fractionDownloaded * 100), false);
        mNotificationManager.notify(DOWNLOAD_NOTIFICATION_ID, notification);
    }
}
