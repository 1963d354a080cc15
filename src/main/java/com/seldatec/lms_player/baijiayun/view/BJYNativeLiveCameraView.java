/*
 * Exposes the live SDK's camera view to Flutter as a platform view. At construction it looks up
 * the player registered under the "playerId" creation argument. When that player is a
 * BJYLivePlayer, the view registers itself as that player's preview; otherwise it stays unbound.
 * getView returns the view itself and dispose does nothing.
 */
package com.seldatec.lms_player.baijiayun.view;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baijiayun.livecore.wrapper.impl.LPCameraView;
import com.seldatec.lms_player.LmsPlayerPlugin;
import com.seldatec.lms_player.baijiayun.BJYLivePlayer;
import com.seldatec.lms_player.base.AbsPlayer;

import io.flutter.plugin.platform.PlatformView;

import java.util.Map;

public class BJYNativeLiveCameraView extends LPCameraView implements PlatformView {
  
  BJYNativeLiveCameraView(@NonNull Context context, int viewId, @Nullable Map<String,Object> params) {
    super(context);
  
    if (params != null && params.containsKey("playerId")) {
      Integer playerId = (Integer) params.get("playerId");
      AbsPlayer player = LmsPlayerPlugin.getPlayer(playerId);
      if (player instanceof BJYLivePlayer) {
        ((BJYLivePlayer) player).setPreview(this);
      }
    }
    
  }
  
  @Override
  public View getView() {
    return this;
  }
  
  @Override
  public void dispose() {
  
  }
  
}
