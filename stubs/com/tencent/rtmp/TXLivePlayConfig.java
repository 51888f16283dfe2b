/*
 * Stand-in for the vendor's player settings (see TXLivePlayer): the stand-in makes no connection,
 * so the reconnect settings are not kept.
 */
package com.tencent.rtmp;

public class TXLivePlayConfig {

    public void setConnectRetryCount(int connectRetryCount) {
    }

    public void setConnectRetryInterval(int connectRetryInterval) {
    }
}
