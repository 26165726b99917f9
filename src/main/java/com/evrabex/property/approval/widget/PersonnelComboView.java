/*
 * Shows a label and a three-column grid of staff members, each tile with an avatar, name, optional
 * sign text, delete button and forward arrow, plus a trailing add tile while more may be added.
 * Attributes set the defaults for deletable, addable, maxItem, arrow and sign. The setters only
 * change fields, which the adapter reads on its next bind. setPersonnelList gives the adapter the
 * caller's own list, delete taps remove entries from that same list, and add taps are only
 * reported through OnPersonnelListener.
 */
package com.evrabex.property.approval.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.vondear.rxtools.view.SizeUtils;
import com.evrabex.property.R;
import com.evrabex.property.approval.bean.Staff;

import java.util.List;

public class PersonnelComboView extends LinearLayout {
    private TextView starTV;
    private TextView labelTV;
    private RecyclerView selectorRV;

    /**
     * Column count of the grid. The margin logic in onBindViewHolder also uses it to find the
     * first and last column of each row.
     */
    private static final int SPAN_COUNT = 3;
    private PersonnelAdapter personnelAdapter;
    private boolean deletable;
    private boolean addable;
    /**
     * Caps both how many staff tiles appear and whether the add tile shows. It defaults to
     * Integer.MAX_VALUE, so without the attribute the list has no limit.
     */
    private int maxItem;
    private OnPersonnelListener onPersonnelListener;
    private boolean showArrow;
    private boolean showSign;

    public PersonnelComboView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.layout_personnel_selector, this);
        starTV = findViewById(R.id.combo_personnel_selector_star);
        labelTV = findViewById(R.id.combo_personnel_selector_label);
        selectorRV = findViewById(R.id.combo_personnel_selector_rv);

        initView();
        initAttr(context, attrs);
    }

    @SuppressLint("CustomViewStyleable")
    private void initAttr(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PersonnelComboEditor);
        String label = typedArray.getString(R.styleable.PersonnelComboEditor_comboLabelText);
        boolean showStar = typedArray.getBoolean(R.styleable.PersonnelComboEditor_comboIsStar, true);
        deletable = typedArray.getBoolean(R.styleable.PersonnelComboEditor_comboDeletable, true);
        addable = typedArray.getBoolean(R.styleable.PersonnelComboEditor_comboAddable, true);
        maxItem = typedArray.getInteger(R.styleable.PersonnelComboEditor_comboMaxItem, Integer.MAX_VALUE);
        showArrow = typedArray.getBoolean(R.styleable.PersonnelComboEditor_comboShowArrow, true);
        showSign = typedArray.getBoolean(R.styleable.PersonnelComboEditor_comboShowSign, true);

        typedArray.recycle();

        setStarVisibility(showStar);
        setLabelText(label);
    }

    private void initView() {
        selectorRV.setLayoutManager(new GridLayoutManager(getContext(), SPAN_COUNT));
        personnelAdapter = new PersonnelAdapter(getContext());
        selectorRV.setAdapter(personnelAdapter);
    }

    public void setStarVisibility(boolean visible) {
        starTV.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setLabelText(String label) {
        labelTV.setText(TextUtils.isEmpty(label) ? "" : label);
    }

    /**
     * This setter, like setAddable, setDeletable, setShowArrow and setShowSign, only stores the
     * value; nothing is redrawn until setPersonnelList or another notify rebinds the grid.
     */
    public void setMaxItem(int maxItem) {
        this.maxItem = maxItem;
    }

    public void setAddable(boolean addable) {
        this.addable = addable;
    }

    /**
     * The adapter keeps this list reference, so delete taps remove items from the caller's list
     * too.
     */
    public void setPersonnelList(List<Staff> personnelList) {
        personnelAdapter.setPersonnelList(personnelList);
        personnelAdapter.notifyDataSetChanged();
    }

    public void setDeletable(boolean deletable) {
        this.deletable = deletable;
    }

    public void setShowArrow(boolean showArrow) {
        this.showArrow = showArrow;
    }

    public void setShowSign(boolean showSign) {
        this.showSign = showSign;
    }

    public void setOnPersonnelListener(OnPersonnelListener onPersonnelListener) {
        this.onPersonnelListener = onPersonnelListener;
    }

    public interface OnPersonnelListener {
        void onAddClicked();
    }

    public class PersonnelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        static final int TYPE_ADD = 2;
        static final int TYPE_NORMAL = 1;
        private Context context;
        private List<Staff> personnelList;

        PersonnelAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getItemViewType(int position) {
            int dataCount = getDataCount();
            return addable && position == getItemCount() - 1 && (dataCount < maxItem || dataCount == 0) ? TYPE_ADD : TYPE_NORMAL;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            if (viewType == TYPE_ADD) {
                return new AddHolder(View.inflate(context, R.layout.layout_personnel_selector_add, null));
            } else {
                return new PersonnelHolder(View.inflate(context, R.layout.layout_personnel_selector_item, null));
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The type is recomputed from the position to decide which holder cast applies.
            int itemViewType = getItemViewType(position);

            if (itemViewType == TYPE_ADD) {
                final AddHolder addHolder = (AddHolder) holder;
                addHolder.imageIV.setImageResource(R.mipmap.btn_add_circle);

                if (addHolder.imageLayout.getLayoutParams() != null) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) addHolder.imageLayout.getLayoutParams();
                    // Column 0 gets 20dp only on the right, the last column or the last tile gets
                    // it only on the left, and middle columns get it on both sides. For example,
                    // position 4 of 5 tiles is in column 1 but is also the last tile, so it gets
                    // left 20dp and right 0.
                    if (addHolder.getAdapterPosition() % SPAN_COUNT == 0) {
                        layoutParams.leftMargin = 0;
                        layoutParams.rightMargin = SizeUtils.dp2px(20);
                    } else if (addHolder.getAdapterPosition() % SPAN_COUNT == SPAN_COUNT - 1 || addHolder.getAdapterPosition() == getItemCount() - 1) {
                        layoutParams.leftMargin = SizeUtils.dp2px(20);
                        layoutParams.rightMargin = 0;
                    } else {
                        layoutParams.leftMargin = SizeUtils.dp2px(20);
                        layoutParams.rightMargin = SizeUtils.dp2px(20);
                    }

                    if (addHolder.getAdapterPosition() / SPAN_COUNT > 0) {
                        layoutParams.topMargin = SizeUtils.dp2px(20);
                    } else {
                        layoutParams.topMargin = 0;
                    }
                }

                // The add tile does not change the list; the listener has to supply a new list
                // through setPersonnelList.
                addHolder.imageIV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onPersonnelListener != null) {
                            onPersonnelListener.onAddClicked();
                        }
                    }
                });
            } else {
                final PersonnelHolder personnelHolder = (PersonnelHolder) holder;
                // The position indexes the list directly because staff tiles always come before
                // the add tile.
                Staff stuff = personnelList.get(position);
                Glide.with(context)
                        .asBitmap()
                        .load(stuff.avatar)
                        .apply(new RequestOptions().placeholder(R.drawable.shape_place_holder))
                        .into(personnelHolder.imageIV);
                personnelHolder.nameTV.setText(stuff.userName == null ? "" : stuff.userName);

                // INVISIBLE for an empty headName keeps the tile the same height as tiles that
                // show a sign, while GONE is used when signs are turned off entirely.
                if (showSign) {
                    personnelHolder.signTV.setVisibility(VISIBLE);
                    if (TextUtils.isEmpty(stuff.headName)) {
                        personnelHolder.signTV.setVisibility(INVISIBLE);
                    } else {
                        personnelHolder.signTV.setText(stuff.headName == null ? "" : stuff.headName);
                        personnelHolder.signTV.setVisibility(VISIBLE);
                    }
                } else {
                    personnelHolder.signTV.setVisibility(GONE);
                }

                if (deletable) {
                    personnelHolder.delIV.setVisibility(VISIBLE);
                    personnelHolder.delIV.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A second tap before the grid lays out again finds no position.
                            if (personnelList != null && personnelHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                                // notifyDataSetChanged makes every tile rebind. That recomputes
                                // margins and arrows, and brings the add tile back once the count
                                // drops below maxItem.
                                personnelList.remove(personnelHolder.getAdapterPosition());
                                personnelAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                } else {
                    personnelHolder.delIV.setVisibility(GONE);
                }
                // The arrow shows on every tile except the last adapter position, so when an add
                // tile is present even the final staff member points to it.
                personnelHolder.pointToIV.setVisibility(showArrow && personnelHolder.getAdapterPosition() < getItemCount() - 1 ? VISIBLE : GONE);

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) personnelHolder.contentParentRL.getLayoutParams();
                if (personnelHolder.getAdapterPosition() % SPAN_COUNT == 0) {
                    layoutParams.leftMargin = 0;
                    layoutParams.rightMargin = SizeUtils.dp2px(20);
                } else if (personnelHolder.getAdapterPosition() % SPAN_COUNT == SPAN_COUNT - 1 || personnelHolder.getAdapterPosition() == getItemCount() - 1) {
                    layoutParams.leftMargin = SizeUtils.dp2px(20);
                    layoutParams.rightMargin = 0;
                } else {
                    layoutParams.leftMargin = SizeUtils.dp2px(20);
                    layoutParams.rightMargin = SizeUtils.dp2px(20);
                }

                // Integer division gives the row: positions 0 to 2 form row 0 with no top margin,
                // and position 3 onward gets 20dp.
                if (personnelHolder.getAdapterPosition() / SPAN_COUNT > 0) {
                    layoutParams.topMargin = SizeUtils.dp2px(20);
                } else {
                    layoutParams.topMargin = 0;
                }
            }
        }

        @Override
        public int getItemCount() {
            int dataCount = getDataCount();
            // The extra slot is the add tile. dataCount == 0 still adds it when maxItem is 0, so
            // maxItem 0 gives a count of 1 whatever the list holds.
            return (dataCount < maxItem || dataCount == 0) && addable ? dataCount + 1 : dataCount;
        }

        private int getDataCount() {
            // Clamping to maxItem means a longer list shows only its first maxItem entries; a null
            // list counts as empty.
            return Math.min(personnelList == null ? 0 : personnelList.size(), maxItem);
        }

        public void setPersonnelList(List<Staff> personnelList) {
            this.personnelList = personnelList;
        }

        class PersonnelHolder extends RecyclerView.ViewHolder {
            LinearLayout contentParentRL;
            ImageView imageIV;
            TextView nameTV;
            TextView signTV;
            ImageView delIV;
            ImageView pointToIV;

            PersonnelHolder(View itemView) {
                super(itemView);
                contentParentRL = itemView.findViewById(R.id.personnel_item_content_parent);
                imageIV = itemView.findViewById(R.id.personnel_item_img);
                nameTV = itemView.findViewById(R.id.personnel_item_name);
                signTV = itemView.findViewById(R.id.personnel_item_sign);
                delIV = itemView.findViewById(R.id.personnel_item_del);
                pointToIV = itemView.findViewById(R.id.personnel_item_point_to);
            }
        }

        class AddHolder extends RecyclerView.ViewHolder {
            RelativeLayout imageLayout;
            ImageView imageIV;

            AddHolder(View itemView) {
                super(itemView);
                imageLayout = itemView.findViewById(R.id.personnel_selector_item_add_layout);
                imageIV = itemView.findViewById(R.id.personnel_selector_item_add);
            }
        }
    }
}
