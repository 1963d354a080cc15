// In-memory stand-in for the live-class SDK's LPVideoView (the real SDK can't be had).
package com.baijiayun.livecore.wrapper.impl;

import android.content.Context;
import android.widget.FrameLayout;
import com.baijiayun.livecore.context.LPConstants.LPVideoViewType;

public class LPVideoView extends FrameLayout {
  private LPVideoViewType viewType = LPVideoViewType.TEXTURE_VIEW;

  public LPVideoView(Context context) { super(context); }
  public void setViewType(LPVideoViewType type) { viewType = type; }
}
