/*
 * Record-scene base player, tying AbsPlayer's event channel to the Messages record-player API.
 */
package com.seldatec.lms_player.base;

import com.seldatec.lms_player.Messages;

public abstract class AbsRecordPlayer extends AbsPlayer implements Messages.LMSRecordPlayerApi {
  protected AbsRecordPlayer(int playerId) {
    super(playerId);
  }
}
