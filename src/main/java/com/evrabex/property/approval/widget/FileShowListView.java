/*
 * Shows a read-only vertical list of ViewFile rows, reusing the selector's file-row layout with
 * its delete icon hidden. Data comes from setData, the row count is capped at itemMax, and a tap
 * on a row reports that row's position and its ViewFile to the listener.
 */
package com.evrabex.property.approval.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrabex.property.R;
import com.evrabex.property.approval.bean.ViewFile;
import com.evrabex.property.view.SpaceItemDecoration;

import java.util.List;

public class FileShowListView extends LinearLayout {
    private OnSelectedFileListener onSelectedFileListener;
    private RecyclerView selectorRV;

    private FileSelectorAdapter fileAdapter;

    /**
     * Cap on rows shown; files past it are never bound.
     */
    private int itemMax = 9;


    public FileShowListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.layout_file_show_list, this);
        selectorRV = (RecyclerView) findViewById(R.id.recycler_view);
        initView();
    }



    private void initView() {
        selectorRV.setLayoutManager(new LinearLayoutManager(getContext()));
        selectorRV.addItemDecoration(new SpaceItemDecoration(12, SpaceItemDecoration.VERTICAL));
        fileAdapter = new FileSelectorAdapter(getContext());
        selectorRV.setAdapter(fileAdapter);
    }

    /**
     * 最大上传文件数
     *
     * @param itemMax
     */
    public void setItemMax(int itemMax) {
        // Stores the cap only; it takes effect once the adapter is next refreshed, for example by
        // setData.
        this.itemMax = itemMax;
    }

    public class FileSelectorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<ViewFile> fileList;
        private Context context;

        FileSelectorAdapter(Context context) {
            this.context = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Only one view type exists here: every slot is a file row, with no add tile.
            return new FileHolder(View.inflate(context, R.layout.layout_file_selector_item, null));

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


                FileHolder fileHolder = (FileHolder) holder;
                // position indexes fileList directly, as there are no extra slots.
                ViewFile viewFile = fileList.get(position);
                fileHolder.imageIV.setImageResource(viewFile.getFileFormatPic());
                fileHolder.nameTV.setText(viewFile.getFileName());
                fileHolder.sizeTV.setText(viewFile.getFileSize());
                fileHolder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onSelectedFileListener != null) {
                            // The position is read at click time so it follows later shifts, while
                            // viewFile is the item bound to this row.
                            onSelectedFileListener.onFileSelected(holder.getAdapterPosition(), viewFile);
                        }
                    }
                });

        }


        @Override
        public int getItemCount() {
            // Null counts as empty; for example, 12 files with itemMax 9 show 9 rows.
            return Math.min(fileList == null ? 0 : fileList.size(), itemMax);
        }

        public void setFileList(List<ViewFile> file) {
            this.fileList = file;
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
                // This list offers no delete, so the shared layout's delete icon is hidden as each
                // holder is created.
                delIV.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 设置CRM 文件数据
     *
     * @param file
     */
    public void setData(List<ViewFile> file) {
        // The list is kept by reference, so later changes to it appear after the next refresh.
        fileAdapter.setFileList(file);
        fileAdapter.notifyDataSetChanged();
    }

    /**
     * 文件选择回调
     */
    public interface OnSelectedFileListener {
        void onFileSelected(int position, ViewFile file);
    }

    /**
     * 文件选择回调
     */
    public void setOnSelectedFileListener(OnSelectedFileListener onSelectedFileListener) {
        this.onSelectedFileListener = onSelectedFileListener;
    }
}
