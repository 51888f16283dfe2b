/* Stand-in for the vendor's player settings (see TXLivePlayer): it holds the reconnect settings. */
package com.tencent.rtmp;

public class TXLivePlayConfig {

    private int mConnectRetryCount;

    private int mConnectRetryInterval;

    public void setConnectRetryCount(int connectRetryCount) {
        mConnectRetryCount = connectRetryCount;
    }

    public void setConnectRetryInterval(int connectRetryInterval) {
        mConnectRetryInterval = connectRetryInterval;
    }
}
