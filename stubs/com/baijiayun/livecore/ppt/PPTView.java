// In-memory stand-in for the live-class SDK's PPTView (the real SDK can't be had).
package com.baijiayun.livecore.ppt;

import android.content.Context;
import android.widget.FrameLayout;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.animppt.LPAnimPPTPageChangeEndModel;

public class PPTView extends FrameLayout {
  public interface PPTStatusListener {
    void onPPTViewAttached();
    void onPageChange(LPAnimPPTPageChangeEndModel model, String reason);
    void onH5PageCountChange(String docId, int count);
  }

  private LiveRoom room;
  private PPTStatusListener listener;
  private boolean animPPTEnable = true, switchDisabled;

  public PPTView(Context context) { super(context); }

  /** onPPTViewAttached fires once room and listener are both set. */
  public void attachLiveRoom(LiveRoom room) { this.room = room; attached(); }
  public void setPPTStatusListener(PPTStatusListener l) { listener = l; attached(); }
  public void setAnimPPTEnable(boolean enable) { animPPTEnable = enable; }
  public void disableSwitchPPT() { switchDisabled = true; }

  /** Reports the page through onPageChange. */
  public void updatePage(int page, boolean fromUser, boolean animate) {
    if (listener != null) listener.onPageChange(new LPAnimPPTPageChangeEndModel(page), "updatePage");
  }

  /** Drops room and listener. */
  public void destroy() { room = null; listener = null; }

  private void attached() { if (room != null && listener != null) listener.onPPTViewAttached(); }
}
