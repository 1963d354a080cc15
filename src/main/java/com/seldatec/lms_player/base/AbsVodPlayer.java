/*
 * Vod-scene base player, tying AbsPlayer's event channel to the Messages vod-player API.
 */
package com.seldatec.lms_player.base;

import com.seldatec.lms_player.Messages;

public abstract class AbsVodPlayer extends AbsPlayer implements Messages.LMSVodPlayerApi {
  protected AbsVodPlayer(int playerId) {
    super(playerId);
  }
}
