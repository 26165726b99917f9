/*
 * Builds a form field that lets the user attach files from three sources: the image picker, the
 * camera or the system document chooser. It then reports the merged selection to a listener. The
 * host must bind its Activity with assistActivity and forward onActivityResult to
 * assistActivityResult, because every source is launched with startActivityForResult on that
 * Activity. Tapping the add tile opens SelectFileTypeDialog, whose choice arrives in
 * onSelectedPicType and starts the matching request. Results are kept in three per-source lists,
 * merged by setData(int) and handed to the listener; rows are shown only from the list given to
 * setData(List), and deleting a row removes it from that list and from each source list.
 */
package com.evrabex.property.approval.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.vondear.rxtools.ToastUtils;
import com.evrabex.property.R;
import com.evrabex.property.approval.bean.FileInfo;
import com.evrabex.property.approval.utils.ApprovalDataUtils;
import com.evrabex.property.util.CameraUtils;
import com.evrabex.property.util.CropUtils;
import com.evrabex.property.view.SpaceItemDecoration;
import com.evrabex.property.widget.SelectFileTypeDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 组合组件,CRM文件选择popwindow 图片选择、相机拍照、文件选择 结果回调
 *
 */
public class FileSelectorComboView extends LinearLayout implements SelectFileTypeDialog.OnSelectedFileTypeListener {
    //相册图片请求码
    private static final int REQUEST_CODE_ALBUM = 0x1103;
    //相机拍照请求码
    private static final int REQUEST_CODE_CAMERA = 0x1104;
    //文件的请求码
    public static final int REQUEST_CODE_FILE = 0x1105;

    private OnSelectedFileListener onSelectedFileListener;
    private RecyclerView selectorRV;
    private TextView starTV;
    private TextView labelTV;
    private FileSelectorAdapter fileAdapter;
    private SelectFileTypeDialog selectFileTypeDialog;

    /**
     * Rebuilt in place by setData(int) and passed to the listener, so the listener always receives
     * this same list instance, refilled on each accepted result.
     */
    private List<FileInfo> selectedFileList = new ArrayList<>();
    private List<FileInfo> selectedOtherList = new ArrayList<>(); //用于存放文件选择的文件
    private List<LocalMedia> selectedAlbumList = new ArrayList<>(); //图片选择的已选择文件 用于显示已选择文件
    private List<FileInfo> selectedCareamList = new ArrayList<>(); //用于存放相机拍照的图片
    /**
     * Set by assistActivity; while it is null the album picker throws NullPointerException and the
     * document chooser silently does nothing.
     */
    private Activity activity;
    /**
     * Caps how many file rows the adapter shows and decides whether the add tile appears; the
     * album picker has its own fixed cap of 9 set in selectPhotoFormAlbum.
     */
    private int itemMax = 9;


    /**
     * Inflates the layout into this view and looks up the three children first, since initView
     * needs the RecyclerView and initAttr sets text and visibility on the label and star views.
     */
    public FileSelectorComboView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.layout_file_selector, this);
        starTV = (TextView) findViewById(R.id.combo_file_selector_star);
        labelTV = (TextView) findViewById(R.id.combo_file_selector_label);
        selectorRV = (RecyclerView) findViewById(R.id.combo_file_selector_rv);
        initView();
        initAttr(context, attrs);
    }
    /**
     * 绑定activity, 保证在使用startActivityForResult接受回调数据
     *
     * @param activity
     */
    public void assistActivity(Activity activity) {
        this.activity = activity;
    }

    @SuppressLint("CustomViewStyleable")
    private void initAttr(Context context, AttributeSet attrs) {
        // The star flag defaults to shown.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FileComboEditor);
        // A missing label attribute gives null, which setLabelText turns into an empty string.
        String value = typedArray.getString(R.styleable.FileComboEditor_comboLabelText);

        boolean showStar = typedArray.getBoolean(R.styleable.FileComboEditor_comboIsStar, true);

        // Recycled once both values are read; the setters below use only the copied locals.
        typedArray.recycle();
        setStarVisibility(showStar);
        setLabelText(value);
    }

    /**
     * Sets up a vertical list with 12-unit spacing and binds the adapter with no data yet, so it
     * shows only the add tile. It also registers this view as the dialog's listener so a chosen
     * source comes back to onSelectedPicType.
     */
    private void initView() {
        selectorRV.setLayoutManager(new LinearLayoutManager(getContext()));
        selectorRV.addItemDecoration(new SpaceItemDecoration(12, SpaceItemDecoration.VERTICAL));

        fileAdapter = new FileSelectorAdapter(getContext());
        selectorRV.setAdapter(fileAdapter);
        selectFileTypeDialog = new SelectFileTypeDialog(getContext());
        selectFileTypeDialog.setOnSelectedFileTypeListener(this);

    }
    /**
     * 必填*的显示状态
     *
     * @param isVisible
     */
    public void setStarVisibility(boolean isVisible) {
        starTV.setVisibility(isVisible ? VISIBLE : GONE);
    }

    /**
     * label 的文字
     *
     * @param labelText
     */
    public void setLabelText(String labelText) {
        labelTV.setText(TextUtils.isEmpty(labelText) ? "" : labelText);
    }

    /**
     * 最大上传文件数
     *
     * @param itemMax
     */
    public void setItemMax(int itemMax) {
        // Only stores the cap; rows already shown keep their count until the adapter is next
        // refreshed, for example by setData(List).
        this.itemMax = itemMax;
    }

    /**
     * activity调用 onActivityResult处理数据
     *
     * @param requestCode 请求码
     * @param resultCode  返回码
     * @param data        数据
     */
    public void assistActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, such as a cancelled picker, change nothing and notify no
        // one.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_FILE) {
                // A document result without an Intent ends here without notifying the listener.
                if (data == null) {
                    return;
                }
                // An Intent with no Uri skips the add but still re-notifies the listener with the
                // current selection.
                Uri uri = data.getData();
                //文件
                if (uri != null) {
                    // CropUtils.getPath turns the content Uri into a file path; an empty result
                    // aborts without adding or notifying.
                    String path = CropUtils.getPath(getContext(), uri);
                    Log.e("dev_tag", String.valueOf(path));
                    if (TextUtils.isEmpty(path)) {
                        Log.e("file_selector", "file path is empty!");
                        return;
                    }
                    FileInfo fileInfo = new FileInfo(new File(path));
                    // A rejected extension shows a warning toast inside checkFileFormat and aborts
                    // here without notifying.
                    if (!checkFileFormat(fileInfo.getFileExtension())) {
                        return;
                    }
                    selectedOtherList.add(fileInfo);
                }
                //设置数据   0 资料  1 图库 2 相机
                setData(0);
            } else if (requestCode == REQUEST_CODE_ALBUM) {
                // The album list is replaced, not appended to; the picker was opened with the old
                // selection preselected through selectionMedia.
                selectedAlbumList.clear();
                // 图片选择结果回调
                selectedAlbumList = PictureSelector.obtainMultipleResult(data);
                setData(1);
            } else if (requestCode == REQUEST_CODE_CAMERA) {
                //拍摄照片的写入文件的路径
                String temCameraPath = CameraUtils.getCameraPhotoPath();
                //相机拍照
                FileInfo cameraFileInfo = new FileInfo(new File(temCameraPath));
                // Each successful capture appends one entry for the path CameraUtils reports, so
                // repeated shots accumulate.
                selectedCareamList.add(cameraFileInfo);
                setData(2);
            }
        }
    }

    /**
     * 设置要显示的数据, 最近选择的类型排在最后
     */
    private void setData(int selectedType) {
        // Merges the three source lists so the group of the source just used comes last. For
        // example, after an album result (type 1) the order is camera shots, chosen documents,
        // then album images.
        selectedFileList.clear();
        if (selectedType == 0) {//资料
            for (LocalMedia localMedia : selectedAlbumList) {
                // Album entries are LocalMedia, so each is wrapped in a new FileInfo built from
                // its path; these objects are created fresh on every call.
                selectedFileList.add(new FileInfo(new File(localMedia.getPath())));
            }
            selectedFileList.addAll(selectedCareamList);
            selectedFileList.addAll(selectedOtherList);
        } else if (selectedType == 1) {//图库
            selectedFileList.addAll(selectedCareamList);
            selectedFileList.addAll(selectedOtherList);
            for (LocalMedia localMedia : selectedAlbumList) {
                selectedFileList.add(new FileInfo(new File(localMedia.getPath())));
            }
        } else if (selectedType == 2) {//相机
            selectedFileList.addAll(selectedOtherList);
            for (LocalMedia localMedia : selectedAlbumList) {
                selectedFileList.add(new FileInfo(new File(localMedia.getPath())));
            }
            selectedFileList.addAll(selectedCareamList);
        }
        // With no listener set the merged list is built but goes nowhere; this method does not
        // update the adapter itself.
        if (onSelectedFileListener != null) {
            onSelectedFileListener.onFileSelected(selectedFileList);
        }
    }

    /**
     * 选择文件
     */
    private void selectFile() {
        // MIME whitelist for the chooser: Word, PowerPoint, Excel, PDF and any image type.
        String[] mimeTypes = {"application/msword", "application/vnd.ms-powerpoint", "application/vnd.ms-excel", "application/pdf", "image/*"};
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);     //要求开启的Activity一定要时Intent指定类别是Intent.CATEGORY_OPENABLE
        // On 4.4 and later the wildcard type is narrowed by EXTRA_MIME_TYPES; older versions
        // instead get the types joined into one type string.
        intent.setType("*/*");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//4.4+
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        } else {
            StringBuilder mimeTypesStr = new StringBuilder();
            for (String mimeType : mimeTypes) {
                mimeTypesStr.append(mimeType).append("|");
            }
            intent.setType(mimeTypesStr.substring(0, mimeTypesStr.length() - 1));
        }
        // Without a bound Activity no chooser opens and no error is raised.
        if (activity != null) {
            activity.startActivityForResult(intent, REQUEST_CODE_FILE);
        }
    }

    /**
     * Accepts an extension only if its lower-cased form is one of the six listed. For example,
     * "PDF" becomes "pdf" and passes, while a null or empty extension, or "txt", shows a warning
     * toast and fails.
     */
    private boolean checkFileFormat(String extension) {
        String[] extensions = {"png", "pdf", "doc", "docx", "xls", "xlsx"};
        if (TextUtils.isEmpty(extension) || !Arrays.asList(extensions).contains(extension.toLowerCase())) {
            ToastUtils.showWarningToast("暂不允许选择此文件格式");
            return false;
        } else {
            return true;
        }
    }



    /**
     * 图片库选择
     */
    private void selectPhotoFormAlbum() {
        // Fails fast when assistActivity was not called before the user picked the album source.
        if (activity == null) {
            throw new NullPointerException("please bind activity");
        }
        // Preselecting selectedAlbumList lets the user edit the earlier album choice; the result
        // returns through assistActivityResult under REQUEST_CODE_ALBUM.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(9)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.MULTIPLE)
                .compress(true)// 是否压缩
                .isCamera(true)
                .selectionMedia(selectedAlbumList)// 是否传入已选图片
                .forResult(REQUEST_CODE_ALBUM);
    }

    /**
     * 文件类型的点击回调
     *0 图库 1 相机 2 文件
     * @param typeID 0 图库 1 相机 2 文件
     */
    @Override
    public void onSelectedPicType(int typeID) {
        // Any typeID other than 0, 1 or 2 is ignored.
        if (typeID == 0) {
            selectPhotoFormAlbum();
        } else if (typeID == 1) {
            // The photo path is not returned in the result Intent; assistActivityResult reads it
            // back from CameraUtils.
            CameraUtils.openCamera(activity, REQUEST_CODE_CAMERA);
        } else if (typeID == 2) {
            selectFile();
        }
    }

    /**
     * Shows up to itemMax file rows from the list given to setFileList, plus a trailing add tile
     * while there is room. It is an inner class so it can open the owner's dialog and edit the
     * owner's source lists.
     */
    public class FileSelectorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        static final int TYPE_NORMAL = 1;
        static final int TYPE_ADD = 2;

        private List<FileInfo> fileList;
        private Context context;

        FileSelectorAdapter(Context context) {
            this.context = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_ADD) {
                return new AddHolder(View.inflate(context, R.layout.layout_file_selector_add, null));
            } else {
                return new FileHolder(View.inflate(context, R.layout.layout_file_selector_item, null));
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The add tile only opens the source dialog; the chosen source comes back through
            // onSelectedPicType.
            if (getItemViewType(position) == TYPE_ADD) {
                AddHolder addHolder = (AddHolder) holder;
                addHolder.imageIV.setImageResource(R.mipmap.image_show_piceker_add);
                addHolder.imageIV.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectFileTypeDialog.show();
                    }
                });

            } else {
                FileHolder fileHolder = (FileHolder) holder;
                // Positions before the add tile map one to one onto fileList.
                FileInfo fileInfo = fileList.get(position);
                fileHolder.imageIV.setImageResource(fileInfo.getFileFormatPic());
                fileHolder.nameTV.setText(fileInfo.getFileName());
                fileHolder.sizeTV.setText(fileInfo.getFileSize());
                fileHolder.delIV.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A second tap before the list lays out again finds no position.
                        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                            return;
                        }
                        // Removes the row from the shown list, then tries each source list;
                        // List.remove(Object) just returns false where the item is absent.
                        fileList.remove(position);
                        selectedOtherList.remove(fileInfo);
                        selectedCareamList.remove(fileInfo);
                        // Album rows were rebuilt as new FileInfo objects in setData(int), so the
                        // matching LocalMedia is found by file path instead of by object.
                        ApprovalDataUtils.removeMedia(selectedAlbumList, fileInfo.file.getPath());
                        // A full refresh is used because removing one row shifts later positions
                        // and can bring back the add tile, for example going from 9 files to 8
                        // with itemMax 9.
                        fileAdapter.notifyDataSetChanged();
                    }
                });
            }
        }

        @Override
        public int getItemViewType(int position) {
            int dataCount = getDataCount();
            // The last slot is the add tile exactly when getItemCount added a slot for it.
            if (position == getItemCount() - 1 && (dataCount < itemMax || dataCount == 0)) {
                return TYPE_ADD;
            }
            return TYPE_NORMAL;
        }

        @Override
        public int getItemCount() {
            int dataCount = getDataCount();
            // Adds one slot for the add tile while below the cap. With itemMax 9, three files give
            // 4 slots (the last is add), and nine or more give 9 slots with no add. The dataCount
            // == 0 test keeps an add slot when itemMax is 0, where 0 < 0 fails.
            return dataCount < itemMax || dataCount == 0 ? dataCount + 1 : dataCount;
        }

        private int getDataCount() {
            // Treats a null list as empty and clamps to itemMax, so files beyond the cap are never
            // bound.
            return Math.min(fileList == null ? 0 : fileList.size(), itemMax);
        }

        public void setFileList(List<FileInfo> fileList) {
            // Keeps the caller's list itself, not a copy; the delete button later removes from it
            // directly.
            this.fileList = fileList;
        }

        class FileHolder extends RecyclerView.ViewHolder {
            ImageView imageIV;
            ImageView delIV;
            TextView nameTV;
            TextView sizeTV;

            FileHolder(View itemView) {
                super(itemView);
                imageIV = (ImageView) itemView.findViewById(R.id.file_selector_item_img);
                nameTV = (TextView) itemView.findViewById(R.id.file_selector_item_name);
                sizeTV = (TextView) itemView.findViewById(R.id.file_selector_item_size);
                delIV = (ImageView) itemView.findViewById(R.id.file_selector_item_del);
            }
        }

        class AddHolder extends RecyclerView.ViewHolder {
            ImageView imageIV;

            AddHolder(View itemView) {
                super(itemView);
                imageIV = (ImageView) itemView.findViewById(R.id.file_selector_item_add);
            }
        }
    }

    /**
     * 设置CRM 文件数据
     *
     * @param fileList
     */
    public void setData(List<FileInfo> fileList) {
        // The full refresh also recounts slots, so it applies a cap changed through setItemMax.
        fileAdapter.setFileList(fileList);
        fileAdapter.notifyDataSetChanged();
    }
    /**
     * 文件选择回调
     */
    public interface OnSelectedFileListener {
        /**
         * Called after each accepted pick with the merged list; the same list object is refilled
         * on later calls.
         */
        void onFileSelected(List<FileInfo> selectedFileList);

    }
    /**
     * 文件选择回调
     */
    public void setOnSelectedFileListener(OnSelectedFileListener onSelectedFileListener) {
        this.onSelectedFileListener = onSelectedFileListener;
    }
}
