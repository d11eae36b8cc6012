/*
 * Holds the absolute path of the Camera folder under the public DCIM directory, computed once,
 * ending in a separator so file names can be appended.
 */
package app.storage;

import android.os.Environment;

import java.io.File;

public interface CameraPaths {
    public static final String CAMERA_DIR = buildCameraDir(); // 相机文件目录

    private static String buildCameraDir() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath()
                + File.separator
                + "Camera"
                + File.separator;
    }
}
