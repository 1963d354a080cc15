/*
 * Wraps one Baijiayun IBJYVideoPlayer that plays a single online video chosen by id and token,
 * driven from Flutter through the AbsRecordPlayer overrides. The constructor builds the player and
 * registers listeners that turn time, status and buffering callbacks into maps handed to
 * handleEventToFlutter. A caller supplies the source with setUpPlayerDataSource and can attach a
 * BJYNativePlayerView with bindPlayerView. It then drives playback with the play, pause, seek,
 * definition and rate calls, and dispose releases the player.
 */
package com.seldatec.lms_player.baijiayun;

import android.util.Log;

import androidx.lifecycle.Lifecycle;

import com.baijiayun.constant.VideoDefinition;
import com.baijiayun.videoplayer.IBJYVideoPlayer;
import com.baijiayun.videoplayer.VideoPlayerFactory;
import com.baijiayun.videoplayer.bean.BJYVideoInfo;
import com.baijiayun.videoplayer.listeners.OnBufferingListener;
import com.baijiayun.videoplayer.player.PlayerStatus;
import com.google.gson.Gson;
import com.seldatec.lms_player.LmsPlayerPlugin;
import com.seldatec.lms_player.Messages;
import com.seldatec.lms_player.PlayerEventType;
import com.seldatec.lms_player.baijiayun.view.BJYNativePlayerView;
import com.seldatec.lms_player.base.AbsRecordPlayer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BJYRecordPlayer extends AbsRecordPlayer {
    private final IBJYVideoPlayer videoPlayer;

    public BJYRecordPlayer(int playerId) {
        super(playerId);

        Lifecycle lifecycle = LmsPlayerPlugin.getFlutterState().getLifecycle();
        Log.i("LmsPlayerPlugin Android" , "BJYRecordPlayer 获取Lifecycle = " + lifecycle);

        // 设置所需的配置
        videoPlayer = new VideoPlayerFactory.Builder()
                .setContext(LmsPlayerPlugin.getFlutterState().applicationContext)
                .setSupportLooping(false)
                .setSupportBackgroundAudio(true)
                .setSupportBreakPointPlay(true)
                .setLifecycle(lifecycle)
                .build();

        // Each tick builds a fresh map, so Flutter receives position and length together in one
        // event.
        videoPlayer.addOnPlayingTimeChangeListener((currentTime, duration) -> {
            Map<String,Object> map = new HashMap<>();
            map.put("currentTime" , currentTime);
            map.put("duration" , duration);
            handleEventToFlutter(PlayerEventType.onPlayingTimeChange , map);
        });

        videoPlayer.addOnPlayerStatusChangeListener(status -> {
            Map<String,Object> map = new HashMap<>();
            // The ordinal follows the declaration order of PlayerStatus, so Flutter code matching
            // on the index depends on that order; the name is sent alongside it.
            map.put("playerStatusIndex" , status.ordinal());
            map.put("playerStatusString" , status.toString());
            handleEventToFlutter(PlayerEventType.onPlayerStatusChange , map);

            // Flutter gets the current and supported definitions each time the player reaches
            // STATE_INITIALIZED.
            if (status == PlayerStatus.STATE_INITIALIZED){
                //初始化时回调
                handleVideoDefinitionToFlutter();
            }
        });

        videoPlayer.addOnBufferingListener(new OnBufferingListener() {
            @Override
            public void onBufferingStart() {
                Map<String,Object> map = new HashMap<>();
                map.put("isBuffering" , true);
                handleEventToFlutter(PlayerEventType.onBufferingChange , map);
            }

            @Override
            public void onBufferingEnd() {
                Map<String,Object> map = new HashMap<>();
                map.put("isBuffering" , false);
                handleEventToFlutter(PlayerEventType.onBufferingChange , map);
            }
        });

    }

    /**
     * Sends two events in order: the current definition by its toString name, then the supported
     * list serialized by Gson into one JSON string. Nothing is sent if the info or its supported
     * list is null.
     */
    private void handleVideoDefinitionToFlutter(){
        BJYVideoInfo info = videoPlayer.getVideoInfo();
        if (info == null || info.getSupportedDefinitionList() == null){
            return;
        }
        VideoDefinition videoDefinition = info.getDefinition();
        Map<String,Object> map = new HashMap<>();
        map.put("definitionKey" , videoDefinition.toString());
        handleEventToFlutter(PlayerEventType.onCurrentDefinitionChange , map);

        List<VideoDefinition> supportedDefinitionList = info.getSupportedDefinitionList();
        Map<String,Object> mapSupport = new HashMap<>();
        mapSupport.put("definitionKeyList" , new Gson().toJson(supportedDefinitionList));
        handleEventToFlutter(PlayerEventType.onSupportedDefinitionListChange , mapSupport);
    }

    public boolean bindPlayerView(BJYNativePlayerView playerView){
        if (videoPlayer != null){
            videoPlayer.bindPlayerView(playerView);
            return true;
        }
        return false;
    }

    @Override
    protected void dispose() {
        if (videoPlayer != null){
            videoPlayer.release();
        }
    }

    @Override
    public void setUpPlayerDataSource(Long playerId, Messages.PlayerDataSourceModel model) {
        // User info is set only when a user name is given. Only an explicit false turns auto-play
        // off; null or true leaves the player's own setting. Both steps run before
        // setupOnlineVideoWithId.
        if (model.getUserName() != null){
            videoPlayer.setUserInfo(model.getUserName() , model.getUserIdentity());
        }

        Boolean autoPlayWhenInited = model.getAutoPlayWhenInited();
        if (autoPlayWhenInited != null && !autoPlayWhenInited){
            videoPlayer.setAutoPlay(false);
        }

        videoPlayer.setupOnlineVideoWithId(model.getId() , model.getToken());
    }

    @Override
    public void playOrPause(Long playerId) {
        if (videoPlayer != null){
            // Toggles on isPlaying: a playing video is paused, any other state calls play.
            if (videoPlayer.isPlaying()){
                videoPlayer.pause();
            } else {
                videoPlayer.play();
            }
        }
    }

    @Override
    public void seek(Long playerId, Long msec) {
        if (videoPlayer != null){
            // The millisecond position is narrowed to int, so only values up to 2147483647 ms
            // (about 24.8 days) pass through unchanged.
            videoPlayer.seek(msec.intValue());
        }
    }

    @Override
    public void play(Long playerId) {
        if (videoPlayer != null){
            videoPlayer.play();
        }
    }

    @Override
    public void pause(Long playerId) {
        if (videoPlayer != null){
            videoPlayer.pause();
        }
    }

    @Override
    public void changeDefinition(Long playerId, Long chooseIndex) {
        Log.i("LmsPlayerPlugin Android" , "recordPlayer changeDefinition chooseIndex = " + chooseIndex);
        // chooseIndex picks from the same supported list that handleVideoDefinitionToFlutter
        // sends. It must lie in 0 to size minus one, because List.get throws for other indexes. A
        // missing info or an empty list makes the call do nothing.
        if (videoPlayer != null && videoPlayer.getVideoInfo() != null){
            List<VideoDefinition> supportedDefinitionList = videoPlayer.getVideoInfo().getSupportedDefinitionList();
            if (supportedDefinitionList != null && !supportedDefinitionList.isEmpty()){
                videoPlayer.changeDefinition(supportedDefinitionList.get(chooseIndex.intValue()));
            }
        }
    }

    @Override
    public void changePlayRate(Long playerId, Double rate) {
        // Any exception from setPlayRate is caught, its stack trace printed and its message sent
        // to Flutter with code -1, so it does not propagate to the caller.
        try {
            videoPlayer.setPlayRate(rate.floatValue());
        } catch (Exception e){
            e.printStackTrace();
            sendExceptionToFlutter(-1 , e.getMessage());
        }
    }
}
