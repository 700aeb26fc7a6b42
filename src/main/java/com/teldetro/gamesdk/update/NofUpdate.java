package com.teldetro.gamesdk.update;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.teldetro.gamesdk.utils.NofLogUtils;
import com.teldetro.gamesdk.utils.NofUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

// downloads a new game package into the cache dir and offers to install it
public class NofUpdate {

    private static final NofUpdate instance = new NofUpdate();
    /**
     * Set by init. download logs and returns while this is null.
     */
    private Activity activity;

    public static NofUpdate getInstance() { return instance; }

    public void init(Activity activity) { this.activity = activity; }

    public static Builder newBuilder() { return new Builder(); }

    public static class Builder {
        private String url;
        private boolean silence;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setSilence(boolean silence) {
            this.silence = silence;
            return this;
        }

        public void download() {
            final Activity act = getInstance().activity;
            if (TextUtils.isEmpty(url) || act == null) {
                NofLogUtils.i("update: no download url or activity");
                return;
            }
            // The file name is the same every time, so a new download overwrites the previous one.
            final File file = new File(act.getCacheDir(), "nof_update.apk");
            // Silent mode shows no dialog. Because the UI step returns when dialog is null, a
            // silent download only saves the file and never offers the install.
            final ProgressDialog dialog = silence ? null : ProgressDialog.show(act, null, "正在下载...");
            // The download runs on its own thread. The result comes back through runOnUiThread of
            // the activity captured at start.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final boolean success = save(file);
                    act.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            NofLogUtils.i("update downloaded: " + success);
                            if (dialog == null) return;
                            dialog.dismiss();
                            if (!success) {
                                NofUtils.showToast(act, "下载失败");
                                return;
                            }
                            try {
                                // Any RuntimeException from starting the installer is logged, not
                                // thrown.
                                act.startActivity(new Intent(Intent.ACTION_VIEW).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        .setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive"));
                            } catch (RuntimeException e) {
                                NofLogUtils.e("install intent: " + e);
                            }
                        }
                    });
                }
            }).start();
        }

        private boolean save(File file) {
            // An HTTP error status makes getInputStream throw, so save returns false. The loop
            // stops once read returns -1.
            try (InputStream in = ((HttpURLConnection) new URL(url).openConnection()).getInputStream();
                 FileOutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                return true;
            } catch (Exception e) {
                NofLogUtils.e("update download fail: " + e);
                return false;
            }
        }
    }
}
