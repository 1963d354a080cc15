// In-memory stand-in for the video/playback SDK's LPLaunchListener (the real SDK can't be had).
package com.baijiayun.playback.mocklive;

import com.baijiayun.playback.PBRoom;
import com.baijiayun.playback.context.LPError;

public interface LPLaunchListener {
  void onLaunchSteps(int step, int totalSteps);

  void onLaunchError(LPError error);

  void onLaunchSuccess(PBRoom room);
}
