/*
 * Builds one form row from a required-field star, a label and an image grid; tapping the grid's
 * add tile opens a dialog to choose the album or the camera. The host must bind an Activity with
 * assistActivity and pass its onActivityResult calls to assistActivityResult. There, album picks
 * and camera shots are kept in separate lists and merged into selectedPhotoList, which is handed
 * to the OnSelectedImageListener. The grid changes only through setData or a delete tap, and a
 * delete removes the path from all three lists and reports it.
 */
package com.evrabex.property.approval.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.vondear.rxtools.view.SizeUtils;
import com.evrabex.property.R;
import com.evrabex.property.approval.utils.ApprovalDataUtils;
import com.evrabex.property.util.CameraUtils;
import com.evrabex.property.view.ImageSelectorRecyclerView;
import com.evrabex.property.widget.SelectPicTypeDialog;

import java.util.ArrayList;
import java.util.List;

public class ImageSelectorComboView extends LinearLayout implements ImageSelectorRecyclerView.Delegate<LocalMedia>, SelectPicTypeDialog.OnSelectedPicTypeListener {
    private TextView starTV;
    private TextView labelTV;
    private ImageSelectorRecyclerView selectorRV;

    /**
     * Merged album and camera picks. Every result rebuilds it from the two source lists, and apart
     * from that only deletion changes it.
     */
    private List<LocalMedia> selectedPhotoList;
    private List<LocalMedia> selectedAlbumList;
    private List<LocalMedia> selectedCameraList;
    /**
     * The gallery and camera requests carry these codes, and assistActivityResult tells the two
     * results apart only by them, so they must differ from any other request codes the host
     * activity uses.
     */
    private static final int REQUEST_CODE_ALBUM = 0x1101;
    private static final int REQUEST_CODE_CAMERA = 0x1102;
    private Activity activity;
    private SelectPicTypeDialog selectPicTypeDialog;
    private OnSelectedImageListener onSelectedImageListener;

    public ImageSelectorComboView(Context context, AttributeSet attrs) {
        super(context, attrs);
        selectedPhotoList = new ArrayList<>();
        selectedAlbumList = new ArrayList<>();
        selectedCameraList = new ArrayList<>();

        View.inflate(context, R.layout.layout_image_selector, this);
        starTV = findViewById(R.id.combo_image_selector_star);
        labelTV = findViewById(R.id.combo_image_selector_label);
        selectorRV = findViewById(R.id.combo_image_selector_rv);
        initView();
        initAttr(context, attrs);
    }

    /**
     * Must be called before a source is chosen, because the gallery path throws without it and the
     * camera path passes it straight to CameraUtils.
     */
    public void assistActivity(Activity activity) {
        this.activity = activity;
    }

    @SuppressLint("CustomViewStyleable")
    private void initAttr(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ImageComboEditor);
        // The star is shown unless the attribute says otherwise.
        String label = typedArray.getString(R.styleable.ImageComboEditor_comboLabelText);
        boolean showStar = typedArray.getBoolean(R.styleable.ImageComboEditor_comboIsStar, true);
        typedArray.recycle();

        setStarVisibility(showStar);
        setLabelText(label);
    }

    private void initView() {
        // Registering this view as the delegate sends add, delete and preview taps on the grid to
        // the callbacks below.
        selectorRV.setDelegate(this);
        selectorRV.setDeleteDrawableResId(R.mipmap.icon_del);
        selectorRV.setItemImageSize(SizeUtils.dp2px(40), SizeUtils.dp2px(40));

        selectPicTypeDialog = new SelectPicTypeDialog(getContext());
        selectPicTypeDialog.setOnSelectedPicTypeListener(this);
    }

    public void setStarVisibility(boolean visible) {
        starTV.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setLabelText(String label) {
        labelTV.setText(TextUtils.isEmpty(label) ? "" : label);
    }

    @Override
    public void onClickAddPhotoItem(ImageSelectorRecyclerView imageSelectorRV, View addItemView, int position, ArrayList<LocalMedia> data) {
        selectPicTypeDialog.show();
    }

    @Override
    public void onClickDeletePhotoItem(ImageSelectorRecyclerView imageSelectorRV, View deleteItemView, int position, LocalMedia model, ArrayList<LocalMedia> data) {
        // The bound rejects a tile outside the merged list; with 3 photos held, position 3 does
        // nothing.
        if (selectedPhotoList != null && position < selectedPhotoList.size()) {
            selectorRV.removeItem(position);
            // The path is removed from every list because a deleted photo may have come from
            // either source; if it stayed in the album list, the gallery would preselect it again.
            ApprovalDataUtils.removeMedia(selectedPhotoList, model.getPath());
            ApprovalDataUtils.removeMedia(selectedAlbumList, model.getPath());
            ApprovalDataUtils.removeMedia(selectedCameraList, model.getPath());
            if (onSelectedImageListener != null) {
                onSelectedImageListener.onImageDeleted(model.getPath());
            }
        }
    }

    @Override
    public void onClickPreviewPhotoItem(ImageSelectorRecyclerView imageSelectorRV, View previewItemView, int position, LocalMedia model, ArrayList<LocalMedia> data) {

    }

    public void assistActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_ALBUM) {
                // The gallery returns the whole current selection, so the album list is replaced,
                // not appended to, and the kept camera photos are placed ahead of it.
                selectedAlbumList.clear();
                selectedAlbumList = PictureSelector.obtainMultipleResult(data);

                selectedPhotoList.clear();
                selectedPhotoList.addAll(selectedCameraList);
                selectedPhotoList.addAll(selectedAlbumList);

            } else if (requestCode == REQUEST_CODE_CAMERA) {
                // Each camera result adds one photo built from the path CameraUtils supplies.
                // Camera shots accumulate, and the existing album picks go before them.
                LocalMedia localMedia = new LocalMedia(CameraUtils.getCameraPhotoPath());
                localMedia.setPath(CameraUtils.getCameraPhotoPath());

                selectedPhotoList.clear();
                selectedCameraList.add(localMedia);
                selectedPhotoList.addAll(selectedAlbumList);
                selectedPhotoList.addAll(selectedCameraList);
            }

            // Runs only on RESULT_OK, so a cancelled pick leaves every list and the listener
            // untouched.
            if (onSelectedImageListener != null) {
                onSelectedImageListener.onImageSelected(selectedPhotoList);
            }
        }
    }

    private void selectPhotoFormAlbum() {
        if (activity == null) {
            throw new NullPointerException("please bind activity");
        }

        // Allows 1 to 9 images, four per row, compressed, with a camera tile inside the gallery.
        // Earlier album picks are passed in as the starting selection, so reopening the gallery
        // keeps them.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(9)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)
                .compress(true)
                .isCamera(true)
                .selectionMedia(selectedAlbumList)
                .forResult(REQUEST_CODE_ALBUM);
    }

    /**
     * Called by SelectPicTypeDialog; any value other than the two handled ones is ignored.
     */
    @Override
    public void onSelectedPicType(int whichType) {
        // 0: album, 1: camera
        if (whichType == 0) {
            selectPhotoFormAlbum();
        } else if (whichType == 1) {
            CameraUtils.openCamera(activity, REQUEST_CODE_CAMERA);
        }
    }

    /**
     * Only redraws the grid. It does not refill the three selection lists, so the delete bound
     * check still measures selectedPhotoList, not this argument.
     */
    public void setData(List<LocalMedia> selectedPhotoList) {
        selectorRV.setData(selectedPhotoList);
    }


    public void setOnSelectedImageListener(OnSelectedImageListener onSelectedImageListener) {
        this.onSelectedImageListener = onSelectedImageListener;
    }

    /**
     * onImageSelected receives the internal merged list itself, which is cleared and refilled on
     * the next result.
     */
    public interface OnSelectedImageListener {
        void onImageSelected(List<LocalMedia> selectedPhotoList);

        void onImageDeleted(String path);
    }
}
