/*
 * Message tab fragment with three clickable rows that open notifications, one-to-one chat detail
 * or group chat. All three clicks go through one handler, which branches on the view id and starts
 * the matching activity with a new intent.
 */
package com.evrabex.property.message.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.rx.mvp.base.BaseFragment;
import com.evrabex.property.R;
import com.evrabex.property.message.activity.ChatDetailAty;
import com.evrabex.property.message.activity.ChatGroupAty;
import com.evrabex.property.message.activity.NotifycationAty;

public class MessageFragment extends BaseFragment {

    @BindView(R.id.relativeLayout_msg)
    RelativeLayout relativeLayoutMsg;
    @BindView(R.id.relativeLayout_chat)
    RelativeLayout relativeLayoutChat;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_msg;
    }


    @OnClick({R.id.relativeLayout_msg, R.id.relativeLayout_chat, R.id.relativeLayout_chat3})
    public void onViewClicked(View view) {
        // A new intent is built on every click; an id matching no case builds it but starts
        // nothing.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.relativeLayout_msg:
                intent.setClass(getActivity(), NotifycationAty.class);
                startActivity(intent);
                break;
            case R.id.relativeLayout_chat:
                intent.setClass(getActivity(), ChatDetailAty.class);
                // ChatDetailAty picks its layout from this extra; passing true gives the same
                // result as leaving it out.
                intent.putExtra("isOne", true);
                startActivity(intent);
                break;
            // This id has no bound field; it is wired only for clicks.
            case R.id.relativeLayout_chat3:
                intent.setClass(getActivity(), ChatGroupAty.class);
                startActivity(intent);
                break;
        }
    }
}
