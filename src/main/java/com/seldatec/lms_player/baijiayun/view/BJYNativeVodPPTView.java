/*
 * Exposes the playback SDK's PPT view to Flutter as a platform view. At construction it binds
 * itself as the PPT view of the BJYVodPlayer registered under "playerId"; otherwise it stays
 * unbound. getView returns the view itself and dispose does nothing, so the view is destroyed only
 * through the factory's clear method.
 */
package com.seldatec.lms_player.baijiayun.view;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baijiayun.playback.ppt.PPTView;
import com.seldatec.lms_player.LmsPlayerPlugin;
import com.seldatec.lms_player.baijiayun.BJYVodPlayer;
import com.seldatec.lms_player.base.AbsPlayer;

import io.flutter.plugin.platform.PlatformView;

import java.util.Map;

public class BJYNativeVodPPTView extends PPTView implements PlatformView {
  
  BJYNativeVodPPTView(@NonNull Context context, int viewId, @Nullable Map<String,Object> params) {
    super(context);
    
    if (params != null && params.containsKey("playerId")) {
      Integer playerId = (Integer) params.get("playerId");
      AbsPlayer player = LmsPlayerPlugin.getPlayer(playerId);
      if (player instanceof BJYVodPlayer) {
        ((BJYVodPlayer) player).bindPPTView(this);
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
