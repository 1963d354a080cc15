/*
 * Builds a new BJYNativeLiveCameraView for every Flutter creation request, decoding creation
 * arguments with the standard message codec; nothing is cached, so each call yields a fresh view.
 */
package com.seldatec.lms_player.baijiayun.view;

import android.content.Context;

import androidx.annotation.Nullable;

import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.util.Map;

public class BJYNativeLiveCameraViewFactory extends PlatformViewFactory {
  
  public BJYNativeLiveCameraViewFactory() {
    super(StandardMessageCodec.INSTANCE);
  }
  
  @Override
  public PlatformView create(Context context, int viewId, @Nullable Object args) {
    Map obj = (Map) args;
    return new BJYNativeLiveCameraView(context, viewId,obj);
  }
}
