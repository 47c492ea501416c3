/*
 * Timer task that reports a running APK download to a MessageListener on each tick. Each run sends
 * code 500 with the current size, the total and the percent. This continues until
 * ApkDownloader.finished turns true, which sends code 501 with the file path, or until no network
 * is connected, which sends code 502. In either end case it clears Constants.downloading, cancels
 * itself and the Timer, and closes the download streams.
 */
package update;

import android.os.Bundle;
import android.os.Message;

import callback.MessageListener;

import commons.Constants;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

final class DownloadProgressTask extends TimerTask {

    private final ApkDownloader downloader;
    private final MessageListener callback;
    private final Timer timer;
    private final InputStream input;
    private final FileOutputStream output;
    private final long totalSize;

    DownloadProgressTask(ApkDownloader downloader, MessageListener callback, Timer timer,
                         InputStream input, FileOutputStream output, long totalSize) {
        this.downloader = downloader;
        this.callback = callback;
        this.timer = timer;
        this.input = input;
        this.output = output;
        this.totalSize = totalSize;
    }

    @Override
    public final void run() {
        boolean netValid = NetworkUtils.isNetworkAvailable(downloader.context);

        // Both end cases can fire in one tick: if the file finished while the network dropped, 501
        // is sent and then 502.
        if (downloader.finished || !netValid) {
            // 下载完成，或网络异常
            if (downloader.finished) {
                Message msg = Message.obtain();
                Bundle bundle = new Bundle();
                bundle.putString("path", downloader.apkPath);
                msg.setData(bundle);
                msg.what = 501;
                callback.onMessage(msg);
            }

            if (!netValid) {
                Message msg = Message.obtain();
                msg.what = 502;
                callback.onMessage(msg);
            }

            Constants.downloading = false;
            this.cancel();
            timer.cancel();
            ApkDownloader.closeStreams(input, output);
            return;
        }

        Message msg = Message.obtain();
        msg.what = 500;

        Bundle bundle = new Bundle();
        bundle.putLong("current_size", downloader.downloadedBytes);
        bundle.putLong("total_size", totalSize);
        // Percent of totalSize, cut toward zero by the cast: 512000 of 2048000 bytes gives 512000
        // * 100.0 / 2048000 = 25.
        int progress = (int) (downloader.downloadedBytes * 100.0F / totalSize);
        bundle.putInt("progress", progress);
        msg.setData(bundle);

        callback.onMessage(msg);
    }
}
