package com.rx.mvp.http.api;

import com.rx.mvp.bean.BiotopeInfoBean;
import com.rx.mvp.bean.PersonInfo;
import com.rx.mvp.bean.QiNiuToken;
import com.rx.mvp.bean.TakeOrdersSettingBean;
import com.rx.mvp.bean.User;
import com.rx.mvp.bean.UserInfo;
import com.rx.mvp.bean.VerifyCodeBean;
import com.rx.mvp.http.retrofit.HttpResponse;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Each call returns an Observable, and the request runs only when it is subscribed. Calls with no
 * payload use the raw HttpResponse.
 */
public interface UserApiService {
    /**
     * 登录
     *
     * @param body
     * @return
     */
    @POST("user/login")
    Observable<HttpResponse<User>> userLogin(@Body Map<String, Object> body);

    /**
     * 退出登录
     *
     * @param userId
     * @return
     */
    @POST("user/logout")
    Observable<HttpResponse> userLoginOut(@Query("userId") String userId);

    /**
     * 修改密码
     *
     * @param body
     * @return
     */
    @POST("user/updatePwd")
    Observable<HttpResponse> revisePwd(@Body Map<String, Object> body);

    /**
     * 获取首页数据
     *
     * @param userId
     * @return
     */
    @GET("user/homeInfo")
    Observable<HttpResponse<UserInfo>> getUserInfo(@Query("userId") String userId);


    /**
     * 意见反馈
     *
     * @param userId
     * @param body
     * @return
     */
    @POST("feedback/add")
    Observable<HttpResponse> feedBack(@Query("userId") String userId, @Body Map<String, Object> body);

    /**
     * 获取个人信息
     *
     * @param userId
     * @return
     */
    @GET("user/personInfo")
    Observable<HttpResponse<PersonInfo>> getPersonInfo(@Query("userId") String userId);

    /**
     * 修改个人信息
     *
     * @param userId
     * @param body
     * @return
     */
    @POST("user/updatePersonInfo")
    Observable<HttpResponse> updatePersonInfo(@Query("userId") String userId, @Body Map<String, Object> body);

    /**
     * 请求验证码
     *
     * @param mobile
     * @return
     */
    @GET("verifycode/getVerifyCode")
    Observable<HttpResponse<VerifyCodeBean>> getVerifyCode(@Query("mobile") String mobile);

    /**
     * 获取接单设置信息
     * @param userId
     * @return
     */
    @GET("user/receiveSettingInfo")
    Observable<HttpResponse<TakeOrdersSettingBean>> getSettingInfo(@Query("userId") String userId);

    /**
     * 开启接单设置
     * @param userId
     * @param body
     * @return
     */
    @POST("user/receiveSetting")
    Observable<HttpResponse> changeTakeOrdersSetting(@Query("userId") String userId,@Body Map<String, Object> body);

    /**
     * 获取七牛钥匙
     * @return
     */
    @GET("base/qiniu/token")
    Observable<HttpResponse<QiNiuToken>> getQiNiuToken();

    /**
     * 获取小区信息
     * @param userId
     * @return
     */
    @GET("user/getBiotopeInfo")
    Observable<HttpResponse<List<BiotopeInfoBean>>> getBiotopeInfo(@Query("userId") String userId);
}
