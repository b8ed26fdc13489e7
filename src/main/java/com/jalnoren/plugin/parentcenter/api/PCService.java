package com.jalnoren.plugin.parentcenter.api;

import com.jalnoren.bean.ThirdPartyADBean;
import com.jalnoren.plugin.parentcenter.bean.ActivityBoonBean;
import com.jalnoren.plugin.parentcenter.bean.AdBean;
import com.jalnoren.plugin.parentcenter.bean.AppInfoBean;
import com.jalnoren.plugin.parentcenter.bean.BabyInfoBean;
import com.jalnoren.plugin.parentcenter.bean.BaseRespBean;
import com.jalnoren.plugin.parentcenter.bean.PostContentBean;
import com.jalnoren.plugin.parentcenter.bean.PostRespBean;
import com.jalnoren.plugin.parentcenter.bean.ReplyBean;
import com.jalnoren.plugin.parentcenter.bean.RestBean;
import com.jalnoren.plugin.parentcenter.bean.SignBean;
import com.jalnoren.plugin.parentcenter.bean.TokenKey;
import com.jalnoren.plugin.parentcenter.bean.UserInfoBean;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 接口
 */
public interface PCService {


    /**
     * 发送验证码
     *
     * @param phone
     * @param type
     * @return
     */
    @FormUrlEncoded
    @POST("User/verification_code")
    Call<BaseRespBean> postVerificationCode(@Field("phone") String phone, @Field("type") String type);

    /**
     * 家长账号注册
     *
     * @param appid    注册产品id
     * @param app_key  注册应用id
     * @param phone    注册手机号
     * @param password 注册密码
     * @param code     注册验证码
     * @return
     */
    @FormUrlEncoded
    @POST("User/register")
    Call<BaseRespBean<TokenKey>> postRegister(@Field("appid") String appid, @Field("app_key") String app_key, @Field("phone") String phone, @Field("password") String password, @Field("code") String code, @Field("dsn") String dsn);

    /**
     * 是否存在手机号
     *
     * @param phone
     * @return
     */
    @FormUrlEncoded
    @POST("User/exist_phone")
    Call<BaseRespBean> postExistphone(@Field("phone") String phone);

    /**
     * 账号登录
     *
     * @param appid    产品id
     * @param app_key  应用id
     * @param phone    系统账号
     * @param password 登录密码
     * @return
     */
    @FormUrlEncoded
    @POST("User/login")
    Call<BaseRespBean<TokenKey>> postLogin(@Field("appid") String appid, @Field("app_key") String app_key,
                                           @Field("phone") String phone, @Field("password") String password, @Field("dsn") String dsn);

    /**
     * 授权登录
     *
     * @param data Json格式字符串
     * @return
     */
    @FormUrlEncoded
    @POST("User/login_auth")
    Call<BaseRespBean<TokenKey>> postLoginAuth(@Field("data") String data, @Field("dsn") String dsn);

    /**
     * 小孩信息提交
     *
     * @param acc_key token标识唯一
     * @param info    json格式化 信息数据
     * @return
     */
    @FormUrlEncoded
    @POST("User/add_babyinfo")
    Call<BaseRespBean<BabyInfoBean>> addBabyinfo(@Field("data") String acc_key, @Field("info") String info);


    /**
     * 修改小孩信息
     *
     * @param acc_key token标识唯一
     * @param info    json格式化 信息数据
     * @return
     */
    @FormUrlEncoded
    @POST("User/update_babyinfo")
    Call<BaseRespBean<BabyInfoBean>> updateBabyinfo(@Field("data") String acc_key, @Field("info") String info);

    /**
     * 退出登录
     *
     * @param acc_key
     * @return
     */
    @FormUrlEncoded
    @POST("User/logout")
    Call<BaseRespBean> postLogout(@Field("data") String acc_key);

    /**
     * 重置密码
     *
     * @param phone
     * @param newPassword
     * @param code
     * @return
     */
    @FormUrlEncoded
    @POST("User/forget_password")
    Call<BaseRespBean> resetPassword(@Field("phone") String phone, @Field("newpassword") String newPassword, @Field("code") String code);

    /**
     * 个人信息获取
     *
     * @param acc_key
     * @return
     */
    @FormUrlEncoded
    @POST("User/userinfo")
    Call<BaseRespBean<UserInfoBean>> postUserInfo(@Field("data") String acc_key);

    /**
     * 刷新登录/校验登录
     *
     * @param acc_key
     * @return
     */
    @FormUrlEncoded
    @POST("User/islogin")
    Call<BaseRespBean> postisLogin(@Field("data") String acc_key);

    /**
     * 帖子点赞
     *
     * @param acc_key token 标识唯一
     * @return
     */
    @FormUrlEncoded
    @POST("User/my_thumpup")
    Call<BaseRespBean> postMyThumpup(@Field("data") String acc_key);


    /**
     * 帖子点赞 (非登录状态)
     *
     * @param dsn
     * @param type
     * @param voteId  点赞对象id
     * @return
     */
    @FormUrlEncoded
    @POST("User/thumpup_guest")
    Call<BaseRespBean> postThumpupGuest(@Field("dsn") String dsn, @Field("type") String type, @Field("id") String voteId);

    /**
     * 活动列表
     *
     * @param appKey
     */
    @FormUrlEncoded
    @POST("Activity/get_list")
    Call<BaseRespBean<List<ActivityBoonBean>>> postActivityBoon(@Field("ost") String appKey);

    /**
     * 广告
     *
     * @param pos_name 广告展位名
     * @param app_key  应用id
     * @return
     */
    @FormUrlEncoded
    @POST("Activity/get_ad")
    Call<BaseRespBean<List<AdBean>>> getAd(@Field("pos_name") String pos_name, @Field("app_key") String app_key);

    /**
     * 第三方广告位
     *
     * @param url 第三方URL
     * @return
     */
    @GET
    Call<ThirdPartyADBean> requestThirtyPartyAd(@Url String url);

    /**
     * 广告计数
     *
     * @param string
     * @return
     */
    @FormUrlEncoded
    @POST("Activity/get_ad_count")
    Call<BaseRespBean> getAdCount(@Field("string") String string);

    /**
     * 获取签名
     *
     * @param url
     * @return
     */
    @POST
    Call<BaseRespBean<SignBean>> getSign(@Url String url);

    /**
     * 作息设置
     *
     * data 需要验证登录
     * night_state 夜间计时状态
     * day_time
     * night_time
     * use_length
     */
    @FormUrlEncoded
    @POST("Rest/set_info")
    Call<BaseRespBean<RestBean>> postSettingInfo(@Field("data") String data,
                                                 @Field("night_state") String night_state,
                                                 @Field("day_time") String day_time,
                                                 @Field("night_time") String night_time,
                                                 @Field("use_length") String use_length
    );

    /**
     * 作息基础数据获取
     *
     * @param data 需要验证登录
     * @return
     */
    @FormUrlEncoded
    @POST("Rest/get_info")
    Call<BaseRespBean<RestBean>> getSettingInfo(@Field("data") String data);


    /**
     * 帖子详情
     *
     * @param postid 帖子id
     * @param params 登录传data 未登录传dsn
     * @return
     */
    @FormUrlEncoded
    @POST("User/post_detail")
    Call<BaseRespBean<PostContentBean>> postDetail(@Field("postid") String postid, @FieldMap Map<String, String> params);

    /**
     * The pno field carries the page number of the reply list. As in postDetail, params carries
     * data when logged in, or dsn when not.
     */
    @FormUrlEncoded
    @POST("User/post_detail_replylist")
    Call<PostRespBean<List<ReplyBean>>> postDetailReplylist(@Field("postid") String postid, @Field("pno") String pno, @FieldMap Map<String, String> params);

    /**
     * Fetches app info for a single app key.
     */
    @FormUrlEncoded
    @POST("User/get_apps_info")
    Call<BaseRespBean<AppInfoBean>> postAppInfo(@Field("app_key") String app_key);

}
