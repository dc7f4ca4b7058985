/*
 * Response wrapper whose data is a list of NewsData; toString renders the whole object as JSON
 * through a new Gson instance.
 */
package com.renteren.renwudaren.model.dao.news;

import com.google.gson.Gson;
import com.renteren.renwudaren.model.dao.BaseBean;

import java.util.List;

public class NewsResponse extends BaseBean {

    public List<NewsData> data;


    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
