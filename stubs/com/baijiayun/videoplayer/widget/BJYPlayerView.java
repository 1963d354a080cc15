// In-memory stand-in for the video/playback SDK's BJYPlayerView (the real SDK can't be had).
package com.baijiayun.videoplayer.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class BJYPlayerView extends FrameLayout {
  private int renderType;

  public BJYPlayerView(Context context) { super(context); }

  public void setRenderType(int renderType) { this.renderType = renderType; }

  public int getRenderType() { return renderType; }
}
