/*
 * Creates live video platform views with a per-player cache that is consulted only when the caller
 * asks for it. When useCache is true and an entry exists, the old view is detached and returned.
 * Otherwise any entry for that id is evicted and replaced by a freshly built view, so the cache
 * holds the latest view per id. Eviction only drops the map entry and does not destroy the view.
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

public class BJYNativeVideoViewFactory extends PlatformViewFactory {
  HashMap<String, BJYNativeVideoView> cacheViewMap = new HashMap<>();
  
  public BJYNativeVideoViewFactory() {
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
      // A missing useCache value counts as false, so the default path builds a new view.
      Boolean useCache = (Boolean) obj.get("useCache");

      if (useCache != null && useCache && cacheViewMap.containsKey(key)) {
        System.out.println("BJYNativeVideoView from cache");
        BJYNativeVideoView cacheView = cacheViewMap.get(key);
        Log.i("LmsPlayerPlugin Android", this.getClass().getName() + " get from cache = " + cacheView);
        
        View flutterView = cacheView.getView();
        ViewParent parent = flutterView.getParent();
        if (parent instanceof ViewGroup) {
          ((ViewGroup) parent).removeView(flutterView);
        }
        
        return cacheView;
      } else {
        System.out.println("BJYNativeVideoView from new");
        // The key goes back through Long.valueOf, e.g. "7" becomes 7L, so this path requires a
        // numeric playerId.
        this.clearCacheViewIfContains(Long.valueOf(key));
        BJYNativeVideoView bjyNativeVideoView = new BJYNativeVideoView(context, viewId, obj);
        cacheViewMap.put(key, bjyNativeVideoView);
        return bjyNativeVideoView;
      }
    } else {
      return new BJYNativeVideoView(context, viewId, obj);
    }
    
  }
}
