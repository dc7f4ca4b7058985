/* Stand-in for the share service's board entry: the keyword of the chosen button. */
package com.umeng.socialize.shareboard;

public class SnsPlatform {
    public String mKeyword;
}
