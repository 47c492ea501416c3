/*
 * Downloads the update APK to one fixed file on external storage and reports progress while it
 * runs. download() streams the URL into a temp file on the calling thread, while a Timer runs
 * DownloadProgressTask every second. The two threads share downloadedBytes and finished, which are
 * volatile so the timer thread sees the writer's updates. Once the stream ends, the temp file is
 * renamed and finished is set; the next timer tick then reports completion and clears
 * Constants.downloading. showProgress and cancelNotification drive a single ongoing notification,
 * and isLatestVersion lets the update flow reuse an APK already on disk.
 */
package update;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.RemoteViews;

import base.MyIntentService;

import bean.ApkItem;

import callback.MessageListener;

import commons.CommonUtils;
import commons.Constants;
import commons.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Timer;

import xlk.hotel.helper.beijing.biz.R;

public final class ApkDownloader {

    Context context;
    private final String tempSuffix = ".temp";
    String apkPath;
    private String saveDir;

    public ApkDownloader(Context context) {
        this.context = context;
        // The directory is created up front so download() can open its temp file there.
        saveDir = Environment.getExternalStorageDirectory().getPath() + "/appdata/download/";
        File file = new File(saveDir);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * Written only by the download loop and read by the timer task's thread, hence volatile.
     */
    volatile long downloadedBytes = 0;
    /**
     * Set after the rename, so a task that reads true also sees the finished file at apkPath.
     */
    volatile boolean finished = false;

    /**
     * 关闭apk文件的输入输出流
     */
    static void closeStreams(InputStream in, FileOutputStream out) {
        try {
            in.close();
            out.close();
        } catch (Exception ex) {
            Log.e("tag_2", "error: " + ex.getMessage(), ex);
        }
    }

    /**
     * 返回保存apk文件的路径
     *
     * @return 路径
     */
    public final String getApkPath() {
        // Same fixed path that download() writes and isLatestVersion reads, so these must stay in
        // step if the file name changes.
        return saveDir + "hunyan_b.apk";
    }

    private Notification notification = null;
    public final int notificationId = 10;

    /**
     * Builds the RemoteViews notification on the first call and afterwards only updates its
     * progress bar and text. Re-posting under the same notificationId replaces the shown
     * notification instead of adding a new one. Progress is drawn against a maximum of 100, so the
     * value is expected as a percentage.
     */
    public final void showProgress(Context context, final int progress) {

        NotificationManager manager = (NotificationManager) this.context.
                getSystemService(Context.NOTIFICATION_SERVICE);

        String tips = "正在下载：" + progress + "%";
        if (notification == null) {
            RemoteViews detailViews = new RemoteViews(context.getPackageName(),
                    R.layout.upload_pic_notify_view);
            notification = new Notification();
            notification.icon = R.drawable.logo_middle;
            notification.contentView = detailViews;
            // The ongoing flag keeps the user from swiping the notification away;
            // cancelNotification removes it by the same id.
            notification.flags = Notification.FLAG_ONGOING_EVENT;
            notification.tickerText = tips;
            notification.contentIntent = null;
            detailViews.setImageViewResource(R.id.notify_icon, R.drawable.logo);
            detailViews.setProgressBar(R.id.notify_progressbar, 100, progress, false);
            detailViews.setTextViewText(R.id.notify_textview, tips);
            manager.notify(notificationId, notification);

        } else {
            notification.contentView.setProgressBar(R.id.notify_progressbar, 100, progress, false);
            notification.contentView.setTextViewText(R.id.notify_textview, tips);
            manager.notify(notificationId, notification);
        }

    }

    /**
     * Hands the URL to MyIntentService with param set to "download" instead of downloading on the
     * caller's thread.
     */
    public final void startDownloadService(String apkUrl) {
        Intent intent = new Intent(context, MyIntentService.class);
        Bundle bundle = new Bundle();
        bundle.putString("param", "download");
        bundle.putString("url", apkUrl);
        intent.putExtras(bundle);
        context.startService(intent);
    }

    /**
     * 下载apk文件，下载进度通过回调通知
     *
     * @param apkUrl   apk下载地址
     * @param callback 下载过程中，用来接收下载进度消息的回调
     * @throws java.io.IOException
     */
    public final void download(String apkUrl, MessageListener callback) throws IOException {
        // Marks a download as running so UpdateChecker.checkUpdate skips new checks;
        // DownloadProgressTask clears the flag when it stops.
        Constants.downloading = true;
        apkPath = saveDir + "hunyan_b.apk";
        // The old APK and temp file are removed first so a stale file cannot be taken for the new
        // one.
        new File(apkPath).delete();
        new File(apkPath + tempSuffix).delete();

        final URL url = new URL(apkUrl);
        URLConnection c = url.openConnection();
        c.addRequestProperty("Referer", url.getHost());
        c.setConnectTimeout(30 * 1000);
        c.connect();
        InputStream in = c.getInputStream();

        // getContentLength gives -1 when the server sends no length; such downloads are refused
        // because progress needs a total size.
        final long totalSize = c.getContentLength();
        Logger.log("tag_2", "FileSize = " + totalSize);
        if (totalSize <= 0) {
            in.close();
            throw new IOException("下载失败");
        }

        if (in == null) {
            throw new RuntimeException("stream is null");
        }

        // Data goes to the .temp file; only a stream read to its end gets the final name.
        final FileOutputStream out = new FileOutputStream(apkPath + tempSuffix);

        byte[] buf = new byte[1024];
        int len;

        final Timer timer = new Timer();
        // Runs once right away and then every 1000 ms on the Timer's own thread.
        timer.schedule(new DownloadProgressTask(this, callback, timer, in, out, totalSize), 0, 1000);
        try {
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
                downloadedBytes += len;
            }
        } catch (IOException e) {
            // The timer is stopped before rethrowing so no further progress messages follow a
            // failed download.
            timer.cancel();
            closeStreams(in, out);
            throw e;
        }

        // Renamed before finished is set, so the path reported with code 501 already holds the
        // whole file.
        new File(apkPath + tempSuffix).renameTo(new File(apkPath));
        finished = true;
        closeStreams(in, out);
    }

    public final void cancelNotification() {
        NotificationManager manager = (NotificationManager) this.context.
                getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(notificationId);
    }

    public final boolean isLatestVersion(String serverVerCode) {
        ApkItem apkItem = CommonUtils
                .parseApkItem(context, saveDir + "hunyan_b.apk");
        // True only when the saved APK can be parsed and its versionCode equals the server's code.
        // For example, serverVerCode "12" and a saved APK of version 12 give true, and the update
        // flow installs that file without downloading. A non-numeric code makes Integer.parseInt
        // throw NumberFormatException.
        return (apkItem != null && Integer.parseInt(serverVerCode) == apkItem.versionCode);
    }
}
