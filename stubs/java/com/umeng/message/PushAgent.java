/* Stand-in for the push service (not rebuilt; its served classes fail the JVM's verifier and
   need native code): there is no push server, so an alias is reported as not bound. */
package com.umeng.message;

import android.content.Context;

public class PushAgent {

    private static final PushAgent INSTANCE = new PushAgent();

    public static PushAgent getInstance(Context context) {
        return INSTANCE;
    }

    public void onAppStart() {
    }

    public void addAlias(String alias, String aliasType, UTrack.ICallBack callBack) {
        callBack.onMessage(false, "no push service");
    }
}
