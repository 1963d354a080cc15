// In-memory stand-in for the live-class SDK's LPCameraView (the real SDK can't be had).
package com.baijiayun.livecore.wrapper.impl;

import android.content.Context;
import android.widget.FrameLayout;

public class LPCameraView extends FrameLayout {
  public LPCameraView(Context context) { super(context); }
}
