// In-memory stand-in for the live-class SDK's LPRoomStatusListener (the real SDK can't be had).
package com.baijiayun.livecore.listener;

import com.baijiayun.livecore.context.LPError;
import com.baijiayun.livecore.context.LiveRoom;

public interface LPRoomStatusListener {
  void onQuitRoom();
  void onLaunchSteps(int step, int totalSteps);
  void onLaunchError(LPError error);
  void onLaunchSuccess(LiveRoom room);
}
