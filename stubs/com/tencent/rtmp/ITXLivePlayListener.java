/* Stand-in for the vendor's player callbacks (see TXLivePlayer). */
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePlayListener {

    void onPlayEvent(int eventId, Bundle param);

    void onNetStatus(Bundle status);
}
