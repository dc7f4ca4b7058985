/*
 * Shared string keys and small integer constants used elsewhere in the app. Each is a public
 * static final compile-time constant, so the compiler copies its value into the callers, and a
 * change here only reaches code that is rebuilt.
 */
package com.renteren.renwudaren.constants;

public class Constant {

    public static final String CHANNEL_CODE = "channelCode";

    public static final String IS_VIDEO_LIST = "isVideoList";

    public static final String DAY_READ_INFO = "dayReadInfo";
    public static final String DAY_SIGN = "daySign";
    public static final String DAY_INVITER_FRIENDS = "dayInviterFriends";
    public static final String TO_READ = "toRead";


    public static final String LOGIN_INFO = "login_info";
    public static final String QUIT = "quit";
    public static final String UPDATE = "update";
    public static final String SIGN = "sign";
    public static final String CHANGE = "change";
    public static final String REFRESH = "refresh";

    public static final String REFRESH_CLICK = "refresh_click";
    public static final String CHANGE_NEWS = "changeNews";
    public static final String READ = "read";

    /**
     * ZERO_VALUE through HUNDRED_VALUE hold exactly the numbers their names spell out.
     */
    public static final int ZERO_VALUE = 0;
    public static final int ONE_VALUE = 1;
    public static final int SEVEN_VALUE = 7;
    public static final int NINE_VALUE = 9;
    public static final int HUNDRED_VALUE = 100;

    }
