/*
 * Exposes the video player SDK's player view to Flutter as a platform view. At construction it
 * binds itself to the record or VOD player registered under "playerId". Only when that binding
 * reports success does it switch to render type 0.
 */
package com.seldatec.lms_player.baijiayun.view;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baijiayun.videoplayer.widget.BJYPlayerView;
import com.seldatec.lms_player.LmsPlayerPlugin;
import com.seldatec.lms_player.baijiayun.BJYRecordPlayer;
import com.seldatec.lms_player.baijiayun.BJYVodPlayer;
import com.seldatec.lms_player.base.AbsPlayer;

import io.flutter.plugin.platform.PlatformView;

import java.util.Map;

public class BJYNativePlayerView extends BJYPlayerView implements PlatformView {
  
  BJYNativePlayerView(@NonNull Context context, int viewId, @Nullable Map<String, Object> params) {
    super(context);
    
    // Stays false when playerId is absent, the player is missing, or it is of another type,
    // leaving the render type as the superclass set it.
    boolean bind = false;
    if (params != null && params.containsKey("playerId")) {
      Integer playerId = (Integer) params.get("playerId");
      AbsPlayer player = LmsPlayerPlugin.getPlayer(playerId);
      if (player instanceof BJYRecordPlayer) {
        bind = ((BJYRecordPlayer) player).bindPlayerView(this);
      } else if (player instanceof BJYVodPlayer) {
        bind = ((BJYVodPlayer) player).bindPlayerView(this);
      }
      
    }
    
    if (bind) {
      this.setRenderType(0);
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
