// In-memory stand-in for the live-class SDK's LPJoinCodeEnterRoomModel (the real SDK can't be had).
package com.baijiayun.livecore.models;

import com.baijiayun.livecore.context.LPConstants.LPUserType;

public class LPJoinCodeEnterRoomModel {
  public final String joinCode, userName, userAvatar;
  public final LPUserType userType;

  public LPJoinCodeEnterRoomModel(String joinCode, String userName, String userAvatar, LPUserType userType) {
    this.joinCode = joinCode; this.userName = userName; this.userAvatar = userAvatar; this.userType = userType;
  }
}
