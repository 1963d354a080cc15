// In-memory stand-in for the video/playback SDK's BJYVideoInfo (the real SDK can't be had).
package com.baijiayun.videoplayer.bean;

import com.baijiayun.constant.VideoDefinition;
import java.util.List;

public class BJYVideoInfo {
  private final long videoId;
  private final List<VideoDefinition> supported;
  private final VideoDefinition definition;

  public BJYVideoInfo(long videoId, List<VideoDefinition> supported, VideoDefinition definition) {
    this.videoId = videoId;
    this.supported = supported;
    this.definition = definition;
  }

  /** The loaded video's id, for tests. */
  public long getVideoId() { return videoId; }

  public VideoDefinition getDefinition() { return definition; }

  public List<VideoDefinition> getSupportedDefinitionList() { return supported; }
}
