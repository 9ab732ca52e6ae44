// Stand-in for the APK downloader's upgrade dialog (com.chiclaim.android.downloader.UpgradeDialogActivity,
// io.github.chiclaim:downloader), which no registry serves. It has only the member the app calls,
// launch. The activity shows a plain dialog with the release's title and description; "OK"
// downloads the file at the given address into the app's cache directory (under the address's
// last path segment), and "Cancel" closes it. The downloaded file is not
// installed. The manifest declares the activity, as the library's own manifest does.
package com.chiclaim.android.downloader;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpgradeDialogActivity extends Activity {

    private static final String TAG = "UpgradeDialogActivity";
    private static final String EXTRA_DIALOG_INFO = "EXTRA_DIALOG_INFO";

    private UpgradeDialogInfo info;
    private AlertDialog dialog;

    /**
     * Opens the dialog for info. mode is the library's download mode; the stand-in always downloads
     * in the app's own process.
     */
    public static void launch(Context context, UpgradeDialogInfo info, int mode) {
        Intent intent = new Intent(context, UpgradeDialogActivity.class);
        intent.putExtra(EXTRA_DIALOG_INFO, info);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        info = getIntent().getParcelableExtra(EXTRA_DIALOG_INFO);
        if (info == null) {
            finish();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(info.title)
                .setMessage(info.description)
                .setNegativeButton(android.R.string.cancel, (d, which) -> finish())
                .setPositiveButton(android.R.string.ok, null)
                .setOnCancelListener(d -> finish());
        if (info.notifierSmallIcon != 0) {
            builder.setIcon(info.notifierSmallIcon);
        }
        dialog = builder.create();
        dialog.show();
        // Set after show, so that a tap starts the download without closing the dialog.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> startDownload());
    }

    private void startDownload() {
        Button ok = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        ok.setEnabled(false);
        String name = Uri.parse(info.url).getLastPathSegment();
        File target = new File(getApplicationContext().getCacheDir(), name == null ? "update.apk" : name);
        Context app = getApplicationContext();
        new Thread(() -> {
            try {
                download(info.url, target);
                Log.i(TAG, "downloaded " + info.url + " to " + target
                        + (info.needInstall ? " (installing it is not part of the stand-in)" : ""));
                runOnUiThread(() -> {
                    Toast.makeText(app, target.getName(), Toast.LENGTH_SHORT).show();
                    finish();
                });
            } catch (IOException e) {
                Log.w(TAG, "download of " + info.url + " failed", e);
                runOnUiThread(() -> {
                    Toast.makeText(app, String.valueOf(e.getMessage()), Toast.LENGTH_SHORT).show();
                    if (!isFinishing()) {
                        ok.setEnabled(true);
                    }
                });
            }
        }, "upgrade-download").start();
        if (info.backgroundDownload) {
            finish();
        }
    }

    private static void download(String address, File target) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + address);
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                in.transferTo(out);
            }
        } finally {
            connection.disconnect();
        }
    }
}
