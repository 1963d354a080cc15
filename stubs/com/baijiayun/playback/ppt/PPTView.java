// In-memory stand-in for the video/playback SDK's PPTView (the real SDK can't be had).
package com.baijiayun.playback.ppt;

import android.content.Context;
import android.widget.FrameLayout;
import com.baijiayun.playback.PBRoom;

public class PPTView extends FrameLayout {
  private PBRoom room;

  public PPTView(Context context) { super(context); }

  public void attachRoom(PBRoom room) { this.room = room; }

  /** The attached room (null before attachRoom or after destroy), for tests. */
  public PBRoom getRoom() { return room; }

  public void destroy() { room = null; }
}
