/*
 * Plain holder for one notice row with title, notice, ticker and time, all as strings. NoticeDao
 * writes it to the system_notice table and builds it from rows read back, and it has no field for
 * the table's _id key.
 */
package com.renteren.renwudaren.db;

public class NoticeBean {

    private String title;
    private String notice;
    private String ticker;
    private String time;

    /**
     * The no-argument constructor leaves every field null, and inserting such a bean stores NULL
     * in all four columns.
     */
    public NoticeBean(){

    }

    public NoticeBean(String title, String notice, String ticker, String time) {
        this.title = title;
        this.notice = notice;
        this.ticker = ticker;
        this.time = time;
    }

    /**
     * For debugging; each field is printed inside single quotes, and a null field shows as 'null'.
     */
    @Override
    public String toString() {
        return "NoticeBean{" +
                "title='" + title + '\'' +
                ", notice='" + notice + '\'' +
                ", ticker='" + ticker + '\'' +
                ", time='" + time + '\'' +
                '}';
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getTicker() {
        return ticker;
    }

    public void setTicker(String ticker) {
        this.ticker = ticker;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
