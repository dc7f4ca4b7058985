/*
 * Response wrapper whose data is a list of WaterBallBean entries; the list stays null until it is
 * set.
 */
package com.renteren.renwudaren.model.dao;

import java.util.List;

public class GetDiamondsBean extends BaseBean {

    private List<WaterBallBean> data;



    public List<WaterBallBean> getData() {
        return data;
    }

    public void setData(List<WaterBallBean> data) {
        this.data = data;
    }

}
