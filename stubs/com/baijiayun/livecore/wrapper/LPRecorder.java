// In-memory stand-in for the live-class SDK's LPRecorder (the real SDK can't be had).
package com.baijiayun.livecore.wrapper;

import com.baijiayun.livecore.wrapper.impl.LPCameraView;
import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class LPRecorder {
  private final PublishSubject<Boolean> cameraOn = PublishSubject.create(), micOn = PublishSubject.create();
  private boolean publishing, video, audio;
  private LPCameraView preview;

  public boolean isPublishing() { return publishing; }
  /**
   * Publishing and attaching here only flip flags and emit; no camera, microphone or stream is
   * opened, as the SDK does.
   */
  public void publish() { publishing = true; }
  public void stopPublishing() { publishing = false; }
  public boolean isVideoAttached() { return video; }
  public boolean isAudioAttached() { return audio; }
  /** Emits true on getObservableOfCameraOn. */
  public void attachVideo() { cameraOn.onNext(video = true); }
  public void detachVideo() { cameraOn.onNext(video = false); }
  /** Emits true on getObservableOfMicOn. */
  public void attachAudio() { micOn.onNext(audio = true); }
  public void detachAudio() { micOn.onNext(audio = false); }
  public Observable<Boolean> getObservableOfCameraOn() { return cameraOn; }
  public Observable<Boolean> getObservableOfMicOn() { return micOn; }
  public void setPreview(LPCameraView view) { preview = view; }
  /** Test getter. */
  public LPCameraView getPreview() { return preview; }
}
