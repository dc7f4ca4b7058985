package com.renteren.renwudaren.base.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.renteren.renwudaren.base.framwork.MyApp;
import com.renteren.renwudaren.model.dao.Channel;
import com.renteren.renwudaren.model.dao.news.NewsChannal;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the channel list that the server last sent, per list type, so the tabs can show before the
 * server answers, and turns it into Channel objects.
 */
public class NewsChannalHelper {

    private static final String PREFS_NAME = "news_channal";

    private static SharedPreferences getPreferences() {
        return MyApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The channels kept for this type, or null when the server has sent none yet.
     */
    public static NewsChannal loadNewsChannal(int type) {
        String json = getPreferences().getString("type_" + type, null);
        return json == null ? null : new Gson().fromJson(json, NewsChannal.class);
    }

    /**
     * Keeps the channels as the server sent them: "title_code,title_code".
     */
    public static void saveNewsChannal(int type, String channels) {
        JsonObject json = new JsonObject();
        json.addProperty("channels", channels);
        getPreferences().edit().putString("type_" + type, json.toString()).apply();
    }

    /**
     * "A_1,B_2" gives the channels (A,1) and (B,2); every item must hold a "_".
     */
    public static List<Channel> convertChannels(String channels) {
        List<Channel> list = new ArrayList<>();
        for (String item : channels.split(",")) {
            String[] parts = item.split("_");
            list.add(new Channel(parts[0], parts[1]));
        }
        return list;
    }
}
