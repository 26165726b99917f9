/*
 * Full-screen image previewer that pages through a list of image URLs. initView reads the URL list
 * from "imgArray" and the start index from "currentPageOnStart", then attaches a PreviewPager
 * adapter and a listener that keeps a "current/total" counter in the title. Each page is a
 * PhotoView filled through GlideUtil; tapping a page closes the activity. With no URLs the screen
 * closes itself 200 ms after opening. The adapter reads the activity's data list directly, so it
 * must only exist once that list is non-empty.
 */
package com.evrabex.property.index.activity;

import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.rx.mvp.base.BaseActivity;
import com.vondear.rxtools.GlideUtil;
import com.evrabex.property.R;
import com.evrabex.property.widget.photoview.PhotoView;

import java.util.List;

public class PreviewActivity extends BaseActivity {


    /**
     * Zero-based start page, 0 when the extra is absent.
     */
    public int currentPageOnStart;
    @BindView(R.id.vpPreview)
    ViewPager vpPreview;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    private List<String> data;

    @Override
    protected void launchActivityBefore() {
        // Sets the full-screen window flag, which hides the status bar while previewing.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void initView() {
        currentPageOnStart = getIntent().getIntExtra("currentPageOnStart", 0);
        // Null when the extra is missing, which the check below treats like an empty list.
        data = getIntent().getStringArrayListExtra("imgArray");
        if (data != null && data.size() > 0) {
            PreviewPager previewPager = new PreviewPager();
            vpPreview.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Positions are zero-based, so page index 2 of 5 images shows "3/5".
                    PreviewActivity.this.tvTitle.setText((position + 1) + "/" + PreviewActivity.this.data.size());
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            vpPreview.setAdapter(previewPager);
            vpPreview.setCurrentItem(currentPageOnStart);
            // Set by hand because choosing the page the pager is already on, such as 0, does not
            // fire onPageSelected.
            tvTitle.setText((currentPageOnStart + 1) + "/" + data.size());
        } else {
            // nothing to show, close shortly after opening
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 200);
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_preview;
    }

    private class PreviewPager extends PagerAdapter {
        /**
         * How many pages still need to report POSITION_NONE after the last data change.
         */
        private int mChildCount = 0;

        @Override
        public void notifyDataSetChanged() {
            // Snapshots the count before the pager re-queries positions, one per existing page.
            mChildCount = getCount();
            super.notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            // force existing pages to be recreated after a data change
            if (mChildCount > 0) {
                // Each call uses up one of the snapshotted pages; once it reaches 0 the default
                // position handling applies.
                mChildCount--;
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }

        @Override
        public int getCount() {
            // Safe to dereference here only because the adapter is created only after data was
            // checked non-null and non-empty.
            return data.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the PhotoView itself as the page key, so identity comparison
            // suffices.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView pv = new PhotoView(PreviewActivity.this);
            pv.enable();
            pv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Loads the URL at this position with a cross-fade, using the logo mipmap as the
            // placeholder resource.
            GlideUtil.getInstance().loadUrlCrossFade(pv, data.get(position), R.mipmap.logo_peo_zhanwei);
            pv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // Added to the container before returning; destroyItem removes the same view.
            container.addView(pv);
            return pv;
        }
    }
}
