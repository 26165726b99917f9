/*
 * Shows one user's profile on a screen opened through start, and fills the detail fields when the
 * presenter calls setPersonInfo back. When the screen is opened from a team session, it finds the
 * viewed member, from the cache or by fetching, and the viewer's own role; together these decide
 * whether a mute switch is shown. Toggling the switch calls the team service and flips the switch
 * back on failure. On one's own profile the chat and call controls are hidden, and tapping the
 * avatar picks and crops an image; its compressed path goes to the presenter for upload. On
 * success, the name, avatar and gender are pushed to the IM user service.
 */
package com.netease.nim.uikit.business.team.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nim.uikit.bean.MuteEvent;
import com.netease.nim.uikit.business.team.contract.IUserInfoView;
import com.netease.nim.uikit.business.team.presenter.UserInfoPresenter;
import com.netease.nim.uikit.common.ui.widget.SwitchButton;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.rx.mvp.base.BaseApiActivity;
import com.rx.mvp.bean.PersonInfo;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.vondear.rxtools.GlideUtil;
import com.vondear.rxtools.ToastUtils;
import com.vondear.rxtools.view.LoadingDialog;
import com.vondear.rxtools.view.statefulllayout.StatefulLayout;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements IUserInfoView so that the presenter's callbacks (setPersonInfo,
 * updatePersonInfoSuccess, showOrHideProgress) land here. It is also the single click listener for
 * the back button, avatar, chat button and call icon.
 */
public class UserInfoActivity extends BaseApiActivity implements IUserInfoView, View.OnClickListener {
    /**
     * Intent extra keys written by start and read back by parseIntentData; the "account" key is a
     * literal in both places and must be kept in step.
     */
    private static final String SESSION_ID = "SESSION_ID";
    private static final String FROM_TEAM = "FROM_TEAM";

    private boolean fromTeam = false;
    private String account;
    private String teamId;

    /**
     * Team member record of the viewed account, set only in team mode; getMyPermission reads its
     * type.
     */
    private TeamMember viewMember;
    private SwitchButton mSwitchButton;

    private TextView mUserJob;
    private TextView mUserName;
    private TextView mUserPhone;
    private TextView mUserSex;
    private TextView chatBtn;

    private RoundedImageView mUserAvatar;
    private TextView mUserJobTime;
    private TextView mUserCompany;
    private TextView mUserDepartName;

    private UserInfoPresenter mUserInfoPresenter;
    private RelativeLayout toggleLayout;

    /**
     * The viewer's own team role, set by updateSelfIndentity. At most one of the two becomes true
     * because the branches are exclusive. Both stay false outside team mode or when the viewer's
     * own member record is not cached.
     */
    private boolean isSelfCreator = false;
    private boolean isSelfManager = false;
    private LoadingDialog mLoading;
    /**
     * Compressed path of the last picked avatar, kept so that updatePersonInfoSuccess can show the
     * local file once the upload succeeds.
     */
    private String imagePath;
    private RxPermissions mRxPermissions;
    private ImageView mCallPhoneImg;


    public static void start(Context context, String account, String sessionId, boolean fromTeam) {
        Intent intent = new Intent();
        intent.setClass(context, UserInfoActivity.class);
        intent.putExtra("account", account);
        intent.putExtra(SESSION_ID, sessionId);
        intent.putExtra(FROM_TEAM, fromTeam);
        // SINGLE_TOP makes an instance already at the top of the task receive this intent through
        // onNewIntent instead of a new instance being created.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.nim_user_info_layout;
    }

    @Override
    protected void initView() {
        // Must run first, because init and the click handlers read account, teamId and fromTeam.
        parseIntentData();
        // Dialog toggled by showOrHideProgress while the presenter uploads the avatar.
        mLoading = new LoadingDialog(this).setLoadingText("图片上传中");
        mRxPermissions = new RxPermissions(this);
        mUserInfoPresenter = new UserInfoPresenter(this, this);

        mUserAvatar = (RoundedImageView) findViewById(R.id.userAvatar);
        mUserCompany = (TextView) findViewById(R.id.user_company);
        mUserName = (TextView) findViewById(R.id.user_name_detail);
        mUserSex = (TextView) findViewById(R.id.user_sex_detail);
        mUserPhone = (TextView) findViewById(R.id.user_num_detail);
        mUserDepartName = (TextView) findViewById(R.id.user_department_detail);
        mUserJob = (TextView) findViewById(R.id.user_job_detail);
        mUserJobTime = (TextView) findViewById(R.id.user_entry_time_detail);
        chatBtn = (TextView) findViewById(R.id.begin_chat);

        mCallPhoneImg = (ImageView) findViewById(R.id.callPhoneImg);

        toggleLayout = (RelativeLayout) findViewById(R.id.user_mute_layout);
        mSwitchButton = (SwitchButton) findViewById(R.id.user_profile_toggle);
        // onChangedListener is a field initializer, so it is already non-null when initView runs.
        mSwitchButton.setOnChangedListener(onChangedListener);

        mCallPhoneImg.setOnClickListener(this);
        mUserAvatar.setOnClickListener(this);
        chatBtn.setOnClickListener(this);
        findViewById(R.id.toolbar_leftButton).setOnClickListener(this);
    }


    @Override
    protected void init() {
        // In team mode, updateChatBtn waits until the member has been resolved, because the mute
        // switch depends on viewMember and the viewer's role. Otherwise the button is updated at
        // once.
        if (fromTeam) {
            loadMemberInfo();
        } else {
            updateChatBtn();
        }
        // The result comes back through setPersonInfo, which fills every detail field.
        mUserInfoPresenter.getOwnerInfo(account);
        //请求七牛token
        mUserInfoPresenter.getQiNiuToken();
    }

    private void parseIntentData() {
        this.account = getIntent().getStringExtra("account");
        this.teamId = getIntent().getStringExtra(SESSION_ID);
        this.fromTeam = getIntent().getBooleanExtra(FROM_TEAM, false);
    }

    /**
     * Tries the cache first, then fetches asynchronously. If the fetch fails or yields null,
     * nothing is updated, so the chat button, call icon and mute row keep their layout defaults.
     */
    private void loadMemberInfo() {
        viewMember = NimUIKit.getTeamProvider().getTeamMember(teamId, account);
        if (viewMember != null) {
            updateMemberInfo();
        } else {
            requestMemberInfo();
        }
    }

    private void updateMemberInfo() {
        // The role flags must be set before updateChatBtn, because getMyPermission reads them.
        updateSelfIndentity();
        updateChatBtn();
    }

    private void requestMemberInfo() {
        NimUIKit.getTeamProvider().fetchTeamMember(teamId, account, new SimpleCallback<TeamMember>() {
            @Override
            public void onResult(boolean success, TeamMember member, int code) {
                if (success && member != null) {
                    viewMember = member;
                    updateMemberInfo();
                }
            }
        });
    }

    private void updateSelfIndentity() {
        // Reads the viewer's own membership from the cache only, with no fetch fallback. When it
        // is missing, both flags stay false and the mute switch stays hidden.
        TeamMember member = NimUIKit.getTeamProvider().getTeamMember(teamId, NimUIKit.getAccount());
        if (member == null) {
            return;
        }
        if (member.getType() == TeamMemberType.Manager) {
            isSelfManager = true;
        } else if (member.getType() == TeamMemberType.Owner) {
            isSelfCreator = true;
        }
    }

    private void updateChatBtn() {
        // On one's own profile there is nobody to chat with or call, so both controls are hidden.
        if (account.equals(NimUIKit.getAccount())) {
            chatBtn.setVisibility(View.GONE);
            mCallPhoneImg.setVisibility(View.GONE);
        } else {
            chatBtn.setVisibility(View.VISIBLE);
            mCallPhoneImg.setVisibility(View.VISIBLE);
            //群聊跳转
            if (fromTeam && getMyPermission()) {
                toggleLayout.setVisibility(View.VISIBLE);
                // The switch starts in the viewed member's current mute state as held in the
                // cache.
                boolean mute = NimUIKit.getTeamProvider().getTeamMember(teamId, account).isMute();
                mSwitchButton.setCheck(mute);
            } else {
                toggleLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The owner may mute anyone; a manager may mute only Normal members; everyone else gets false.
     */
    private boolean getMyPermission() {
        if (isSelfCreator) {
            return true;
        }

        if (isSelfManager && viewMember.getType() == TeamMemberType.Normal) {
            return true;
        }

        return false;
    }

    private SwitchButton.OnChangedListener onChangedListener = new SwitchButton.OnChangedListener() {
        @Override
        public void OnChanged(View v, final boolean checkState) {
            if (!NetworkUtil.isNetAvailable(UserInfoActivity.this)) {
                Toast.makeText(UserInfoActivity.this, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
                // No request was sent, so the switch is flipped back to keep it matching the
                // server state.
                mSwitchButton.setCheck(!checkState);

                return;
            }
            // Sends the new mute state. Each failure path below flips the switch back, so after an
            // error the UI shows the state that is still in effect.
            NIMClient.getService(TeamService.class).muteTeamMember(teamId, account, checkState).setCallback(new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void param) {
                    if (checkState) {
                        Toast.makeText(UserInfoActivity.this, "禁言成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(UserInfoActivity.this, "取消禁言成功", Toast.LENGTH_SHORT).show();
                    }
                    // Announces the change on the default EventBus so that subscribers can refresh
                    // their member lists.
                    EventBus.getDefault().post(new MuteEvent(true));
                }

                @Override
                public void onFailed(int code) {
                    // Code 408 is shown as the network-unavailable message; any other code is
                    // shown raw.
                    if (code == 408) {
                        Toast.makeText(UserInfoActivity.this, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(UserInfoActivity.this, "on failed:" + code, Toast.LENGTH_SHORT).show();
                    }

                    mSwitchButton.setCheck(!checkState);
                }

                @Override
                public void onException(Throwable exception) {
                    Toast.makeText(UserInfoActivity.this, "on exception:" + exception, Toast.LENGTH_SHORT).show();
                    mSwitchButton.setCheck(!checkState);
                }
            });
        }
    };

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.toolbar_leftButton) {
            finish();
        } else if (v.getId() == R.id.userAvatar) {
            // Only one's own avatar is editable; tapping someone else's avatar does nothing.
            if (account.equals(NimUIKit.getAccount())) {
                // RxPermissions emits a single true only when all three permissions are granted; a
                // false shows a hint to enable them in settings.
                mRxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (!aBoolean) {
                            ToastUtils.showWarningToast("去设置打开相应权限");
                            return;
                        }
                        // Single image with camera allowed, a 1:1 crop and compression. The result
                        // returns to onActivityResult with CHOOSE_REQUEST.
                        PictureSelector.create(UserInfoActivity.this)
                                .openGallery(PictureMimeType.ofImage())
                                .theme(R.style.picture_QQ_style)
                                .imageSpanCount(4)
                                .selectionMode(PictureConfig.SINGLE)
                                .isCamera(true)
                                .enableCrop(true)
                                .compress(true)
                                .circleDimmedLayer(true)
                                .showCropFrame(false)
                                .showCropGrid(false)
                                .withAspectRatio(1, 1)
                                .forResult(PictureConfig.CHOOSE_REQUEST);
                    }
                });
            }
        } else if (v.getId() == R.id.begin_chat) {
            // Finishes after opening the chat, so pressing back from the chat does not return to
            // this profile.
            NimUIKit.startP2PSession(this, account);
            finish();
        } else if (v.getId() == R.id.callPhoneImg) {
            // A fresh local instance that shadows the mRxPermissions field.
            RxPermissions mRxPermissions = new RxPermissions(this);
            mRxPermissions.request(Manifest.permission.CALL_PHONE)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean granted) throws Exception {
                            if (granted) {
                                try {
                                    // ACTION_DIAL only opens the dialer with the number filled in;
                                    // it places no call. The number is read from the displayed
                                    // text, so it is "tel:" alone until setPersonInfo has filled
                                    // the field.
                                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mUserPhone.getText().toString()));
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                ToastUtils.showWarningToast("去设置打开相应权限");
                            }
                        }
                    });
        }

    }

    @Override
    public void setPersonInfo(PersonInfo personInfo) {
        // Each text field falls back to "" when the value is null or empty, so a missing value
        // clears the field.
        GlideUtil.getInstance().loadUrl(mUserAvatar, personInfo.getAvatar(), R.mipmap.logo_peo_zhanwei);
        mUserCompany.setText(TextUtils.isEmpty(personInfo.getPropertyName()) ? "" : personInfo.getPropertyName());
        mUserName.setText(TextUtils.isEmpty(personInfo.getName()) ? "" : personInfo.getName());
        // A sex value of 2 shows 女; any other value, including 0, shows 男.
        mUserSex.setText(personInfo.getSex() == 2 ? "女" : "男");
        mUserPhone.setText(TextUtils.isEmpty(personInfo.getMobile()) ? "" : personInfo.getMobile());
        mUserDepartName.setText(TextUtils.isEmpty(personInfo.getDepartName()) ? "" : personInfo.getDepartName());
        mUserJob.setText(TextUtils.isEmpty(personInfo.getJob()) ? "" : personInfo.getJob());
        mUserJobTime.setText(TextUtils.isEmpty(personInfo.getJobTime()) ? "" : personInfo.getJobTime());
    }

    @Override
    public void updatePersonInfoSuccess(String name, String avatar, int sex) {
        // Shows the locally compressed file instead of loading the returned avatar URL. It then
        // syncs name, avatar and gender to the IM user profile without observing the result.
        GlideUtil.getInstance().loadUrl(mUserAvatar, imagePath, R.mipmap.logo_peo_zhanwei);
        Map<UserInfoFieldEnum, Object> fields = new HashMap<>();
        fields.put(UserInfoFieldEnum.Name, name);
        fields.put(UserInfoFieldEnum.AVATAR, avatar);
        fields.put(UserInfoFieldEnum.GENDER, sex);
        NIMClient.getService(UserService.class).updateUserInfo(fields);
    }

    @Override
    public void showOrHideProgress(boolean progress) {
        // Shows the dialog only when asked to and not already showing; every other call dismisses
        // it.
        if (progress && !mLoading.isShowing()) {
            mLoading.show();
        } else {
            mLoading.dismiss();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful picker results are handled; a cancelled pick leaves the avatar
        // unchanged. In single mode the first item is the chosen image.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
            if (null == images) return;
            imagePath = images.get(0).getCompressPath();
            // The presenter uploads the file; on success it calls updatePersonInfoSuccess, which
            // reads imagePath set just above.
            mUserInfoPresenter.upLoadUserAvatar(imagePath);
        }
    }

    @Override
    protected StatefulLayout initStatefullLayout() {
        // Returns null: this screen uses no stateful layout.
        return null;
    }


}
