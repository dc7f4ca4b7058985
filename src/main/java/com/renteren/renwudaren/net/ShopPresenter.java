/*
 * Sends the shop's three requests through the inherited enqueue. Each parsed reply goes to its own
 * ShopView method, and every failure text, whether HTTP or network, goes to showError.
 */
package com.renteren.renwudaren.net;

import android.content.Context;

import com.renteren.renwudaren.model.dao.Channel;
import com.renteren.renwudaren.model.dao.GoodsBean;
import com.renteren.renwudaren.model.dao.NormalBean;
import com.renteren.renwudaren.mvp.BasePresenter;
import com.renteren.renwudaren.net.retrofit.RetrofitCallback;

/**
 * Sends the shop's requests; each reply goes to its own ShopView callback.
 */
public class ShopPresenter extends BasePresenter<ShopView> {

    public ShopPresenter(ShopView view) {
        super(view);
    }

    public void loadGoods(Context context) {
        enqueue(apiStores.loadGoods(), new RetrofitCallback<GoodsBean>() {
            @Override
            public void onSuccess(GoodsBean bean) {
                view.onGoodsLoaded(bean);
            }

            @Override
            public void onFailure(int code, String msg) {
                view.showError(msg);
            }
        });
    }

    public void exchangeGoods(int goodsId, Context context) {
        // The goods id goes out as form field id of POST api/shop/exchange.
        enqueue(apiStores.exchangeGoods(goodsId), new RetrofitCallback<NormalBean>() {
            @Override
            public void onSuccess(NormalBean bean) {
                // Unlike HomePresenter.sign, no status is checked here, so onExchangeResult also
                // receives refused exchanges and must read the NormalBean's status itself.
                view.onExchangeResult(bean);
            }

            @Override
            public void onFailure(int code, String msg) {
                view.showError(msg);
            }
        });
    }

    public void loadChannels(Context context) {
        // The channel list from api/news/channels is handed over as a Channel, which ShopView
        // receives as Object.
        enqueue(apiStores.loadChannels(), new RetrofitCallback<Channel>() {
            @Override
            public void onSuccess(Channel channel) {
                view.onChannelsLoaded(channel);
            }

            @Override
            public void onFailure(int code, String msg) {
                view.showError(msg);
            }
        });
    }
}
