/*
 * Lets the user edit their display name. The field is prefilled from the launching intent's
 * "newName" extra, and the toolbar's right-hand action sends the trimmed text to the presenter.
 * When the presenter reports success, the name is read again from the field. It is then written to
 * the NIM user profile and returned to the caller with RESULT_OK before the screen closes.
 */
package com.evrabex.property.mine.activity;

import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.vondear.rxtools.ToastUtils;
import com.evrabex.property.BackApiActivity;
import com.evrabex.property.R;
import com.evrabex.property.mine.contract.IChangeNameView;
import com.evrabex.property.mine.presenter.ChangeNamePresenter;

import java.util.HashMap;
import java.util.Map;

public class ChangeNameActivity extends BackApiActivity implements IChangeNameView {

    @BindView(R.id.userNewName)
    EditText mNewName;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_change_name;
    }

    private ChangeNamePresenter mPresenter;

    @Override
    protected void initView() {
        mPresenter = new ChangeNamePresenter(this,this);

        mNewName.setText(getIntent().getStringExtra("newName"));
    }

    @OnClick(R.id.toolbar_rightTv)
    public void onClick() {
        String newName = mNewName.getText().toString().trim();

        // trim() turns an all-space entry into an empty string, so such an entry is stopped here
        // with a warning and no request is sent.
        if (TextUtils.isEmpty(newName)){
            ToastUtils.showWarningToast("请输入姓名");
            return;
        }

        mPresenter.updatePersonInfo(newName);
    }

    @Override
    public void updatePersonInfoSuccess() {

        Map<UserInfoFieldEnum, Object> fields = new HashMap<>();
        // The name is read again from the field at callback time rather than carried over from
        // onClick.
        fields.put(UserInfoFieldEnum.Name,mNewName.getText().toString().trim());

        //更新云信用户资料
        NIMClient.getService(UserService.class).updateUserInfo(fields);

        // Reuses the launching intent, so the result carries the same "newName" key that initView
        // read, now holding the new value.
        setResult(RESULT_OK,getIntent().putExtra("newName",mNewName.getText().toString().trim()));

        finish();
    }
}
