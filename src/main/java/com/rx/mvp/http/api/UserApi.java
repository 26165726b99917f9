/*
 * Wraps the user endpoints declared in UserApiService behind one shared instance, turning plain
 * arguments into the query values and map bodies those endpoints take. Each method builds its
 * request map where one is needed, calls the matching method on the inherited apiService field,
 * and returns that Observable to the caller without subscribing. Response types are the beans of
 * this package wrapped in HttpResponse, or a bare HttpResponse where no data is read.
 */
package com.rx.mvp.http.api;

import com.rx.mvp.bean.BiotopeInfoBean;
import com.rx.mvp.bean.PersonInfo;
import com.rx.mvp.bean.QiNiuToken;
import com.rx.mvp.bean.TakeOrdersSettingBean;
import com.rx.mvp.bean.User;
import com.rx.mvp.bean.UserInfo;
import com.rx.mvp.bean.VerifyCodeBean;
import com.rx.mvp.http.retrofit.HttpApi;
import com.rx.mvp.http.retrofit.HttpResponse;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserApi extends HttpApi<UserApiService> {

    /**
     * Shared instance, created lazily by getInstance.
     */
    private static UserApi service;

    public static UserApi getInstance() {
        // Checked once outside the lock so later calls skip synchronization, and again inside it
        // so two threads that both pass the first check still create only one UserApi.
        if (service == null) {
            synchronized (UserApi.class) {
                if (service == null) {
                    service = new UserApi();
                }
            }
        }

        return service;
    }

    @Override
    protected Class<UserApiService> initService() {
        return UserApiService.class;
    }

    /**
     * 登录
     *
     * @param mobile
     * @param pwd
     * @return
     */
    public Observable<HttpResponse<User>> userLogin(String mobile,
                                                    String pwd) {
        // The login body has exactly two keys, and the password goes under "password", not "pwd".
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("password", pwd);
        return apiService.userLogin(map);
    }

    /**
     * 退出登录
     *
     * @param userId
     * @return
     */
    public Observable<HttpResponse> userLoginOut(String userId) {
        return apiService.userLoginOut(userId);
    }


    /**
     * 修改密码
     *
     * @param mobile
     * @param newPwd
     * @param reNewPwd
     * @param verifyCode
     * @return
     */
    public Observable<HttpResponse> revise(String mobile, String newPwd, String reNewPwd, String verifyCode) {
        // newPwd and reNewPwd are both sent as given; nothing here compares them.
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("newPwd", newPwd);
        map.put("reNewPwd", reNewPwd);
        map.put("verifyCode", verifyCode);
        return apiService.revisePwd(map);
    }

    /**
     * 获取用户首页数据
     */
    public Observable<HttpResponse<UserInfo>> getUserInfo(String userId) {
        return apiService.getUserInfo(userId);
    }


    /**
     * 意见反馈
     */
    public Observable<HttpResponse> feedBack(String content, String userId) {
        // userId travels as a separate query argument, so the body holds only content.
        Map<String, Object> map = new HashMap<>();
        map.put("content", content);
        return apiService.feedBack(userId, map);
    }

    /**
     * 获取个人信息
     */
    public Observable<HttpResponse<PersonInfo>> getPersonInfo(String userId) {
        return apiService.getPersonInfo(userId);
    }

    /**
     * 修改个人信息
     */
    public Observable<HttpResponse> updatePersonInfo(String userId, String name, String avatar, int sex) {
        // Only supplied fields go into the body: a null name or avatar and a sex of -1 are left
        // out. For example, updatePersonInfo(id, null, url, -1) sends a body holding only
        // avatar=url.
        Map<String, Object> map = new HashMap<>();
        if (name != null) {
            map.put("name", name);
        }
        if (avatar != null) {
            map.put("avatar", avatar);
        }
        if (sex != -1) {
            map.put("sex", sex);
        }
        return apiService.updatePersonInfo(userId, map);
    }

    /**
     * 请求验证码
     *
     * @param mobile
     * @return
     */
    public Observable<HttpResponse<VerifyCodeBean>> getVerifyCode(String mobile) {
        return apiService.getVerifyCode(mobile);
    }

    /**
     * 获取接单设置信息
     *
     * @param userId
     * @return
     */
    public Observable<HttpResponse<TakeOrdersSettingBean>> getSettingInfo(String userId) {
        return apiService.getSettingInfo(userId);
    }

    /**
     * 开启接单设置
     *
     * @param userId
     * @param isReceive
     * @return
     */
    public Observable<HttpResponse> changeTakeOrdersSetting(String userId, String isReceive) {
        Map<String, Object> map = new HashMap<>();
        // isReceive is sent as the exact string the caller passes, matching the String field in
        // TakeOrdersSettingBean.
        map.put("isReceive", isReceive);
        return apiService.changeTakeOrdersSetting(userId, map);
    }

    /**
     * 获取七牛钥匙
     *
     * @return
     */
    public Observable<HttpResponse<QiNiuToken>> getQiNiuToken() {
        return apiService.getQiNiuToken();
    }

    /**
     * 获取小区信息
     *
     * @param userId
     * @return
     */
    public Observable<HttpResponse<List<BiotopeInfoBean>>> getBiotopeInfo(String userId) {
        // Unlike the other getters, the response data here is a list of BiotopeInfoBean rather
        // than a single bean.
        return apiService.getBiotopeInfo(userId);
    }

}
