// In-memory stand-in for the live-class SDK's OnSpeakApplyCountDownListener (the real SDK can't be had).
package com.baijiayun.livecore.listener;

public interface OnSpeakApplyCountDownListener {
  void onTimeCountDown(int counter, int timeOut);
  void onTimeOut();
}
