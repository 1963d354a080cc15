// In-memory stand-in for the live-class SDK's LPMessageModel (the real SDK can't be had).
package com.baijiayun.livecore.models;

import com.baijiayun.livecore.models.imodels.IMessageModel;

public class LPMessageModel implements IMessageModel {
  private final String content, messageType;
  private final LPUserModel from;

  /** messageType "text" or "emoji" (content = key). */
  public LPMessageModel(String content, String messageType, LPUserModel from) {
    this.content = content; this.messageType = messageType; this.from = from;
  }
}
