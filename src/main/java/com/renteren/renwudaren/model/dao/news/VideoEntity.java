/*
 * Serializable video record holding an id, several int flags and counters, a large detail
 * ImageEntity and video_url. video_url is declared List<?>, so its elements come back as Object.
 * ImageEntity has to stay Serializable for this class to serialize.
 */
package com.renteren.renwudaren.model.dao.news;

import java.io.Serializable;
import java.util.List;

public class VideoEntity implements Serializable {

    public String video_id;

    public int video_type;
    public int video_preloading_flag;
    public String video_third_monitor_url;

    public ImageEntity detail_video_large_image;

    public List<?> video_url;

    public int video_watch_count;
    public int video_watching_count;

    public int group_flags;

    public int progress;
    public int show_pgc_subscribe;
    public int direct_play;


}
