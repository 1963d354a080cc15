// In-memory stand-in for the live-class SDK's LPUserModel (the real SDK can't be had).
package com.baijiayun.livecore.models;

import com.baijiayun.livecore.context.LPConstants.LPUserType;
import com.baijiayun.livecore.models.imodels.IUserModel;

public class LPUserModel implements IUserModel {
  private final String userId, name, avatar;
  private final LPUserType type;

  public LPUserModel(String userId, String name, LPUserType type) { this(userId, name, null, type); }
  public LPUserModel(String userId, String name, String avatar, LPUserType type) {
    this.userId = userId; this.name = name; this.avatar = avatar; this.type = type;
  }
  public String getUserId() { return userId; }
  public String getName() { return name; }
  public LPUserType getType() { return type; }
}
