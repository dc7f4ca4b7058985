/*
 * Declares every server endpoint as a Retrofit call on the shared ApiClient instance. Each method
 * returns an unsent Call that a presenter hands to enqueue, and paths are relative to base_url.
 * @Query values go in the URL and @Field values in a form body, which is why each @Field method
 * carries @FormUrlEncoded. @Body objects are sent as JSON by the Gson converter.
 */
package com.renteren.renwudaren.net.retrofit;

import com.renteren.renwudaren.model.dao.ADbean;
import com.renteren.renwudaren.model.dao.BaoGaoBean;
import com.renteren.renwudaren.model.dao.BindCardInfoBean;
import com.renteren.renwudaren.model.dao.BusLogOutBean;
import com.renteren.renwudaren.model.dao.Channel;
import com.renteren.renwudaren.model.dao.CoinInfoBean;
import com.renteren.renwudaren.model.dao.CoinLogBean;
import com.renteren.renwudaren.model.dao.CustInfoBean;
import com.renteren.renwudaren.model.dao.GetMoneyChannelBean;
import com.renteren.renwudaren.model.dao.GetMoneyLogBean;
import com.renteren.renwudaren.model.dao.GetMoneyTwoBean;
import com.renteren.renwudaren.model.dao.GoodsBean;
import com.renteren.renwudaren.model.dao.InformationBean;
import com.renteren.renwudaren.model.dao.LoginBean;
import com.renteren.renwudaren.model.dao.MainIndexAllDataBean;
import com.renteren.renwudaren.model.dao.MainTopBean;
import com.renteren.renwudaren.model.dao.MoreWorkBean;
import com.renteren.renwudaren.model.dao.NewsDetailBean;
import com.renteren.renwudaren.model.dao.NormalBean;
import com.renteren.renwudaren.model.dao.PlayResponse;
import com.renteren.renwudaren.model.dao.ShareLogBean;
import com.renteren.renwudaren.model.dao.ShoppingLogBean;
import com.renteren.renwudaren.model.dao.SignStatusBean;
import com.renteren.renwudaren.model.dao.TaskLogBean;
import com.renteren.renwudaren.model.dao.TimeLineGroupData;
import com.renteren.renwudaren.model.dao.news.NewsData;
import com.renteren.renwudaren.model.dao.news.NewsResponse;
import com.renteren.renwudaren.model.dto.BankParam;
import com.renteren.renwudaren.model.dto.ChangeParam;
import com.renteren.renwudaren.model.dto.ForgetParam;
import com.renteren.renwudaren.model.dto.SubmitCashParam;
import com.renteren.renwudaren.update.UpdateBean;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The server's endpoints. Every reply is the JSON of the bean named in its Call.
 */
public interface ApiStores {

    // user
    @FormUrlEncoded
    @POST("api/user/login")
    Call<LoginBean> login(@Field("phone") String phone, @Field("password") String password);

    /**
     * Takes no parameters; the only user data sent is the Authorization header ApiClient adds once
     * one is set.
     */
    @GET("api/user/info")
    Call<CustInfoBean> loadCustInfo();

    @FormUrlEncoded
    @POST("api/user/sms-code")
    Call<NormalBean> sendVoiceCode(@Field("phone") String phone);

    /**
     * Gson serialises the whole ForgetParam as the JSON body.
     */
    @POST("api/user/password/reset")
    Call<NormalBean> resetPassword(@Body ForgetParam param);

    @POST("api/user/password")
    Call<NormalBean> changePassword(@Body ChangeParam param);

    @POST("api/user/certification")
    Call<NormalBean> certify(@Body BankParam param);

    @FormUrlEncoded
    @POST("api/user/openid")
    Call<NormalBean> submitOpenid(@Field("openid") String openid);

    /**
     * The text goes out as form field content, and MainPresenter checks the reply's status.
     */
    @FormUrlEncoded
    @POST("api/user/feedback")
    Call<NormalBean> submitSuggestion(@Field("content") String content);

    // app start
    @GET("api/app/version")
    Call<UpdateBean> checkUpdate(@Query("versionCode") int versionCode);

    /**
     * Takes no parameters. On failure, MainPresenter delivers an empty ADbean instead of an error.
     */
    @GET("api/app/start")
    Call<ADbean> loadAd();

    // coins
    @GET("api/coin/top")
    Call<MainTopBean> loadTopData();

    /**
     * Coin logs are paged by the page query parameter; api/coin/in and api/coin/out are separate
     * lists with separate bean types.
     */
    @GET("api/coin/in")
    Call<CoinLogBean> loadCoinLog(@Query("page") int page);

    @GET("api/coin/out")
    Call<BusLogOutBean> loadBusLog(@Query("page") int page);

    @GET("api/coin/timeline")
    Call<TimeLineGroupData> loadTimeLine(@Query("page") int page);

    /**
     * pageSize is sent as given, so the caller chooses the page length.
     */
    @GET("api/share/log")
    Call<ShareLogBean> loadShareLog(@Query("page") int page, @Query("pageSize") int pageSize);

    @GET("api/report/list")
    Call<BaoGaoBean> loadReport();

    // tasks
    @GET("api/task/list")
    Call<MoreWorkBean> loadMoreWork(@Query("channelCode") String channelCode, @Query("page") int page);

    @GET("api/task/log")
    Call<TaskLogBean> loadTaskLog(@Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * Shares its path with sign below: GET reads the sign-in state and POST signs in.
     */
    @GET("api/task/sign")
    Call<SignStatusBean> loadSignStatus();

    @POST("api/task/sign")
    Call<NormalBean> sign();

    /**
     * The reply's data is the task's link.
     */
    @GET("api/task/link")
    Call<NormalBean> loadTaskLink(@Query("name") String name);

    /**
     * status is 1 when a download starts and 3 once the app is installed. MainPresenter tags the
     * status 3 reply TYPE_APP_INSTALLED.
     */
    @FormUrlEncoded
    @POST("api/task/apk")
    Call<NormalBean> updatePacStatus(@Field("apkId") String apkId, @Field("status") int status);

    // cash and bank card
    @GET("api/cash/channels")
    Call<GetMoneyChannelBean> loadMoneyChannel();

    @POST("api/cash/submit")
    Call<GetMoneyTwoBean> submitCash(@Body SubmitCashParam param);

    /**
     * The amount is a String and is sent exactly as the caller formatted it.
     */
    @FormUrlEncoded
    @POST("api/cash/withdraw")
    Call<NormalBean> withdraw(@Field("amount") String amount);

    @GET("api/cash/log")
    Call<GetMoneyLogBean> loadMoneyLog();

    /**
     * MainPresenter tags this reply TYPE_CARD_INFO and the unbind reply TYPE_UNBIND_CARD, so one
     * screen can tell them apart.
     */
    @GET("api/bank/card")
    Call<BindCardInfoBean> loadBindCardInfo();

    @POST("api/bank/bind")
    Call<NormalBean> bindBankCard(@Body BankParam param);

    @POST("api/bank/auth")
    Call<NormalBean> authenticateBank(@Body BankParam param);

    @POST("api/bank/unbind")
    Call<NormalBean> unbindBankCard();

    // shop
    @GET("api/shop/goods")
    Call<GoodsBean> loadGoods();

    @FormUrlEncoded
    @POST("api/shop/exchange")
    Call<NormalBean> exchangeGoods(@Field("id") int goodsId);

    @GET("api/shop/orders")
    Call<ShoppingLogBean> loadShoppingLog(@Query("page") int page, @Query("pageSize") int pageSize);

    // news, pictures and videos
    @GET("api/news/channels")
    Call<Channel> loadChannels();

    @GET("api/info/list")
    Call<InformationBean> loadInformation(@Query("page") int page, @Query("pageSize") int pageSize);

    @GET("api/news/detail")
    Call<NewsDetailBean> loadNewsDetail(@Query("id") int newsId, @Query("type") int type);

    /**
     * action is 3 to like or 4 to store, and flag is 1 to set or 0 to unset. userId is sent
     * explicitly as a form field.
     */
    @FormUrlEncoded
    @POST("api/news/action")
    Call<NormalBean> submitAction(@Field("action") int action, @Field("id") int newsId, @Field("type") int type,
                                  @Field("flag") int flag, @Field("userId") int userId);

    /**
     * seconds is sent in field time. The news id is a String here but an int in loadNewsDetail.
     */
    @FormUrlEncoded
    @POST("api/news/read")
    Call<NormalBean> submitReadTime(@Field("id") String ucId, @Field("time") long seconds);

    /**
     * The reply's data tells whether the item is liked, and MainPresenter tags it TYPE_LIKED.
     */
    @GET("api/news/liked")
    Call<NormalBean> loadLikeState(@Query("id") String ucId);

    @POST("api/news/like")
    Call<NormalBean> submitLike(@Body NewsData newsData);

    @POST("api/news/share")
    Call<NormalBean> shareNews(@Body NewsData newsData);

    /**
     * Takes the whole NewsData as JSON and answers with the video's playable address in data.
     */
    @POST("api/video/play")
    Call<NormalBean> loadPlayUrl(@Body NewsData newsData);

    @GET("api/video/list")
    Call<PlayResponse> loadPlayList(@Query("type") int type, @Query("page") int page);

    /**
     * A RequestBody is sent as it is, without Gson conversion, with the content type it carries.
     */
    @POST("api/video/analy")
    Call<NormalBean> postVideoAnaly(@Body RequestBody body);

    // home tab and register
    @GET("api/index")
    Call<MainIndexAllDataBean> loadIndexData();

    /**
     * Shares the Channel type with api/news/channels, but here data lists the task channels as
     * title_code pairs separated by commas.
     */
    @GET("api/task/channels")
    Call<Channel> loadTaskChannels();

    @GET("api/coin/info")
    Call<CoinInfoBean> loadCoinInfo();

    @FormUrlEncoded
    @POST("api/user/register")
    Call<NormalBean> register(@Field("phone") String phone, @Field("smsCode") String smsCode,
                              @Field("password") String password);

    // news pages, likes and information items
    @GET("api/news/list")
    Call<NewsResponse> loadNewsList(@Query("channelCode") String channelCode, @Query("page") int page);

    /**
     * channelCode "0" selects collected news, and any other value selects a video tab channel.
     * Replies share the NewsResponse type with loadNewsList.
     */
    @GET("api/news/likes")
    Call<NewsResponse> loadLikes(@Query("channelCode") String channelCode, @Query("page") int page);

    /**
     * The reply's data holds the address of the item's page.
     */
    @GET("api/info/detail")
    Call<NormalBean> loadInformationDetail(@Query("id") String id);
}
