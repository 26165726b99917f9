/*
 * Shows the signed-in person's avatar, name and sex and lets them change each one. initView builds
 * the loading dialog, the permission helper, the presenter and a two-row sex picker, then
 * loadApiData asks the presenter for the profile and a QiNiu token. Results come back through
 * setPersonInfo, updatePersonInfoSuccess and showOrHideProgress. changeType is the state shared
 * between the edit paths and the success callback: it must be set before each presenter update so
 * the callback knows which view to refresh. Name edits go to ChangeNameActivity and return through
 * onActivityResult, as do gallery picks for the avatar.
 */
package com.evrabex.property.mine.activity;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.rx.mvp.base.BaseApiActivity;
import com.rx.mvp.bean.MineEvent;
import com.rx.mvp.bean.PersonInfo;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.vondear.rxtools.GlideUtil;
import com.vondear.rxtools.ToastUtils;
import com.vondear.rxtools.view.LoadingDialog;
import com.vondear.rxtools.view.statefulllayout.StatefulLayout;
import com.evrabex.property.R;
import com.evrabex.property.bean.UserSexBean;
import com.evrabex.property.mine.contract.IUserInfoView;
import com.evrabex.property.mine.presenter.UserInfoPresenter;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 用户详情
 */
public class UserInfoActivity extends BaseApiActivity implements IUserInfoView {

    @Override
    protected int getContentViewId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected StatefulLayout initStatefullLayout() {
        return null;
    }

    @BindView(R.id.userAvatar)
    RoundedImageView mUserAvatar;

    @BindView(R.id.userName)
    TextView mUserName;

    @BindView(R.id.userSex)
    TextView mUserSex;

    private LoadingDialog mLoading;

    private RxPermissions mRxPermissions;

    private UserInfoPresenter mPresenter;

    private OptionsPickerView mCustomOptions;

    /**
     * Picker rows in order; the picker's selected index options1 is used directly as an index into
     * this list, so the order rows are added in initView decides which sex code each row sends.
     */
    private List<UserSexBean> mUserSexBeanList = new ArrayList<>();

    private static final int CHANGE_NAME = 1;//请求昵称修改的code
    private static final int CHANGE_TYPE_NAME = 3;//修改昵称
    /**
     * updatePersonInfoSuccess switches on this value, so each edit path sets it just before
     * calling the presenter.
     */
    private int changeType = CHANGE_TYPE_AVATAR;//2修改头像;3修改昵称;4修改性别
    private static final int CHANGE_TYPE_AVATAR = 2;//修改头像
    private static final int CHANGE_TYPE_SEX = 4;//修改性别
    /**
     * Compressed path of the picked image, kept so updatePersonInfoSuccess can show the local file
     * once the avatar update succeeds.
     */
    private String imagePath;

    @Override
    protected void initView() {

        mLoading = new LoadingDialog(this).setLoadingText("图片上传中");
        mRxPermissions = new RxPermissions(this);
        mPresenter = new UserInfoPresenter(this, this);

        // Codes 1 and 2 match setPersonInfo and updatePersonInfoSuccess, which show 女 for 2 and 男
        // for any other value.
        mUserSexBeanList.add(new UserSexBean("男", 1));
        mUserSexBeanList.add(new UserSexBean("女", 2));

        // The list must be filled first because initCustomOptionPicker ends by handing it to
        // setPicker.
        initCustomOptionPicker();
        loadApiData();
    }

    private void initCustomOptionPicker() {
        //条件选择器初始化，自定义布局
        mCustomOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // For example, choosing row 1 (女) sends sex 2; changeType is set first so the
                // success callback dismisses the picker and reloads the profile.
                changeType = CHANGE_TYPE_SEX;
                mPresenter.updatePersonInfo(mUserSexBeanList.get(options1).getSex());
            }
        })
                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView tvSubmit = v.findViewById(R.id.tv_finish);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The finish view inside the custom layout is wired to returnData,
                                // which delivers the current row to onOptionsSelect above.
                                mCustomOptions.returnData();
                            }
                        });
                    }
                })
                .build();
        mCustomOptions.setPicker(mUserSexBeanList);
    }

    @Override
    protected void loadApiData() {
        // Called from initView; the profile result comes back through setPersonInfo.
        mPresenter.getOwnerInfo();
        mPresenter.getQiNiuToken();
    }


    //请求头像修改的开启相册的code
    private static final int REQUEST_CODE = 188;

    @Override
    public void setPersonInfo(PersonInfo data) {
        GlideUtil.getInstance().loadUrl(mUserAvatar, data.getAvatar(),R.mipmap.logo_peo_zhanwei);
        // A null or empty name is shown as an empty string.
        mUserName.setText(TextUtils.isEmpty(data.getName()) ? "" : data.getName());
        // Only 2 shows 女; 1, 0 or any other value shows 男.
        mUserSex.setText(data.getSex() == 2 ? "女" : "男");
    }

    @Override
    public void updatePersonInfoSuccess(String name, String img, int sex) {
        // The name case has no view update here; the new name text is set in onActivityResult
        // instead.
        switch (changeType) {
            case CHANGE_TYPE_AVATAR:
                // Shows the local compressed file kept in imagePath rather than the img argument.
                GlideUtil.getInstance().loadUrl(mUserAvatar, imagePath,R.mipmap.logo_peo_zhanwei);
                break;
            case CHANGE_TYPE_NAME:
                break;
            case CHANGE_TYPE_SEX:
                mCustomOptions.dismiss();
                mUserSex.setText(sex == 2 ? "女" : "男");
                // Reloads the profile so setPersonInfo redraws every field from the returned data.
                mPresenter.getOwnerInfo();
                break;
        }

        // Whatever the edit type, all three values from the callback are pushed to the NIM
        // UserService profile as name, avatar and gender.
        Map<UserInfoFieldEnum, Object> map = new HashMap<>();
        map.put(UserInfoFieldEnum.Name, name);
        map.put(UserInfoFieldEnum.AVATAR, img);
        map.put(UserInfoFieldEnum.GENDER, sex);

        NIMClient.getService(UserService.class).updateUserInfo(map);

    }

    @Override
    public void showOrHideProgress(boolean show) {
        // Shows the dialog only when asked to and it is not already visible; any other call
        // dismisses it.
        if (show && !mLoading.isShowing()) {
            mLoading.show();
        } else {
            mLoading.dismiss();
        }
    }

    @OnClick({R.id.toolbar_leftButton,R.id.personalAvatar, R.id.personalName, R.id.personalSexLayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_leftButton:
                UserInfoActivity.this.onBackPressed();
                break;
            case R.id.personalAvatar:
                // Storage and camera permissions are requested together and the Consumer receives
                // one Boolean, which is false if any of them is refused; then a toast asks the
                // user to grant them in settings.
                mRxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE
                        , Manifest.permission.READ_EXTERNAL_STORAGE
                        ,Manifest.permission.CAMERA)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (!aBoolean) {
                                    ToastUtils.showWarningToast("去设置打开相应权限");
                                    return;
                                }
                                // Opens a single-choice image gallery with a camera button, a 1:1
                                // crop under a circular dimmed layer, and compression; the pick
                                // returns to onActivityResult under REQUEST_CODE.
                                PictureSelector.create(UserInfoActivity.this)
                                        .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                                        .theme(R.style.picture_QQ_style)//主题样式(不设置为默认样式) 也可参考demo values/styles下 例如：R.style.picture.white.style
                                        .imageSpanCount(4)// 每行显示个数
                                        .selectionMode(PictureConfig.SINGLE)// 多选 or 单选PictureConfig.MULTIPLE : PictureConfig.SINGLE
                                        .isCamera(true)// 是否显示拍照按钮true or false
                                        .enableCrop(true)// 是否裁剪true or false
                                        .compress(true)// 是否压缩true or false
                                        .circleDimmedLayer(true)
                                        .showCropFrame(false)//是否显示裁剪矩形边框 圆形裁剪时建议设为false true or false
                                        .showCropGrid(false)// 是否显示裁剪矩边框的网格 圆形裁剪时建议设为false true or false
                                        .withAspectRatio(1,1)//裁剪宽高比，设置如果大于0,则拉伸宽高 int x:裁剪框x轴比例 int y:裁剪框y轴比例
                                        .forResult(REQUEST_CODE);//结果回调onActivityResult code
                            }
                        });
                break;
            case R.id.personalName://跳转个人信息修改界面
                Intent intent = new Intent(UserInfoActivity.this, ChangeNameActivity.class);
                // Sends the displayed name under the same extra key, newName, that
                // onActivityResult reads back.
                intent.putExtra("newName", mUserName.getText().toString().trim());
                //获取原始昵称-个人信息界面
                startActivityForResult(intent, CHANGE_NAME);
                break;
            case R.id.personalSexLayout://选择性别
                mCustomOptions.show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for both request codes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CHANGE_NAME://个人信息更改昵称
                    mUserName.setText(data.getStringExtra("newName"));
                    EventBus.getDefault().post(new MineEvent(true));
                    break;
                case REQUEST_CODE:
                    // 图片、视频、音频选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // 例如 LocalMedia 里面返回三种path
                    // 1.media.getPath(); 为原图path
                    // 2.media.getCutPath();为裁剪后path，需判断media.isCut();为true时才有值,注意：音视频不会有
                    // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();为true时才有值
                    // 如果裁剪并压缩了，已取压缩路径为准，因为是先裁剪后压缩的

                    if (selectList==null)return;
                    // Only the first picked item is used, and its compressed path, since
                    // compress(true) was set on the selector.
                    imagePath = selectList.get(0).getCompressPath();
                    // Setting this before the upload makes the later updatePersonInfoSuccess show
                    // imagePath.
                    changeType = CHANGE_TYPE_AVATAR;//修改头像
                    mPresenter.upLoadUserAvatar(imagePath);
                    break;
            }
        }
    }
}
