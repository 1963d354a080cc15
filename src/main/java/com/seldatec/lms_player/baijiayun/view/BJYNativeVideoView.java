/*
 * Exposes the live SDK's video view to Flutter as a platform view. At construction it binds itself
 * to the BJYLivePlayer registered under "playerId" when one exists.
 */
package com.seldatec.lms_player.baijiayun.view;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.wrapper.impl.LPVideoView;
import com.seldatec.lms_player.LmsPlayerPlugin;
import com.seldatec.lms_player.baijiayun.BJYLivePlayer;
import com.seldatec.lms_player.base.AbsPlayer;

import io.flutter.plugin.platform.PlatformView;

import java.util.Map;

public class BJYNativeVideoView extends LPVideoView implements PlatformView {
  
  BJYNativeVideoView(Context context, int viewId, @Nullable Map<String, Object> params) {
    super(context);
    
    if (params != null && params.containsKey("playerId")) {
      Integer playerId = (Integer) params.get("playerId");
      AbsPlayer player = LmsPlayerPlugin.getPlayer(playerId);
      if (player instanceof BJYLivePlayer) {
        ((BJYLivePlayer) player).bindVideoView(this);
      }
    }
    
    // The surface view type is set after the binding attempt, whether or not a player was found.
    setViewType(LPConstants.LPVideoViewType.SURFACE_VIEW);
  }
  
  @Override
  public View getView() {
    return this;
  }
  
  @Override
  public void dispose() {
  
  }
  
}
