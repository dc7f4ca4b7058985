/* Stand-in for the push service's tracker (not rebuilt): only its result callback is used. */
package com.umeng.message;

public class UTrack {

    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }
}
