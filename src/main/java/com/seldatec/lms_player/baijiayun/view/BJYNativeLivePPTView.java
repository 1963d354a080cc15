/*
 * Exposes the live SDK's PPT view to Flutter as a platform view. At construction it binds itself
 * to the BJYLivePlayer found under the "playerId" argument and applies display options taken from
 * the same arguments.
 */
package com.seldatec.lms_player.baijiayun.view;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baijiayun.livecore.ppt.PPTView;
import com.seldatec.lms_player.LmsPlayerPlugin;
import com.seldatec.lms_player.baijiayun.BJYLivePlayer;
import com.seldatec.lms_player.base.AbsPlayer;

import io.flutter.plugin.platform.PlatformView;

import java.util.Map;

public class BJYNativeLivePPTView extends PPTView implements PlatformView {
  
  BJYNativeLivePPTView(@NonNull Context context, int viewId, @Nullable Map<String,Object> params) {
    super(context);
    
    if (params != null && params.containsKey("playerId")) {
      Integer playerId = (Integer) params.get("playerId");
      AbsPlayer player = LmsPlayerPlugin.getPlayer(playerId);
      if (player instanceof BJYLivePlayer) {
        ((BJYLivePlayer) player).bindPPTView(this);
      }
      // Animated PPT is turned off only when playerId is present, even if no live player matched.
      setAnimPPTEnable(false);
  
      // Unboxing requires disableSwitch whenever playerId is sent; a missing value throws here.
      boolean disableSwitch = (Boolean) params.get("disableSwitch");
      if (disableSwitch) {
        disableSwitchPPT();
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
