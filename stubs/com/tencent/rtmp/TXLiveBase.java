/* Stand-in for the vendor's SDK settings (see TXLivePlayer): the stand-in writes no console log. */
package com.tencent.rtmp;

public class TXLiveBase {

    public static void setConsoleEnabled(boolean enabled) {
    }
}
