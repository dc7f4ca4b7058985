/*
 * Maps a goods reply whose data is a plain list of ShopBean items.
 */
package com.renteren.renwudaren.model.dao;

import java.util.List;

public class GoodsBean extends BaseBean {

    private List<ShopBean> data;

    public List<ShopBean> getData() {
        return data;
    }
}
