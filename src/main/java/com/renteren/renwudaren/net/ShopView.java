package com.renteren.renwudaren.net;

import com.renteren.renwudaren.model.dao.GoodsBean;
import com.renteren.renwudaren.model.dao.NormalBean;

/**
 * The screen side of ShopPresenter: the goods list, the exchange reply, the channel list (a
 * Channel) and failure texts.
 */
public interface ShopView {

    void onGoodsLoaded(GoodsBean goods);

    void onExchangeResult(NormalBean result);

    void onChannelsLoaded(Object result);

    void showError(String error);
}
