// Stand-in for the unavailable PictureSelector library (com.luck.picture.lib), written for this project.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks images through the system picker or camera. create(activity).openGallery(..)/openCamera(..)
 * gives the options chain ending in forResult(requestCode); obtainMultipleResult turns the
 * answer handed to onActivityResult into LocalMedia with readable local paths.
 */
public final class PictureSelector {

    private static final String TAG = "PictureSelector";
    private static int copyCount;
    /** Used to copy content: answers into the cache directory. */
    private static Context appContext;

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        appContext = activity.getApplicationContext();
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, mimeType, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(activity, mimeType, true);
    }

    /**
     * The media in the answer of the last pick: the Intent's data Uri and its ClipData items
     * (for the camera, the photo it wrote, or its thumbnail). A file: Uri gives its path; other
     * Uris are copied into the cache directory. Never null; the list can be changed.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        PictureSelectionModel options = PictureSelectionModel.last;
        List<String> paths = new ArrayList<>();

        List<Uri> uris = new ArrayList<>();
        if (data != null) {
            if (data.getData() != null) {
                uris.add(data.getData());
            }
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    Uri uri = clip.getItemAt(i).getUri();
                    if (uri != null && !uris.contains(uri)) {
                        uris.add(uri);
                    }
                }
            }
        }
        if (uris.isEmpty() && options != null && options.camera && options.cameraOutput != null) {
            uris.add(options.cameraOutput);
        }
        for (Uri uri : uris) {
            String path = toLocalPath(uri);
            if (path != null) {
                paths.add(path);
            }
        }
        if (paths.isEmpty() && data != null) {
            String thumbnail = saveThumbnail(data.getExtras());
            if (thumbnail != null) {
                paths.add(thumbnail);
            }
        }

        List<LocalMedia> result = new ArrayList<>();
        boolean multiple = options != null && !options.camera && options.selectionMode == PictureConfig.MULTIPLE;
        if (multiple) {
            for (LocalMedia media : options.selectionMedia) {
                if (media != null && media.getPath() != null) {
                    result.add(media);
                    paths.remove(media.getPath());
                }
            }
        }
        int max = multiple ? Math.max(options.maxSelectNum, 1) : 1;
        for (String path : paths) {
            if (result.size() >= max) {
                break;
            }
            LocalMedia media = new LocalMedia(path);
            if (options != null && options.compress) {
                media.setCompressPath(path);
            }
            if (options != null && options.enableCrop) {
                media.setCutPath(path);
            }
            result.add(media);
        }
        return result;
    }

    private static String toLocalPath(Uri uri) {
        String scheme = uri.getScheme();
        if (scheme == null) {
            return uri.toString();
        }
        if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (appContext == null) {
            return null;
        }
        ContentResolver resolver = appContext.getContentResolver();
        String extension = null;
        try {
            extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri));
        } catch (RuntimeException ignored) {
            // no type known: fall back to jpg below
        }
        File out = newCacheFile(extension != null ? extension : "jpg");
        try (InputStream in = resolver.openInputStream(uri); OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                throw new IOException("no stream for " + uri);
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                os.write(buffer, 0, n);
            }
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "cannot copy " + uri, e);
            out.delete();
            return null;
        }
        if (out.length() == 0) {
            out.delete();
            return null;
        }
        return out.getAbsolutePath();
    }

    /** The small bitmap a camera returns when it was given no output, saved as a JPEG. */
    private static String saveThumbnail(Bundle extras) {
        Object bitmap = extras != null ? extras.get("data") : null;
        if (!(bitmap instanceof Bitmap) || appContext == null) {
            return null;
        }
        File out = newCacheFile("jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            ((Bitmap) bitmap).compress(Bitmap.CompressFormat.JPEG, 90, os);
        } catch (IOException e) {
            Log.w(TAG, "cannot save the camera thumbnail", e);
            out.delete();
            return null;
        }
        return out.getAbsolutePath();
    }

    private static File newCacheFile(String extension) {
        File dir = new File(appContext.getCacheDir(), "picture_selector");
        dir.mkdirs();
        return new File(dir, System.currentTimeMillis() + "_" + (copyCount++) + "." + extension);
    }
}
