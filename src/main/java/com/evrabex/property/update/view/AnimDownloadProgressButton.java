/*
 * Draws its own rounded background under the TextView's text. In the normal state this is a solid
 * pill; in the downloading state it is a track with a filled part whose width follows fraction().
 * setState switches the look and resets the progress to the minimum, while setProgressText clamps
 * the progress into the min..max range, writes the percentage into the text and redraws. fraction
 * is computed from min and max at every draw, so they are set before progress is reported.
 */
package com.evrabex.property.update.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import java.util.Locale;

/**
 * The update button: a rounded blue button with its text; while downloading (state 1) it is a
 * light track that fills with blue as the progress grows, its text showing the percentage.
 */
public class AnimDownloadProgressButton extends TextView {

    private static final int STATE_DOWNLOADING = 1;
    private static final int COLOR_BUTTON = 0xFF1E88E5;
    private static final int COLOR_TRACK = 0xFFBBDEFB;
    private static final int COLOR_TEXT_DOWNLOADING = 0xFF0D47A1;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    /**
     * 0 or STATE_DOWNLOADING; any value other than 1 draws the normal look.
     */
    private int mState;
    private int mMinProgress;
    private int mMaxProgress = 100;
    private float mProgress;

    public AnimDownloadProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(0xFFFFFFFF);
        setTextSize(16);
    }

    public void setCurrentText(CharSequence text) {
        setText(text);
    }

    public void setMaxProgress(int maxProgress) {
        mMaxProgress = maxProgress;
    }

    public void setMinProgress(int minProgress) {
        mMinProgress = minProgress;
    }

    /** 0 normal, 1 downloading. */
    public void setState(int state) {
        mState = state;
        // A new state starts empty: progress goes back to the minimum, so setState(1) shows no
        // fill until the next setProgressText.
        mProgress = mMinProgress;
        setTextColor(state == STATE_DOWNLOADING ? COLOR_TEXT_DOWNLOADING : 0xFFFFFFFF);
        invalidate();
    }

    /** Shows text followed by the percentage of progress between the min and max progress. */
    public void setProgressText(String text, float progress) {
        // Clamped into range, e.g. with min 0 and max 100 a progress of 130 is drawn full and
        // shown as 100%.
        mProgress = Math.max(mMinProgress, Math.min(progress, mMaxProgress));
        setText(String.format(Locale.ROOT, "%s%d%%", text, Math.round(fraction() * 100)));
        invalidate();
    }

    private float fraction() {
        // Share of the range covered: min 20, max 120 and progress 70 give (70-20)/100 = 0.5, so
        // the text reads 50% and half the width fills; a range of zero or less gives 0.
        return mMaxProgress > mMinProgress ? (mProgress - mMinProgress) / (mMaxProgress - mMinProgress) : 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the height as the corner radius makes both ends fully round.
        float radius = getHeight() / 2f;
        mRect.set(0, 0, getWidth(), getHeight());
        if (mState == STATE_DOWNLOADING) {
            mPaint.setColor(COLOR_TRACK);
            canvas.drawRoundRect(mRect, radius, radius, mPaint);
            canvas.save();
            // Clipping to the filled width and then drawing the same rounded rect in blue keeps
            // the fill's left end rounded while its right edge is straight.
            canvas.clipRect(0, 0, getWidth() * fraction(), getHeight());
            mPaint.setColor(COLOR_BUTTON);
            canvas.drawRoundRect(mRect, radius, radius, mPaint);
            canvas.restore();
        } else {
            mPaint.setColor(COLOR_BUTTON);
            canvas.drawRoundRect(mRect, radius, radius, mPaint);
        }
        // Called last so the text is drawn above the background.
        super.onDraw(canvas);
    }
}
