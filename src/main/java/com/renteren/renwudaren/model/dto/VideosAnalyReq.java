package com.renteren.renwudaren.model.dto;

/**
 * Report of one video address resolve: the item, how long it took, whether it worked, the
 * resolved address and the play length in milliseconds.
 */
public class VideosAnalyReq {

    private int id;
    private long videoAnalyTime;
    private int analyStatus;
    private String videoAnalyUrl;
    private String videoPlayTime;

    public void setId(int id) {
        this.id = id;
    }

    public void setVideoAnalyTime(long videoAnalyTime) {
        this.videoAnalyTime = videoAnalyTime;
    }

    public void setAnalyStatus(int analyStatus) {
        this.analyStatus = analyStatus;
    }

    public void setVideoAnalyUrl(String videoAnalyUrl) {
        this.videoAnalyUrl = videoAnalyUrl;
    }

    public void setVideoPlayTime(String videoPlayTime) {
        this.videoPlayTime = videoPlayTime;
    }
}
