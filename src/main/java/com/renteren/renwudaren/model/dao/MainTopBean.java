/*
 * Response wrapper whose data is a list of TopFiveBean items, which stays null if never set.
 */
package com.renteren.renwudaren.model.dao;

import java.util.List;

public class MainTopBean extends BaseBean {

    private List<TopFiveBean> data;

    public List<TopFiveBean> getData() {
        return data;
    }

    public void setData(List<TopFiveBean> data) {
        this.data = data;
    }
}
