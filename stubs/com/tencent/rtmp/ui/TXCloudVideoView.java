/* Stand-in for the vendor's video surface (see com.tencent.rtmp.TXLivePlayer): an empty view. */
package com.tencent.rtmp.ui;

import android.content.Context;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {

    public TXCloudVideoView(Context context) {
        super(context);
    }
}
