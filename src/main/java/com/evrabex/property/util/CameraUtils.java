package com.evrabex.property.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Takes a photo with the system camera into a file of the app's own, shared with the camera
 * through the FileProvider declared in the manifest.
 */
public class CameraUtils {

    /** Authority of the FileProvider in AndroidManifest.xml. */
    public static final String AUTHORITY = "com.evrabex.property.fileprovider";

    private static String cameraPhotoPath;

    /** Starts the camera for a result with requestCode; the photo goes to getCameraPhotoPath(). */
    public static void openCamera(Activity activity, int requestCode) {
        if (activity == null) {
            return;
        }
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(activity.getCacheDir(), "camera");
        }
        dir.mkdirs();
        File photo = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        cameraPhotoPath = photo.getAbsolutePath();
        Uri uri = FileProvider.getUriForFile(activity, AUTHORITY, photo);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    /** The file the last openCamera asked the camera to write, or null before any. */
    public static String getCameraPhotoPath() {
        return cameraPhotoPath;
    }
}
