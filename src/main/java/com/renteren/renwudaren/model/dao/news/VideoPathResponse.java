/*
 * A standalone response shape, not a BaseBean, with its own retCode, retDesc and succ fields and a
 * data object holding text plus a video with link and download lists. LinkBean and DownloadBean
 * have identical fields but are separate types, so each list is read as its own class. toString
 * prints the whole tree as JSON with Gson.
 */
package com.renteren.renwudaren.model.dao.news;

import com.google.gson.Gson;

import java.util.List;

public class VideoPathResponse {

    public int retCode;
    public String retDesc;
    public boolean succ;
    public DataBean data;

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    public static class DataBean {

        public String text;
        public VideoBean video;

        public static class VideoBean {



            public List<LinkBean> link;
            public List<DownloadBean> download;

            public static class LinkBean {

                public String type;
                public String url;
                public String buttonText;

            }

            public static class DownloadBean {

                public String type;
                public String url;
                public String buttonText;

            }
        }
    }
}
