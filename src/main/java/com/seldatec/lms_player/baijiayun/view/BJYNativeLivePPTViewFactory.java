/*
 * Creates live PPT platform views and keeps one per player id, so a Flutter widget recreated for
 * the same player gets back the same view instead of a new one. create fills the cache, and
 * clearCachePPTViewIfContains destroys and evicts the entry when a player goes away. Both key the
 * map by the decimal text of the id.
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

public class BJYNativeLivePPTViewFactory extends PlatformViewFactory {
  /**
   * Keyed by player id as text, e.g. playerId 42 maps to "42" from both String.valueOf and
   * Long.toString.
   */
  HashMap<String, BJYNativeLivePPTView> pptViewHashMap = new HashMap<>();
  
  public BJYNativeLivePPTViewFactory() {
    super(StandardMessageCodec.INSTANCE);
  }
  
  
  /**
   * Null ids are ignored; an unknown id only logs the current cache size.
   */
  public void clearCachePPTViewIfContains(Long playerId) {
    if (null == playerId) {
      return;
    }
  
    String key = playerId.toString();
    if (pptViewHashMap.containsKey(key)) {
      BJYNativeLivePPTView bjyNativeLivePPTView = pptViewHashMap.get(key);
      if (bjyNativeLivePPTView != null) {
        bjyNativeLivePPTView.destroy();
      }
      pptViewHashMap.remove(key);
    }
    
    Log.i("LmsPlayerPlugin Android", "BJYNativeLivePPTViewFactory cache length = " + pptViewHashMap.size());
  }
  
  
  @Override
  public PlatformView create(Context context, int viewId, @Nullable Object args) {
    Map obj = (Map) args;
  
    if (obj != null && obj.containsKey("playerId")) {
      String key = String.valueOf(obj.get("playerId"));
      if (pptViewHashMap.containsKey(key)) {
        BJYNativeLivePPTView pptView = pptViewHashMap.get(key);
        Log.i("LmsPlayerPlugin Android", "BJYNativeLivePPTViewFactory get from cache = " + pptView);
      
        // A cached view may still sit in the previous Flutter container, and an Android view that
        // has a parent cannot be added elsewhere, so it is detached first.
        View flutterView = pptView.getView();
        ViewParent parent = flutterView.getParent();
        if (parent instanceof ViewGroup) {
          ((ViewGroup) parent).removeView(flutterView);
        }
      
        return pptView;
      } else {
        BJYNativeLivePPTView bjyNativeLivePPTView = new BJYNativeLivePPTView(context, viewId, obj);
        pptViewHashMap.put(key, bjyNativeLivePPTView);
        return bjyNativeLivePPTView;
      }
    } else {
      // Without a playerId there is no key, so the view is neither cached nor bound to a player.
      return new BJYNativeLivePPTView(context, viewId, obj);
    }
    
  }
}
