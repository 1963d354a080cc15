// In-memory stand-in for the video/playback SDK's chat view model of a PBRoom (the real SDK can't be had).
package com.baijiayun.playback;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ChatVM {
  private final List<Message> messages = new ArrayList<>();
  private final Map<String, String> expressions = new LinkedHashMap<>();
  private final PublishSubject<List<Message>> dataChange = PublishSubject.create();

  public Observable<List<Message>> getObservableOfNotifyDataChange() { return dataChange; }

  /** The room's expressions (name to URL); empty unless added. */
  public Map<String, String> getExpressions() { return expressions; }

  void notifyDataChange() { dataChange.onNext(new ArrayList<>(messages)); }

  /** A chat message. */
  public static class Message {
    public final String from, content;

    public Message(String from, String content) {
      this.from = from;
      this.content = content;
    }
  }
}
