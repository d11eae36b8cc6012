/*
 * Shared helper singleton built on the application context. It checks runtime permissions, builds
 * and shows alert dialogs, and converts dp to pixels with lazily cached display metrics. It also
 * formats seconds and byte counts, empties the cache folders and opens the app's settings page.
 * The adapters call the formatters, and the dialog listeners call openAppSettings.
 */
package app.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.util.Locale;

import app.common.base.core.App;

public class AppUtils {
    public static final AppUtils INSTANCE = new AppUtils();

    /**
     * Filled on the first dpToPx call through initDisplayMetrics and reused afterwards.
     */
    public DisplayMetrics displayMetrics;
    // 文件大小计量单位
    public final String[] SIZE_UNITS = {"B", "KB", "MB", "GB", "TB"};

    /**
     * Returns true for a null or empty array; otherwise returns true only if every permission is
     * granted.
     */
    public boolean hasPermissions(String... permissions) {
        boolean granted = true;
        if (permissions != null && permissions.length > 0) {
            for (String permission : permissions) {
                // The loop does not exit early.
                if (ContextCompat.checkSelfPermission(App.context, permission) != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
        }
        return granted;
    }

    /**
     * Builds the dialog through the builder's setters and shows it at once.
     */
    public void showAlertDialog(Context context, String title, String message, String positiveText, String negativeText, boolean cancelable, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // A null or empty title or negative label leaves that part out; the positive button is
        // always added.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setPositiveButton(positiveText, positiveListener);
        if (!TextUtils.isEmpty(negativeText)) {
            builder.setNegativeButton(negativeText, negativeListener);
        }
        builder.setCancelable(cancelable);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public final void initDisplayMetrics() {
        if (displayMetrics == null) {
            displayMetrics = App.context.getResources().getDisplayMetrics();
        }
    }

    /**
     * Example: with density 2.75, 10 dp gives 27.5, rounded to 28 px.
     */
    public int dpToPx(int i) {
        initDisplayMetrics();
        return Math.round(i * displayMetrics.density);
    }

    /**
     * Takes whole seconds and shows hours only when nonzero: 3725 gives 1 h, 2 min, 5 s, so
     * "01:02:05", and 125 gives "02:05".
     */
    public String formatDuration(int duration) {
        // 判断时长
        if (duration <= 0) {
            return "00:00";
        }

        StringBuilder sb = new StringBuilder();
        int hour = duration / 3600;
        int min = duration % 3600 / 60;
        int sec = duration % 60;
        if (hour > 0) {
            if (hour < 10) {
                sb.append("0");
            }
            sb.append(hour).append(":");
        }
        if (min < 10) {
            sb.append("0");
        }
        sb.append(min).append(":");
        if (sec < 10) {
            sb.append("0");
        }
        sb.append(sec);
        return sb.toString();
    }

    /**
     * Deletes what the app keeps in its internal and external cache folders; the folders stay.
     */
    public void clearCache() {
        deleteContents(App.context.getCacheDir());
        deleteContents(App.context.getExternalCacheDir());
    }

    /**
     * Works depth-first, emptying each entry before deleting it, since a directory must be empty
     * to delete; a plain file lists as null, so recursion stops there, and the directory passed in
     * stays.
     */
    public void deleteContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File file : files) {
                deleteContents(file);
                file.delete();
            }
        }
    }

    public void openAppSettings() {
        Intent intent = new Intent();
        // Needed because the activity is started from the application context rather than an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri uri = Uri.fromParts("package", App.context.getPackageName(), null);
        intent.setData(uri);
        App.context.startActivity(intent);
    }

    public String formatFileSize(float size) {
        int i = 0;
        // The strict comparison keeps exactly 1024 as " 1024.00 B", while 1536 becomes " 1.50 KB";
        // the result always starts with a space.
        while (size > 1024 && i < 4) {
            i += 1;
            size /= 1024;
        }
        return String.format(Locale.getDefault(), " %.2f %s", size, SIZE_UNITS[i]);
    }
}
