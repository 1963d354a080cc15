// In-memory stand-in for the live-class SDK's LPSignEnterRoomModel (the real SDK can't be had).
package com.baijiayun.livecore.models;

import com.baijiayun.livecore.context.LPConstants.LPUserType;

public class LPSignEnterRoomModel {
  public final long roomId;
  public final String userName, userNumber, userAvatar, sign;
  public final int groupId;
  public final LPUserType userType;

  public LPSignEnterRoomModel(long roomId, String userName, String userNumber, String userAvatar, int groupId,
      LPUserType userType, String sign) {
    this.roomId = roomId; this.userName = userName; this.userNumber = userNumber; this.userAvatar = userAvatar;
    this.groupId = groupId; this.userType = userType; this.sign = sign;
  }
}
