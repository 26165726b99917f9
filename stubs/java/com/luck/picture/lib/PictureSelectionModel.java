// Stand-in for the unavailable PictureSelector library (com.luck.picture.lib), written for this project.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * The options of one pick. forResult starts the system picker (ACTION_GET_CONTENT) or the camera
 * (ACTION_IMAGE_CAPTURE) for a result, with the options copied into the Intent extras; the
 * options also stay here so PictureSelector.obtainMultipleResult can apply them to the answer.
 */
public class PictureSelectionModel {

    static final String EXTRA_PREFIX = "com.luck.picture.lib.";
    private static final String TAG = "PictureSelector";

    /** The options of the last pick started, read back by obtainMultipleResult. */
    static PictureSelectionModel last;

    private final Activity activity;
    private final int mimeType;
    final boolean camera;
    int selectionMode;
    int maxSelectNum = 9;
    private int minSelectNum = 1;
    private int theme;
    private int imageSpanCount = 4;
    private boolean isCamera = true;
    boolean enableCrop;
    boolean compress;
    private boolean circleDimmedLayer;
    private boolean showCropFrame = true;
    private boolean showCropGrid = true;
    private int aspectRatioX;
    private int aspectRatioY;
    private boolean previewImage = true;
    private boolean freeStyleCropEnabled;
    final List<LocalMedia> selectionMedia = new ArrayList<>();
    /** Where the camera was asked to write the photo, or null. */
    Uri cameraOutput;

    PictureSelectionModel(Activity activity, int mimeType, boolean camera) {
        this.activity = activity;
        this.mimeType = mimeType;
        this.camera = camera;
        this.selectionMode = camera ? PictureConfig.SINGLE : PictureConfig.MULTIPLE;
    }

    public PictureSelectionModel theme(int themeStyleId) {
        theme = themeStyleId;
        return this;
    }

    public PictureSelectionModel imageSpanCount(int count) {
        imageSpanCount = count;
        return this;
    }

    /** PictureConfig.SINGLE or PictureConfig.MULTIPLE. */
    public PictureSelectionModel selectionMode(int mode) {
        selectionMode = mode;
        return this;
    }

    public PictureSelectionModel maxSelectNum(int max) {
        maxSelectNum = max;
        return this;
    }

    public PictureSelectionModel minSelectNum(int min) {
        minSelectNum = min;
        return this;
    }

    public PictureSelectionModel isCamera(boolean showCamera) {
        isCamera = showCamera;
        return this;
    }

    /** The result's cutPath is set to its path. */
    public PictureSelectionModel enableCrop(boolean crop) {
        enableCrop = crop;
        return this;
    }

    /** The result's compressPath is set to its path. */
    public PictureSelectionModel compress(boolean compress) {
        this.compress = compress;
        return this;
    }

    public PictureSelectionModel circleDimmedLayer(boolean circle) {
        circleDimmedLayer = circle;
        return this;
    }

    public PictureSelectionModel showCropFrame(boolean show) {
        showCropFrame = show;
        return this;
    }

    public PictureSelectionModel showCropGrid(boolean show) {
        showCropGrid = show;
        return this;
    }

    public PictureSelectionModel withAspectRatio(int x, int y) {
        aspectRatioX = x;
        aspectRatioY = y;
        return this;
    }

    public PictureSelectionModel previewImage(boolean preview) {
        previewImage = preview;
        return this;
    }

    public PictureSelectionModel freeStyleCropEnabled(boolean freeStyle) {
        freeStyleCropEnabled = freeStyle;
        return this;
    }

    /**
     * Media already chosen. The system picker cannot show them, so in multiple mode the result
     * keeps them first and adds the new picks after them.
     */
    public PictureSelectionModel selectionMedia(List<LocalMedia> selected) {
        selectionMedia.clear();
        if (selected != null) {
            selectionMedia.addAll(selected);
        }
        return this;
    }

    /** Starts the picker; the answer arrives in the activity's onActivityResult with requestCode. */
    public void forResult(int requestCode) {
        Intent intent;
        if (camera) {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            cameraOutput = newCameraOutput();
            if (cameraOutput != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraOutput);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType(mimeType == PictureMimeType.ofImage() ? "image/*" : "*/*");
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, selectionMode == PictureConfig.MULTIPLE);
        }
        intent.putExtra(EXTRA_PREFIX + "mimeType", mimeType);
        intent.putExtra(EXTRA_PREFIX + "selectionMode", selectionMode);
        intent.putExtra(EXTRA_PREFIX + "maxSelectNum", maxSelectNum);
        intent.putExtra(EXTRA_PREFIX + "minSelectNum", minSelectNum);
        intent.putExtra(EXTRA_PREFIX + "theme", theme);
        intent.putExtra(EXTRA_PREFIX + "imageSpanCount", imageSpanCount);
        intent.putExtra(EXTRA_PREFIX + "isCamera", isCamera);
        intent.putExtra(EXTRA_PREFIX + "enableCrop", enableCrop);
        intent.putExtra(EXTRA_PREFIX + "compress", compress);
        intent.putExtra(EXTRA_PREFIX + "circleDimmedLayer", circleDimmedLayer);
        intent.putExtra(EXTRA_PREFIX + "showCropFrame", showCropFrame);
        intent.putExtra(EXTRA_PREFIX + "showCropGrid", showCropGrid);
        intent.putExtra(EXTRA_PREFIX + "aspectRatioX", aspectRatioX);
        intent.putExtra(EXTRA_PREFIX + "aspectRatioY", aspectRatioY);
        intent.putExtra(EXTRA_PREFIX + "previewImage", previewImage);
        intent.putExtra(EXTRA_PREFIX + "freeStyleCropEnabled", freeStyleCropEnabled);

        last = this;
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no app can handle " + intent.getAction(), e);
        }
    }

    /**
     * A new gallery entry for the camera to write into, so no FileProvider is needed; null when
     * the media store refuses (the camera then returns only a thumbnail).
     */
    private Uri newCameraOutput() {
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            return activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (RuntimeException e) {
            Log.w(TAG, "cannot create the camera output", e);
            return null;
        }
    }
}
