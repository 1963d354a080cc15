/*
 * Creates player platform views and caches one per player id, so recreating the Flutter widget for
 * the same player returns the existing view with its binding intact. Unlike the PPT factories,
 * clearCacheViewIfContains only drops the map entry and does not destroy the view.
 */
package com.seldatec.lms_player.baijiayun.view;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.Nullable;

import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.util.HashMap;
import java.util.Map;

public class BJYNativePlayerViewFactory extends PlatformViewFactory {
  
  /**
   * Keys are the player id's decimal text, e.g. 42 becomes "42", matching both String.valueOf in
   * create and Long.toString in the clear method.
   */
  HashMap<String, BJYNativePlayerView> cacheViewMap = new HashMap<>();
  
  public BJYNativePlayerViewFactory() {
    super(StandardMessageCodec.INSTANCE);
  }
  
  public void clearCacheViewIfContains(Long playerId) {
    if (null == playerId) {
      return;
    }
    
    String key = playerId.toString();
    if (cacheViewMap.containsKey(key)) {
      cacheViewMap.remove(key);
    }
    
    Log.i("LmsPlayerPlugin Android", this.getClass().getName() + " cache length = " + cacheViewMap.size());
  }
  
  @Override
  public PlatformView create(Context context, int viewId, @Nullable Object args) {
    Map obj = (Map) args;
    
    if (obj != null && obj.containsKey("playerId")) {
      String key = String.valueOf(obj.get("playerId"));
      if (cacheViewMap.containsKey(key)) {
        BJYNativePlayerView cacheView = cacheViewMap.get(key);
        Log.i("LmsPlayerPlugin Android", this.getClass().getSimpleName() + " get from cache = " + cacheView);
        
        // The cached view is detached from any earlier parent because an Android view can belong
        // to only one parent at a time.
        View flutterView = cacheView.getView();
        ViewParent parent = flutterView.getParent();
        if (parent instanceof ViewGroup) {
          ((ViewGroup) parent).removeView(flutterView);
        }
        
        return cacheView;
      } else {
        BJYNativePlayerView playerView = new BJYNativePlayerView(context, viewId, obj);
        cacheViewMap.put(key, playerView);
        return playerView;
      }
    } else {
      // No playerId means no cache key, so a fresh unbound view is returned each time.
      return new BJYNativePlayerView(context, viewId, obj);
    }
  }
}
