/*
 * Live-scene base player, tying AbsPlayer's event channel to the Messages live-player API.
 */
package com.seldatec.lms_player.base;

import com.seldatec.lms_player.Messages;

public abstract class AbsLivePlayer extends AbsPlayer implements Messages.LMSLivePlayerApi {
  protected AbsLivePlayer(int playerId) {
    super(playerId);
  }
}
