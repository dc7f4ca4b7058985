package com.renteren.renwudaren.net;

import android.content.Context;
import android.content.pm.PackageManager;

import com.renteren.renwudaren.model.dao.ADbean;
import com.renteren.renwudaren.model.dao.BaseBean;
import com.renteren.renwudaren.model.dao.NormalBean;
import com.renteren.renwudaren.model.dao.news.NewsData;
import com.renteren.renwudaren.model.dto.BankParam;
import com.renteren.renwudaren.model.dto.ChangeParam;
import com.renteren.renwudaren.model.dto.ForgetParam;
import com.renteren.renwudaren.model.dto.SubmitCashParam;
import com.renteren.renwudaren.mvp.BasePresenter;
import com.renteren.renwudaren.net.retrofit.RetrofitCallback;

import retrofit2.Call;

/**
 * Sends the requests of the MainView screens. A parsed reply goes to showResult with its type
 * set, a failure text to showError. Screens that get several kinds of reply in showResult tell
 * them apart by the type constants below.
 */
public class MainPresenter extends BasePresenter<MainView> {

    /** Reply to loadBindCardInfo; MoneyBagActivity tells it from the unbind reply. */
    public static final int TYPE_CARD_INFO = 0;
    public static final int TYPE_UNBIND_CARD = 1;
    /** Reply to loadLikeState: data is whether the news is liked. */
    public static final int TYPE_LIKED = 29;
    public static final int TYPE_SHARE_NEWS = 109;
    /** Reply to updatePacStatus with status 3: the app is installed and the task is done. */
    public static final int TYPE_APP_INSTALLED = 120;
    public static final int TYPE_SIGN = 130;
    /** Reply to loadTaskLink: data is the task's link, msg the name sent. */
    public static final int TYPE_TASK_LINK = 177;
    /** Reply to loadPlayUrl: data is the playable address of the video. */
    public static final int TYPE_PLAY_URL = 141;

    public MainPresenter(MainView view) {
        super(view);
    }

    private <T extends BaseBean> void request(Call<T> call, final int type) {
        enqueue(call, new RetrofitCallback<T>() {
            @Override
            public void onSuccess(T bean) {
                bean.setType(type);
                view.showResult(bean);
            }

            @Override
            public void onFailure(int code, String msg) {
                view.showError(msg);
            }
        });
    }

    private <T extends BaseBean> void request(Call<T> call) {
        request(call, 0);
    }

    public void login(String phone, String pwd) {
        request(apiStores.login(phone, pwd));
    }

    public void loadCustInfo(Context context) {
        request(apiStores.loadCustInfo());
    }

    /**
     * Reports the seconds spent reading a news item. MainActivity takes every result as customer
     * info, so only a failure is reported.
     */
    public void submitReadTime(String id, Long seconds, Context context) {
        enqueue(apiStores.submitReadTime(id, seconds), new RetrofitCallback<NormalBean>() {
            @Override
            public void onSuccess(NormalBean bean) {
            }

            @Override
            public void onFailure(int code, String msg) {
                view.showError(msg);
            }
        });
    }

    public void checkUpdate(Context context) {
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        request(apiStores.checkUpdate(versionCode));
    }

    /**
     * On failure an ADbean without data is delivered, which opens the main screen; an error would
     * make the splash screen ask for the ad again.
     */
    public void loadAd() {
        enqueue(apiStores.loadAd(), new RetrofitCallback<ADbean>() {
            @Override
            public void onSuccess(ADbean bean) {
                view.showResult(bean);
            }

            @Override
            public void onFailure(int code, String msg) {
                view.showResult(new ADbean());
            }
        });
    }

    public void sendVoiceCode(String phone) {
        request(apiStores.sendVoiceCode(phone));
    }

    public void resetPassword(ForgetParam param) {
        request(apiStores.resetPassword(param));
    }

    public void changePassword(ChangeParam param, Context context) {
        request(apiStores.changePassword(param));
    }

    public void loadBusLog(int page, Context context) {
        request(apiStores.loadBusLog(page));
    }

    public void loadReport(Context context) {
        request(apiStores.loadReport());
    }

    public void loadShareLog(int page, int pageSize, Context context) {
        request(apiStores.loadShareLog(page, pageSize));
    }

    public void loadMoneyLog(Context context) {
        request(apiStores.loadMoneyLog());
    }

    public void withdraw(Context context, String amount) {
        request(apiStores.withdraw(amount));
    }

    public void bindBankCard(Context context, BankParam param) {
        request(apiStores.bindBankCard(param));
    }

    public void authenticateBank(Context context, BankParam param) {
        request(apiStores.authenticateBank(param));
    }

    public void loadTaskLink(String name, Context context) {
        request(apiStores.loadTaskLink(name), TYPE_TASK_LINK);
    }

    public void certify(BankParam param, Context context) {
        request(apiStores.certify(param));
    }

    public void loadBindCardInfo(Context context) {
        request(apiStores.loadBindCardInfo(), TYPE_CARD_INFO);
    }

    public void unbindBankCard(Context context) {
        request(apiStores.unbindBankCard(), TYPE_UNBIND_CARD);
    }

    /**
     * AdviceActivity closes on any result, so a refused suggestion is reported as an error.
     */
    public void submitSuggestion(String content, Context context) {
        enqueue(apiStores.submitSuggestion(content), new RetrofitCallback<NormalBean>() {
            @Override
            public void onSuccess(NormalBean bean) {
                if (bean.getStatus() == 0) {
                    view.showResult(bean);
                } else {
                    view.showError(bean.getMessage() + "," + bean.getDetails());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                view.showError(msg);
            }
        });
    }

    public void loadNewsDetail(int newsId, int type, Context context) {
        request(apiStores.loadNewsDetail(newsId, type));
    }

    /**
     * @param action 3 like, 4 store
     * @param flag   1 set, 0 unset
     */
    public void submitAction(int action, int newsId, int type, int flag, int userId, Context context) {
        request(apiStores.submitAction(action, newsId, type, flag, userId));
    }

    /**
     * @param status 1 download started, 3 installed
     */
    public void updatePacStatus(String apkId, int status, Context context) {
        request(apiStores.updatePacStatus(apkId, status), status == 3 ? TYPE_APP_INSTALLED : 0);
    }

    public void shareNews(NewsData newsData, Context context) {
        request(apiStores.shareNews(newsData), TYPE_SHARE_NEWS);
    }

    public void loadLikeState(String ucId, Context context) {
        request(apiStores.loadLikeState(ucId), TYPE_LIKED);
    }

    public void submitLike(NewsData newsData, Context context) {
        request(apiStores.submitLike(newsData));
    }

    /**
     * Asks for the playable address of a video; the reply's data holds it.
     */
    public void loadPlayUrl(NewsData newsData, Context context) {
        request(apiStores.loadPlayUrl(newsData), TYPE_PLAY_URL);
    }

    public void loadPlayList(int type, int page, Context context) {
        request(apiStores.loadPlayList(type, page));
    }

    public void loadCoinLog(int page, Context context) {
        request(apiStores.loadCoinLog(page));
    }

    public void loadTaskLog(int page, int pageSize, Context context) {
        request(apiStores.loadTaskLog(page, pageSize));
    }

    public void loadTimeLine(int page, Context context) {
        request(apiStores.loadTimeLine(page));
    }

    public void loadMoneyChannel(Context context) {
        request(apiStores.loadMoneyChannel());
    }

    /**
     * Stores the user's WeChat openid.
     */
    public void submitOpenid(String openid, Context context) {
        request(apiStores.submitOpenid(openid));
    }

    public void submitCash(SubmitCashParam param, Context context) {
        request(apiStores.submitCash(param));
    }

    /**
     * The daily sign-in task.
     */
    public void sign(Context context) {
        request(apiStores.sign(), TYPE_SIGN);
    }

    public void loadMoreWork(String channelCode, int page, Context context) {
        request(apiStores.loadMoreWork(channelCode, page));
    }

    public void loadShoppingLog(int page, int pageSize, Context context) {
        request(apiStores.loadShoppingLog(page, pageSize));
    }

    /**
     * The home tab's banner and selected tasks.
     */
    public void loadIndexData(Context context) {
        request(apiStores.loadIndexData());
    }

    /**
     * The task channels, as a Channel whose data is "title_code,title_code".
     */
    public void loadTaskChannels(Context context) {
        request(apiStores.loadTaskChannels());
    }

    public void loadCoinInfo(Context context) {
        request(apiStores.loadCoinInfo());
    }

    public void register(String phone, String code, String pwd) {
        request(apiStores.register(phone, code, pwd));
    }

    /**
     * One page of a news channel, as a NewsResponse.
     */
    public void loadNewsList(String channelCode, int page, Context context) {
        request(apiStores.loadNewsList(channelCode, page));
    }

    /**
     * One page of the items the user collected in a channel ("0" news, else a video tab channel),
     * as a NewsResponse.
     */
    public void loadLikes(String channelCode, int page, Context context) {
        request(apiStores.loadLikes(channelCode, page));
    }
}
