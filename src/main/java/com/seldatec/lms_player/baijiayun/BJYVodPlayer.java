/*
 * Drives a Baijiayun playback room, made of a video player plus the room's chat, announcements and
 * PPT view, controlled from Flutter through the AbsVodPlayer overrides. The constructor builds an
 * IBJYVideoPlayer and forwards its time, status and buffering callbacks to handleEventToFlutter.
 * Calls depend on order: newPlayBackRoom creates the PBRoom, subscribes to its chat and
 * announcement streams and binds the player to it. enterPlayBackRoom then launches that room and
 * answers Flutter through its result, and bindPPTView acts only once the room exists. dispose
 * releases the player and quits the room.
 */
package com.seldatec.lms_player.baijiayun;

import android.util.Log;

import androidx.lifecycle.Lifecycle;

import com.baijiayun.BJYPlayerSDK;
import com.baijiayun.constant.VideoDefinition;
import com.baijiayun.playback.PBRoom;
import com.baijiayun.playback.context.LPError;
import com.baijiayun.playback.mocklive.LPLaunchListener;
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
import com.seldatec.lms_player.baijiayun.view.BJYNativeVodPPTView;
import com.seldatec.lms_player.base.AbsVodPlayer;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BJYVodPlayer extends AbsVodPlayer {
    /**
     * Null until newPlayBackRoom runs, so bindPPTView and enterPlayBackRoom do nothing before
     * then, and getExpressions reports an error.
     */
    private PBRoom mRoom;
    private final IBJYVideoPlayer videoPlayer;

    public BJYVodPlayer(int playerId) {
        super(playerId);

        Lifecycle lifecycle = LmsPlayerPlugin.getFlutterState().getLifecycle();
        Log.i("LmsPlayerPlugin Android" , "BJYVodPlayer 获取Lifecycle = " + lifecycle);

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
            // on the index depends on that order.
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

        // Buffering start and end both send onBufferingChange, differing only in isBuffering, so
        // each pair marks one buffering span.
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
     * Sends the current definition by its toString name, then the supported list as one Gson JSON
     * string. It returns without sending if the info or its supported list is null.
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
        Log.i("LmsPlayerPlugin Android" , "BJYVodPlayer bindPlayerView = " + playerView + "    videoPlayer = " + videoPlayer);
        if (videoPlayer != null){
            videoPlayer.bindPlayerView(playerView);
            return true;
        }
        return false;
    }

    public void bindPPTView(BJYNativeVodPPTView pptView){
        Log.i("LmsPlayerPlugin Android" , "BJYVodPlayer bindPPTView = " + pptView );
        // Skipped without notice when the room is not yet created or the view is null, so call it
        // after newPlayBackRoom.
        if (mRoom != null && pptView != null){
            pptView.attachRoom(mRoom);
        }
    }

    @Override
    protected void dispose() {
        // The player is released before the room is quit. Each step is skipped while its object is
        // null, so dispose can run before newPlayBackRoom.
        if (videoPlayer != null){
            videoPlayer.release();
        }
        if (mRoom != null){
            mRoom.quitRoom();
        }
    }

    @Override
    public void newPlayBackRoom(Long playerId, Messages.PlayerDataSourceModel model) {
        // User info is set only when a user name is given. Only an explicit false turns auto-play
        // off; null or true leaves the player's own setting.
        if (model.getUserName() != null){
            videoPlayer.setUserInfo(model.getUserName() , model.getUserIdentity());
        }

        Boolean autoPlayWhenInited = model.getAutoPlayWhenInited();
        if (autoPlayWhenInited != null && !autoPlayWhenInited){
            videoPlayer.setAutoPlay(false);
        }

        Long sessionId = model.getSessionId();
        // A session id selects the newPlaybackRoom overload that takes id, session id and token;
        // without one, only id and token are passed.
        if (sessionId != null){
            mRoom = BJYPlayerSDK.newPlaybackRoom(LmsPlayerPlugin.getFlutterState().applicationContext , model.getId() , sessionId , model.getToken());
        } else {
            mRoom = BJYPlayerSDK.newPlaybackRoom(LmsPlayerPlugin.getFlutterState().applicationContext , model.getId() , model.getToken());
        }

        // Both subscriptions go into allDisposable and are observed on the Android main thread, so
        // their handlers run there. A chat change sends the whole message list, serialized by
        // Gson, as one string under data.
        allDisposable.add(
                mRoom.getChatVM().getObservableOfNotifyDataChange()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(list->{
                            Map<String,Object> map = new HashMap<>();
                            map.put("data" , new Gson().toJson(list));
                            handleEventToFlutter(PlayerEventType.onReceiveNewMessageListDidOverwrite , map);
                        })
        );

        allDisposable.add(
                mRoom.getObservableOfAnnouncementChange()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(announcementModel -> {
                            // Only the announcement's link and content reach Flutter.
                            Map<String , Object> map = new HashMap<>();
                            map.put("link" , announcementModel.getLink());
                            map.put("content" , announcementModel.getContent());
                            handleEventToFlutter(PlayerEventType.onAnnouncementChange , map);
                        })
        );

        // The player is bound last, after the user info, auto-play setting and stream
        // subscriptions are in place.
        mRoom.bindPlayer(videoPlayer);
    }

    @Override
    public void enterPlayBackRoom(Long playerId, Messages.Result<Boolean> result) {
        if (mRoom != null){

            // The listener answers result exactly once, with true on success or false on error;
            // progress steps only send events.
            mRoom.enterRoom(new LPLaunchListener() {
                @Override
                public void onLaunchSteps(int step, int totalSteps) {
                    // The logged percent uses integer division: step 1 of 3 gives 1*100/3 = 33.
                    // Flutter receives the raw step and totalStep, not this percent.
                    Log.e("LmsPlayerPlugin Android", "enterPlayBackRoom "
                            +(step*100/totalSteps)+"% at:"+System.currentTimeMillis());
                    Map<String, Object> map = new HashMap<>();
                    map.put("step" , step);
                    map.put("totalStep" , totalSteps);
                    handleEventToFlutter(PlayerEventType.onVodLaunchSteps , map);
                }

                @Override
                public void onLaunchError(LPError lpError) {
                    // A launch error reaches Flutter twice: as an exception event carrying the
                    // SDK's code and message, and as false on the result.
                    sendExceptionToFlutter(lpError.getCode() , lpError.getMessage());
                    result.success(false);
                }

                @Override
                public void onLaunchSuccess(PBRoom pbRoom) {
                    result.success(true);
                }
            });
        }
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
            // The position is narrowed to int, so only values up to 2147483647 ms (about 24.8
            // days) pass through unchanged.
            videoPlayer.seek(msec.intValue());
        }
    }

    @Override
    public void getExpressions(Long playerId, Messages.Result<Map<String, String>> result) {
        try {
            // Before newPlayBackRoom mRoom is null. The resulting exception is reported with code
            // -1 and also returned through result.error, so the caller always gets an answer.
            result.success(mRoom.getChatVM().getExpressions());
        } catch (Exception e){
            sendExceptionToFlutter(-1 , e.getMessage());
            result.error(e);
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
        Log.i("LmsPlayerPlugin Android" , "vodPlayer changeDefinition chooseIndex = " + chooseIndex);
        // chooseIndex picks from the list sent by handleVideoDefinitionToFlutter and must lie in 0
        // to size minus one, or List.get throws. A missing info or an empty list makes the call do
        // nothing.
        if (videoPlayer != null && videoPlayer.getVideoInfo() != null){
            List<VideoDefinition> supportedDefinitionList = videoPlayer.getVideoInfo().getSupportedDefinitionList();
            if (supportedDefinitionList != null && !supportedDefinitionList.isEmpty()){
                videoPlayer.changeDefinition(supportedDefinitionList.get(chooseIndex.intValue()));
            }
        }
    }

    @Override
    public void changePlayRate(Long playerId, Double rate) {
        // Any exception from setPlayRate is caught, printed and sent to Flutter with code -1
        // instead of propagating.
        try {
            videoPlayer.setPlayRate(rate.floatValue());
        } catch (Exception e){
            e.printStackTrace();
            sendExceptionToFlutter(-1 , e.getMessage());
        }
    }
}
