// In-memory stand-in for the live-class SDK's IUserModel (the real SDK can't be had).
package com.baijiayun.livecore.models.imodels;

import com.baijiayun.livecore.context.LPConstants.LPUserType;

public interface IUserModel {
  String getUserId();
  String getName();
  LPUserType getType();
}
