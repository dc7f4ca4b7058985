/*
 * Response wrapper whose data holds a total, kept as a string, and a list of NewsData. toString
 * serializes the whole object to JSON with Gson.
 */
package com.renteren.renwudaren.model.dao;

import com.google.gson.Gson;
import com.renteren.renwudaren.model.dao.news.NewsData;

import java.util.List;

public class PlayResponse extends BaseBean {

    public NewsBean data;

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    public class NewsBean {

        public String total;
        public List<NewsData> list;


    }
}
