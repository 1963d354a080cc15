/*
 * Creates playback PPT platform views, caching one per player id so a recreated Flutter widget
 * reuses the same bound view. New cached views use the host activity as context when the plugin's
 * activity binding provides one, and fall back to the context Flutter passed.
 * clearCachePPTViewIfContains destroys the cached view and then evicts it, so a later create for
 * that id builds a new one.
 */
package com.seldatec.lms_player.baijiayun.view;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.Nullable;

import com.seldatec.lms_player.LmsPlayerPlugin;

import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.util.HashMap;
import java.util.Map;

public class BJYNativeVodPPTViewFactory extends PlatformViewFactory {
  HashMap<String, BJYNativeVodPPTView> pptViewHashMap = new HashMap<>();
  
  public BJYNativeVodPPTViewFactory() {
    super(StandardMessageCodec.INSTANCE);
  }
  
  
  /**
   * Null ids are ignored; an absent key only logs the cache size.
   */
  public void clearCachePPTViewIfContains(Long playerId) {
    if (null == playerId) {
      return;
    }
  
    String key = playerId.toString();
    if (pptViewHashMap.containsKey(key)) {
      BJYNativeVodPPTView bjyNativeVodPPTView = pptViewHashMap.get(key);
      if (bjyNativeVodPPTView != null) {
        bjyNativeVodPPTView.destroy();
      }
      pptViewHashMap.remove(key);
    }
    
    Log.i("LmsPlayerPlugin Android", "BJYNativeVodPPTViewFactory cache length = " + pptViewHashMap.size());
  }
  
  
  @Override
  public PlatformView create(Context context, int viewId, @Nullable Object args) {
    Map obj = (Map) args;
  
    if (obj != null && obj.containsKey("playerId")) {
      String key = String.valueOf(obj.get("playerId"));
      if (pptViewHashMap.containsKey(key)) {
        BJYNativeVodPPTView pptView = pptViewHashMap.get(key);
        Log.i("LmsPlayerPlugin Android", "BJYNativeVodPPTViewFactory get from cache = " + pptView);
        
        // Detaching from the previous parent lets Flutter attach the reused view to its new
        // container.
        View flutterView = pptView.getView();
        ViewParent parent = flutterView.getParent();
        if (parent instanceof ViewGroup) {
          ((ViewGroup) parent).removeView(flutterView);
        }
      
        return pptView;
      } else {
        // Prefer the activity as context for the PPT view, falling back to the one passed in
        Activity activity = null;
        // Any exception along this chain, such as when no activity binding exists yet, is caught
        // and logged, so creation continues with the passed context.
        try {
          activity = LmsPlayerPlugin.getFlutterState().activityPluginBinding.getActivity();
        } catch (Exception e) {
          Log.e("LmsPlayerPlugin Android", "BJYNativeVodPPTViewFactory 获取activity context异常");
          e.printStackTrace();
        }
        if(activity == null) {
          Log.i("LmsPlayerPlugin Android", "BJYNativeVodPPTViewFactory 未获取到activity context，使用create回调的context");
        } else {
          Log.i("LmsPlayerPlugin Android", "BJYNativeVodPPTViewFactory 成功获取到activity context");
          context = activity;
        }
        BJYNativeVodPPTView bjyNativeVodPPTView = new BJYNativeVodPPTView(context, viewId, obj);
        pptViewHashMap.put(key, bjyNativeVodPPTView);
        return bjyNativeVodPPTView;
      }
    } else {
      // Uncached views keep the context Flutter passed and skip the activity lookup.
      return new BJYNativeVodPPTView(context, viewId, obj);
    }
    
  }
}
