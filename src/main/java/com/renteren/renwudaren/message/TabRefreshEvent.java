/*
 * Pairs a tag string and a BottomBarItem from the chaychan bottom bar library with a refreshed
 * flag. The flag starts false, and tag and item start null until the setters run.
 */
package com.renteren.renwudaren.message;

import com.chaychan.library.BottomBarItem;

public class TabRefreshEvent {

    private String tag;

    private BottomBarItem item;

    private boolean refreshed;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public BottomBarItem getItem() {
        return item;
    }

    public void setItem(BottomBarItem item) {
        this.item = item;
    }

    public boolean isRefreshed() {
        return refreshed;
    }

    public void setRefreshed(boolean refreshed) {
        this.refreshed = refreshed;
    }
}
