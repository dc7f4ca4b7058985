/*
 * Holds one item as parsed from JSON, plus a client-side list of RemarkBean options.
 * remarkBeanList starts as an empty ArrayList and grows through addRemarkData. Each RemarkBean
 * keeps its own remark, id and money, so one grouped entry can offer several priced options.
 */
package com.renteren.renwudaren.model.dao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One exchangeable item. Items of the same type and category are shown as one entry whose
 * options (remarks) the client collects in remarkBeanList.
 */
public class ShopBean implements Serializable {
    /**
     * id : 0
     * type : 0
     * category : 0
     * name :
     * des :
     * remark :
     * coin : 0
     * imgIco :
     */

    private int id;
    private int type;
    private int category;
    private String name;
    private String des;
    private String remark;
    private int coin;
    private String imgIco;
    /**
     * getRemarkBeanList hands out this same list, so changes made through it show up in the item.
     */
    private List<RemarkBean> remarkBeanList = new ArrayList<>();

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getCategory() {
        return category;
    }

    public String getName() {
        return name;
    }

    public String getDes() {
        return des;
    }

    public String getRemark() {
        return remark;
    }

    public int getCoin() {
        return coin;
    }

    public String getImgIco() {
        return imgIco;
    }

    public List<RemarkBean> getRemarkBeanList() {
        return remarkBeanList;
    }

    /**
     * Appends without checking for duplicates. Adding the same option twice lists it twice.
     */
    public void addRemarkData(RemarkBean remarkBean) {
        remarkBeanList.add(remarkBean);
    }

    /**
     * An inner, non-static class. Each RemarkBean holds a hidden reference to its ShopBean, so it
     * must be created as shopBean.new RemarkBean(...), and serializing it serializes that ShopBean
     * too.
     */
    public class RemarkBean implements Serializable {

        private String remark;
        private int id;
        private int money;

        public RemarkBean(String remark, int id, int money) {
            this.remark = remark;
            this.id = id;
            this.money = money;
        }

        public String getRemark() {
            return remark;
        }

        public int getId() {
            return id;
        }

        public int getMoney() {
            return money;
        }
    }
}
