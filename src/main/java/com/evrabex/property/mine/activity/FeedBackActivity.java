/*
 * Collects free-text feedback in a CountEditText configured with hint, minimum height 200, length
 * 400, percentage display and an emoji input filter. On submit, the trimmed text goes to the
 * presenter unless it is blank.
 */
package com.evrabex.property.mine.activity;

import android.text.InputFilter;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.rx.mvp.utils.EmojiFilter;
import com.vondear.rxtools.ToastUtils;
import com.evrabex.property.BackApiActivity;
import com.evrabex.property.R;
import com.evrabex.property.mine.contract.IFeedBackView;
import com.evrabex.property.mine.presenter.FeedBackPresenter;
import com.evrabex.property.view.CountEditText;

public class FeedBackActivity extends BackApiActivity implements IFeedBackView {

    @BindView(R.id.countEditText)
    CountEditText mCountEditText;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_feed_back;
    }

    private FeedBackPresenter mPresenter;

    @Override
    protected void initView() {

        mCountEditText.setEtHint("您的每一个建议，都是我们前进的动力!").setEtMinHeight(200)
                .setLength(400).setType("Percentage").setLineColor("#FFFFFF").show();

        // EmojiFilter is installed as the box's only input filter.
        mCountEditText.setFilters(new InputFilter[]{new EmojiFilter()});

        mPresenter = new FeedBackPresenter(this, this);

    }

    @OnClick(R.id.submit)
    public void onClick() {
        // Trimming first makes whitespace-only feedback count as empty, so it is rejected with a
        // warning instead of being sent.
        if (TextUtils.isEmpty(mCountEditText.getText().trim())) {
            ToastUtils.showWarningToast("您还未填写反馈问题呢");
            return;
        }
        mPresenter.feedBack(mCountEditText.getText().trim());
    }
}
