// In-memory stand-in for the live-class SDK's LiveSDK (the real SDK can't be had).
package com.baijiayun.livecore;

import android.app.Application;
import android.content.Context;
import com.baijiayun.livecore.context.LPError;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.listener.LPRoomStatusListener;
import com.baijiayun.livecore.models.LPJoinCodeEnterRoomModel;
import com.baijiayun.livecore.models.LPSignEnterRoomModel;
import com.baijiayun.livecore.models.LPUserModel;

public class LiveSDK {
  public static String customEnvironmentPrefix;
  public static boolean AUTO_PLAY_SHARING_SCREEN_AND_MEDIA;
  private static Application application;

  public static void init(Application app) { application = app; }

  /** User id = user number. */
  public static LiveRoom enterRoom(Context c, LPSignEnterRoomModel m, LPRoomStatusListener l) {
    return enter(m.sign, "sign", new LPUserModel(m.userNumber, m.userName, m.userAvatar, m.userType), l);
  }

  /** User id = join code. */
  public static LiveRoom enterRoom(Context c, LPJoinCodeEnterRoomModel m, LPRoomStatusListener l) {
    return enter(m.joinCode, "join code", new LPUserModel(m.joinCode, m.userName, m.userAvatar, m.userType), l);
  }

  /** 3 steps, then error 1 (empty key) or 2 (empty name), else success. */
  private static LiveRoom enter(String key, String what, LPUserModel user, LPRoomStatusListener l) {
    // Steps, error and success all fire synchronously with no server contact, before enterRoom
    // returns, while the SDK itself joins the room over the network.
    for (int i = 1; i <= 3; i++) l.onLaunchSteps(i, 3);
    if (empty(key) || empty(user.getName())) {
      l.onLaunchError(empty(key) ? new LPError(1, what + " is empty") : new LPError(2, "user name is empty"));
      return null;
    }
    LiveRoom room = new LiveRoom(user, l);
    l.onLaunchSuccess(room);
    return room;
  }

  private static boolean empty(String s) { return s == null || s.isEmpty(); }
}
