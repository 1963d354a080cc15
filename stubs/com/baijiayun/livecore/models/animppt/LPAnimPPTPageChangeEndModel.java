// In-memory stand-in for the live-class SDK's LPAnimPPTPageChangeEndModel (the real SDK can't be had).
package com.baijiayun.livecore.models.animppt;

public class LPAnimPPTPageChangeEndModel {
  public int page;

  public LPAnimPPTPageChangeEndModel(int page) { this.page = page; }
}
