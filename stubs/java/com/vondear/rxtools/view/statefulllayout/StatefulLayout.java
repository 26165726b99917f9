// Stand-in for the unavailable com.vondear.rxtools library, written for this project.
package com.vondear.rxtools.view.statefulllayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vondear.rxtools.view.SizeUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * A FrameLayout whose XML children are the content. It switches between that content and a
 * loading, empty, error or offline state built in code; error and offline offer a retry.
 */
public class StatefulLayout extends FrameLayout {

    private static final String TEXT_LOADING = "加载中...";
    private static final String TEXT_EMPTY = "暂无数据";
    private static final String TEXT_ERROR = "加载失败";
    private static final String TEXT_OFFLINE = "网络连接失败，请检查网络";
    private static final String TEXT_RETRY = "点击重试";

    /** Visibility of each content child when the content was last hidden. */
    private final Map<View, Integer> mSavedVisibility = new HashMap<>();
    private boolean mShowingContent = true;

    private LinearLayout mStateView;
    private ProgressBar mProgress;
    private TextView mMessage;
    private TextView mRetry;

    public StatefulLayout(Context context) {
        super(context);
    }

    public StatefulLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StatefulLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void showContent() {
        if (!mShowingContent) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != mStateView) {
                    Integer saved = mSavedVisibility.get(child);
                    child.setVisibility(saved == null ? VISIBLE : saved);
                }
            }
            mSavedVisibility.clear();
            mShowingContent = true;
        }
        if (mStateView != null) {
            mStateView.setVisibility(GONE);
        }
    }

    public void showLoading() {
        showState(true, TEXT_LOADING, null);
    }

    public void showEmpty() {
        showState(false, TEXT_EMPTY, null);
    }

    public void showError(OnClickListener retryListener) {
        showError(null, retryListener);
    }

    /** A null or empty message shows the default error text. */
    public void showError(String message, OnClickListener retryListener) {
        showState(false, isEmpty(message) ? TEXT_ERROR : message, retryListener);
    }

    /** A null or empty message shows the default offline text. */
    public void showOffline(String message, OnClickListener retryListener) {
        showState(false, isEmpty(message) ? TEXT_OFFLINE : message, retryListener);
    }

    private void showState(boolean loading, String message, final OnClickListener retryListener) {
        hideContent();
        ensureStateView();
        mProgress.setVisibility(loading ? VISIBLE : GONE);
        mMessage.setText(message);
        if (retryListener != null) {
            mRetry.setVisibility(VISIBLE);
            mRetry.setOnClickListener(retryListener);
        } else {
            mRetry.setVisibility(GONE);
            mRetry.setOnClickListener(null);
        }
        mStateView.setVisibility(VISIBLE);
    }

    private void hideContent() {
        if (!mShowingContent) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mStateView) {
                mSavedVisibility.put(child, child.getVisibility());
                child.setVisibility(GONE);
            }
        }
        mShowingContent = false;
    }

    private void ensureStateView() {
        if (mStateView != null) {
            return;
        }
        Context context = getContext();
        int pad = SizeUtils.dp2px(12);
        mStateView = new LinearLayout(context);
        mStateView.setOrientation(LinearLayout.VERTICAL);
        mStateView.setGravity(Gravity.CENTER);
        mStateView.setClickable(true);

        mProgress = new ProgressBar(context);
        mStateView.addView(mProgress);

        mMessage = new TextView(context);
        mMessage.setGravity(Gravity.CENTER);
        mMessage.setPadding(pad, pad, pad, pad);
        mStateView.addView(mMessage);

        mRetry = new TextView(context);
        mRetry.setText(TEXT_RETRY);
        mRetry.setTextColor(0xFF3F8CFF);
        mRetry.setGravity(Gravity.CENTER);
        mRetry.setPadding(pad * 2, pad, pad * 2, pad);
        mRetry.setClickable(true);
        mStateView.addView(mRetry);

        addView(mStateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
