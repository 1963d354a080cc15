/*
 * Connects Flutter message APIs to native player objects for live, recorded and on-demand
 * playback. On engine attach it keeps the application context and messenger in a static
 * FlutterState, registers this instance as the handler for four APIs, and registers five platform
 * view factories by view type. createPlayer gives out integer ids from a shared counter and stores
 * each player in a static SparseArray. Every later call looks the player up by id and forwards
 * only if it is of the matching abstract kind (live, record or vod). Activity callbacks keep the
 * current activity binding in FlutterState, which players can use to reach the activity Lifecycle.
 */
package com.seldatec.lms_player;

import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;

import com.baijiayun.BJYPlayerSDK;
import com.baijiayun.livecore.LiveSDK;
import com.seldatec.lms_player.baijiayun.BJYLivePlayer;
import com.seldatec.lms_player.baijiayun.BJYRecordPlayer;
import com.seldatec.lms_player.baijiayun.BJYVodPlayer;
import com.seldatec.lms_player.baijiayun.view.BJYNativeLiveCameraViewFactory;
import com.seldatec.lms_player.baijiayun.view.BJYNativeLivePPTViewFactory;
import com.seldatec.lms_player.baijiayun.view.BJYNativePlayerViewFactory;
import com.seldatec.lms_player.baijiayun.view.BJYNativeVideoViewFactory;
import com.seldatec.lms_player.baijiayun.view.BJYNativeVodPPTViewFactory;
import com.seldatec.lms_player.base.AbsLivePlayer;
import com.seldatec.lms_player.base.AbsPlayer;
import com.seldatec.lms_player.base.AbsRecordPlayer;
import com.seldatec.lms_player.base.AbsVodPlayer;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.embedding.engine.plugins.lifecycle.HiddenLifecycleReference;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.platform.PlatformViewRegistry;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class LmsPlayerPlugin implements FlutterPlugin, Messages.LMSPlayerPluginApi, Messages.LMSLivePlayerApi, Messages.LMSRecordPlayerApi, Messages.LMSVodPlayerApi, ActivityAware {
  public static final String TAG = "LmsPlayerPlugin Android";
  /**
   * Static, so all plugin instances share one state; it is set in onAttachedToEngine and set to
   * null in onDetachedFromEngine.
   */
  private static FlutterState flutterState;
  /**
   * Static so that the static getPlayer can be called from other classes; keys are the ids
   * returned by createPlayer.
   */
  private final static SparseArray<AbsPlayer> players = new SparseArray<>();
  /**
   * Incremented before use, so the first id is 1; ids are never reused while the process lives,
   * even after destroyPlayer.
   */
  private final static AtomicInteger atomicId = new AtomicInteger(0);

  /**
   * The factories are kept as fields so destroyPlayer can clear the views they cache for one
   * player id.
   */
  final BJYNativeVodPPTViewFactory bjyNativeVodPPTViewFactory = new BJYNativeVodPPTViewFactory();

  final BJYNativeLivePPTViewFactory bjyNativeLivePPTViewFactory = new BJYNativeLivePPTViewFactory();
  final BJYNativeVideoViewFactory bjyNativeVideoViewFactory = new BJYNativeVideoViewFactory();
  final BJYNativePlayerViewFactory bjyNativePlayerViewFactory = new BJYNativePlayerViewFactory();

  /**
   * Returns null before the engine attaches and after it detaches.
   */
  static public FlutterState getFlutterState() {
    return flutterState;
  }


  @Override
  public void onAttachedToEngine(@NonNull FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
    final BinaryMessenger messenger = flutterPluginBinding.getBinaryMessenger();
    // Assigned before the handlers and factories are registered, so any call reaching
    // getFlutterState sees the new state.
    flutterState =
            new FlutterState(
                    flutterPluginBinding.getApplicationContext(),
                    messenger);
    // The same instance is passed four times because it implements all four APIs.
    flutterState.startListening(flutterState.binaryMessenger,this,this,this,this);
    registryPlatformViewFactory(flutterPluginBinding.getPlatformViewRegistry());
  }

  /**
   * The view type strings must match the ones the Dart side uses when it creates these platform
   * views.
   */
  private void registryPlatformViewFactory(final PlatformViewRegistry platformViewRegistry) {
    platformViewRegistry.registerViewFactory("LMSPlayer/bjy_live_ppt_view",bjyNativeLivePPTViewFactory);
    platformViewRegistry.registerViewFactory("LMSPlayer/bjy_vod_ppt_view",bjyNativeVodPPTViewFactory);
    platformViewRegistry.registerViewFactory("LMSPlayer/bjy_video_view",bjyNativeVideoViewFactory);
    platformViewRegistry.registerViewFactory("LMSPlayer/bjy_player_view",bjyNativePlayerViewFactory);
    // This factory is not kept as a field, so destroyPlayer has no reference through which to
    // clear it.
    platformViewRegistry.registerViewFactory("LMSPlayer/bjy_camera_view",new BJYNativeLiveCameraViewFactory());
  }

  @Override
  public void onDetachedFromEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
    if (flutterState == null) {
      Log.wtf(TAG, "Detached from the engine before registering to it.");
    }

    // Removes the handlers from every channel before the players are destroyed.
    flutterState.stopListening(binding.getBinaryMessenger());
    flutterState = null;

    disposeAllPlayers();
  }

  @Override
  public void initializeSDK(@NonNull Messages.InitializeOption option) {
    // Only the baiJiaYun platform is handled; any other platform or scene makes this call do
    // nothing.
    Messages.ScenesInfo scenesInfo = option.getScenesInfo();
    if(scenesInfo.getSdkPlatform() == Messages.SDKPlatform.baiJiaYun){
      if(scenesInfo.getPlayerScenes() == Messages.PlayerScenes.live) {
        // The static prefix is set before LiveSDK.init is called; the flag on the line after is
        // set only after init.
        LiveSDK.customEnvironmentPrefix = option.getSdkSign().getCustomEnvironmentPrefix();
        // The cast requires the application context to be an Application instance.
        LiveSDK.init((Application) getFlutterState().applicationContext);
        LiveSDK.AUTO_PLAY_SHARING_SCREEN_AND_MEDIA = true;
      } else if(scenesInfo.getPlayerScenes() == Messages.PlayerScenes.vodRecord){
        // Only the on-demand and recorded scene uses this builder; develop mode, domain and
        // encryption all come from the same option object.
        new BJYPlayerSDK.Builder((Application) flutterState.applicationContext)
                .setDevelopMode(option.getDevelopMode())
                .setCustomDomain(option.getSdkSign().getCustomEnvironmentPrefix())
                .setEncrypt(option.getEncrypt())
                .build();
      }
    }
  }

  @Override
  public void createPlayer(@NonNull Messages.ScenesInfo info, @NonNull Messages.Result<Long> result) {
    // The id is taken before the player is built, so a failed creation still uses up an id. For
    // example, with the counter at 3, a null player uses 4 and the next success returns 5.
    int id = atomicId.incrementAndGet();
    // newPlayer returns null when the scene info is not supported; the error message then says the
    // platform data is empty or unsupported.
    final AbsPlayer player = AbsPlayer.newPlayer(id,info);
    if(player != null){
      // Ids only increase, so append adds each new key after all existing keys.
      players.append(id,player);
      // Widened to long for the message API; destroyPlayer narrows it back with intValue.
      result.success((long) id);
    } else {
      result.error(new Exception("SDK平台数据为空或不支持"));
    }
    Log.i(TAG,"LMSPlayerStack createPlayer result= "+players.toString());
  }

  @Override
  public void destroyPlayer(@NonNull Long playerId) {
    // Unknown ids return without any effect.
    AbsPlayer player = getPlayer(playerId.intValue());
    if(player == null) return;
    // The player is destroyed before it is removed from the map, and before the view caches are
    // cleared.
    player.destroy();
    //从缓存池移除
    players.remove(playerId.intValue());
    // Which caches are cleared depends on the concrete class. A vod player clears PPT and player
    // views, a live player clears PPT and video views, and a record player clears player views
    // only.
    if(player instanceof BJYVodPlayer){
      bjyNativeVodPPTViewFactory.clearCachePPTViewIfContains(playerId);
      bjyNativePlayerViewFactory.clearCacheViewIfContains(playerId);
    } else if(player instanceof BJYLivePlayer) {
      bjyNativeLivePPTViewFactory.clearCachePPTViewIfContains(playerId);
      bjyNativeVideoViewFactory.clearCacheViewIfContains(playerId);
    } else if(player instanceof BJYRecordPlayer){
      bjyNativePlayerViewFactory.clearCacheViewIfContains(playerId);
    }
    Log.i(TAG,"LMSPlayerStack destroyPlayer result = "+players.toString());
  }


  /**
   * Returns null for unknown ids. The instanceof checks in the API methods treat null as no match,
   * so a call with such an id does nothing, or reports an error when it takes a result.
   */
  public static AbsPlayer getPlayer(int playerId){
    return players.get(playerId);
  }

  /**
   * Index iteration with valueAt visits each stored player once; clear then empties the map in one
   * step.
   */
  private void disposeAllPlayers() {
    for (int i = 0; i < players.size(); i++) {
      players.valueAt(i).destroy();
    }
    players.clear();
  }

  @Override
  public void onAttachedToActivity(@NonNull ActivityPluginBinding activityPluginBinding) {
    // flutterState was set in onAttachedToEngine, which runs before this callback.
    flutterState.activityPluginBinding = activityPluginBinding;
  }

  @Override
  public void onDetachedFromActivity() {
    // FlutterState.getLifecycle dereferences this binding, so it must not be called until the next
    // attach.
    flutterState.activityPluginBinding = null;
  }

  /**
   * Nothing is done here, so the previous activity binding stays stored until
   * onReattachedToActivityForConfigChanges replaces it.
   */
  @Override
  public void onDetachedFromActivityForConfigChanges() {
    
  }

  @Override
  public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding activityPluginBinding) {
    // Replaces the binding left in place by onDetachedFromActivityForConfigChanges.
    flutterState.activityPluginBinding = activityPluginBinding;
  }

  // 以下为LMSLivePlayerApi
  @Override
  public void enterLiveRoom(@NonNull Long playerId, @NonNull Messages.RoomModel roomModel, @NonNull Messages.Result<Boolean> result) {
    // Every live method follows this lookup and type check. Methods that take a result report "not
    // supported"; the others silently ignore unknown or non-live ids.
    final AbsPlayer player = getPlayer(playerId.intValue());
    // enterLiveRoom reports an error for a non-live id, as do the other methods that take a result.
    if(player instanceof AbsLivePlayer){
      ((AbsLivePlayer) player).enterLiveRoom(playerId, roomModel, result);
    } else {
      result.error(new Exception("not supported"));
    }
  }

  @Override
  public void sendLiveChatMessage(@NonNull Long playerId, @NonNull Messages.ChatMessage message) {
    final AbsPlayer player = getPlayer(playerId.intValue());
    if(player instanceof AbsLivePlayer){
      ((AbsLivePlayer) player).sendLiveChatMessage(playerId, message);
    }
  }

  @Override
  public void checkIsStart(@NonNull Long playerId, @NonNull Messages.Result<Boolean> result) {
    final AbsPlayer player = getPlayer(playerId.intValue());
    if(player instanceof AbsLivePlayer){
      ((AbsLivePlayer) player).checkIsStart(playerId, result);
    } else {
      result.error(new Exception("not supported"));
    }
  }

  @Override
  public void getLiveExpressions(@NonNull Long playerId, @NonNull Messages.Result<List<Messages.ExpressionsModel>> result) {
    final AbsPlayer player = getPlayer(playerId.intValue());
    if(player instanceof AbsLivePlayer){
      ((AbsLivePlayer) player).getLiveExpressions(playerId, result);
    } else {
      result.error(new Exception("not supported"));
    }
  }

  @Override
  public void attachAudio(@NonNull Long playerId) {
    final AbsPlayer player = getPlayer(playerId.intValue());
    if(player instanceof AbsLivePlayer){
      ((AbsLivePlayer) player).attachAudio(playerId);
    }
  }

  @Override
  public void attachVideo(@NonNull Long playerId) {
    final AbsPlayer player = getPlayer(playerId.intValue());
    if(player instanceof AbsLivePlayer){
      ((AbsLivePlayer) player).attachVideo(playerId);
    }
  }

  @Override
  public void detachAudio(@NonNull Long playerId) {
    final AbsPlayer player = getPlayer(playerId.intValue());
    if(player instanceof AbsLivePlayer){
      ((AbsLivePlayer) player).detachAudio(playerId);
    }
  }

  @Override
  public void detachVideo(@NonNull Long playerId) {
    final AbsPlayer player = getPlayer(playerId.intValue());
    if(player instanceof AbsLivePlayer){
      ((AbsLivePlayer) player).detachVideo(playerId);
    }
  }

  @Override
  public void stopPushStream(@NonNull Long playerId) {
    final AbsPlayer player = getPlayer(playerId.intValue());
    if(player instanceof AbsLivePlayer){
      ((AbsLivePlayer) player).stopPushStream(playerId);
    }
  }

  @Override
  public void sendSpeakInvite(@NonNull Long playerId, @NonNull Long userNumber) {
    final AbsPlayer player = getPlayer(playerId.intValue());
    if(player instanceof AbsLivePlayer){
      ((AbsLivePlayer) player).sendSpeakInvite(playerId, userNumber);
    }
  }

  @Override
  public void updateSpeakStatus(@NonNull Long playerId, @NonNull Boolean isSpeak) {
    final AbsPlayer player = getPlayer(playerId.intValue());
    if(player instanceof AbsLivePlayer){
      ((AbsLivePlayer) player).updateSpeakStatus(playerId, isSpeak);
    }
  }

  @Override
  public void requestSpeakApply(@NonNull Long playerId, @NonNull Messages.Result<Boolean> result) {
    final AbsPlayer player = getPlayer(playerId.intValue());
    if(player instanceof AbsLivePlayer){
      ((AbsLivePlayer) player).requestSpeakApply(playerId, result);
    } else {
      result.error(new Exception("not supported"));
    }
  }

  @Override
  public void cancelSpeakApply(@NonNull Long playerId) {
    final AbsPlayer player = getPlayer(playerId.intValue());
    if(player instanceof AbsLivePlayer){
      ((AbsLivePlayer) player).cancelSpeakApply(playerId);
    }
  }

  @Override
  public void getSpeakApplyListCount(@NonNull Long playerId, @NonNull Messages.Result<Long> result) {
    final AbsPlayer player = getPlayer(playerId.intValue());
    if(player instanceof AbsLivePlayer){
      ((AbsLivePlayer) player).getSpeakApplyListCount(playerId, result);
    } else {
      result.error(new Exception("not supported"));
    }
  }

  /**
   * A non-live id is ignored, since this method has no result to report through.
   */
  @Override
  public void updatePPTIndex(@NonNull Long playerId, @NonNull Long index) {
    final AbsPlayer player = getPlayer(playerId.intValue());
    if(player instanceof AbsLivePlayer){
      ((AbsLivePlayer) player).updatePPTIndex(playerId,index);
    }
  }

  // 以下为LMSRecordPlayerApi接口
  @Override
  public void setUpPlayerDataSource(@NonNull Long playerId, @NonNull Messages.PlayerDataSourceModel model) {
    // Only record players accept a data source here; vod players receive theirs through
    // newPlayBackRoom.
    final AbsPlayer player = getPlayer(playerId.intValue());
    if(player instanceof AbsRecordPlayer){
      ((AbsRecordPlayer) player).setUpPlayerDataSource(playerId, model);
    }
  }

  // 以下为LMSVodPlayerApi接口
  @Override
  public void newPlayBackRoom(@NonNull Long playerId, @NonNull Messages.PlayerDataSourceModel model) {
    // Ids that are not vod players are ignored without an error.
    final AbsPlayer player = getPlayer(playerId.intValue());
    if(player instanceof AbsVodPlayer){
      ((AbsVodPlayer) player).newPlayBackRoom(playerId, model);
    }
  }

  @Override
  public void enterPlayBackRoom(@NonNull Long playerId, @NonNull Messages.Result<Boolean> result) {
    final AbsPlayer player = getPlayer(playerId.intValue());
    if(player instanceof AbsVodPlayer){
      ((AbsVodPlayer) player).enterPlayBackRoom(playerId, result);
    } else {
      result.error(new Exception("not supported"));
    }
  }

  @Override
  public void getExpressions(@NonNull Long playerId, @NonNull Messages.Result<Map<String, String>> result) {
    final AbsPlayer player = getPlayer(playerId.intValue());
    if(player instanceof AbsVodPlayer){
      ((AbsVodPlayer) player).getExpressions(playerId, result);
    } else {
      result.error(new Exception("not supported"));
    }
  }


  //以上为LMSVodPlayerApi接口
  @Override
  public void playOrPause(@NonNull Long playerId) {
    // These playback controls serve both vod and record players; vod is checked first, and live
    // player ids are ignored.
    final AbsPlayer player = getPlayer(playerId.intValue());
    if(player instanceof AbsVodPlayer){
      ((AbsVodPlayer) player).playOrPause(playerId);
    } else if(player instanceof AbsRecordPlayer){
      ((AbsRecordPlayer) player).playOrPause(playerId);
    }
  }

  @Override
  public void seek(@NonNull Long playerId, @NonNull Long targetTime) {
    final AbsPlayer player = getPlayer(playerId.intValue());
    if(player instanceof AbsVodPlayer){
      ((AbsVodPlayer) player).seek(playerId,targetTime);
    } else if(player instanceof AbsRecordPlayer){
      ((AbsRecordPlayer) player).seek(playerId,targetTime);
    }
  }

  @Override
  public void play(@NonNull Long playerId) {
    final AbsPlayer player = getPlayer(playerId.intValue());
    if(player instanceof AbsVodPlayer){
      ((AbsVodPlayer) player).play(playerId);
    } else if(player instanceof AbsRecordPlayer){
      ((AbsRecordPlayer) player).play(playerId);
    }
  }

  @Override
  public void pause(@NonNull Long playerId) {
    final AbsPlayer player = getPlayer(playerId.intValue());
    if(player instanceof AbsVodPlayer){
      ((AbsVodPlayer) player).pause(playerId);
    } else if(player instanceof AbsRecordPlayer){
      ((AbsRecordPlayer) player).pause(playerId);
    }
  }

  @Override
  public void changeDefinition(@NonNull Long playerId, @NonNull Long definitionIndex) {
    // The index is passed through unchanged; its range is checked by the player, if at all.
    final AbsPlayer player = getPlayer(playerId.intValue());
    if(player instanceof AbsVodPlayer){
      ((AbsVodPlayer) player).changeDefinition(playerId,definitionIndex);
    } else if(player instanceof AbsRecordPlayer){
      ((AbsRecordPlayer) player).changeDefinition(playerId,definitionIndex);
    }
  }

  @Override
  public void changePlayRate(@NonNull Long playerId, @NonNull Double rate) {
    final AbsPlayer player = getPlayer(playerId.intValue());
    if(player instanceof AbsVodPlayer){
      ((AbsVodPlayer) player).changePlayRate(playerId,rate);
    } else if(player instanceof AbsRecordPlayer){
      ((AbsRecordPlayer) player).changePlayRate(playerId,rate);
    }
  }


  /**
   * Holds the engine-scoped context and messenger, which are fixed at construction, plus the
   * activity binding, which the activity callbacks replace.
   */
  public static class FlutterState {
    public final Context applicationContext;
    public final BinaryMessenger binaryMessenger;
    public ActivityPluginBinding activityPluginBinding;

    public Lifecycle getLifecycle(){
      // getLifecycle returns a plain Object. Only a HiddenLifecycleReference is unwrapped into a
      // Lifecycle; any other value gives null. A null binding throws here.
      final Object reference = activityPluginBinding.getLifecycle();
      return reference == null
              ? null
              : reference instanceof HiddenLifecycleReference
              ? ((HiddenLifecycleReference) reference).getLifecycle()
              : null;
    }

    FlutterState(
            Context applicationContext, BinaryMessenger messenger) {
      this.applicationContext = applicationContext;
      this.binaryMessenger = messenger;
    }

    void startListening(
            BinaryMessenger messenger,
            Messages.LMSPlayerPluginApi playerPluginApi,
            Messages.LMSLivePlayerApi livePlayerApi,
            Messages.LMSRecordPlayerApi recordPlayerApi,
            Messages.LMSVodPlayerApi vodPlayerApi
    ) {
      // Each setup call registers the given handler on that API's channels through the messenger.
      Messages.LMSPlayerPluginApi.setup(messenger, playerPluginApi);
      Messages.LMSLivePlayerApi.setup(messenger, livePlayerApi);
      Messages.LMSRecordPlayerApi.setup(messenger,recordPlayerApi);
      Messages.LMSVodPlayerApi.setup(messenger,vodPlayerApi);
    }

    void stopListening(BinaryMessenger messenger) {
      // Passing null removes the handler for each API, so messages sent afterwards reach no
      // handler from this plugin.
      Messages.LMSPlayerPluginApi.setup(messenger, null);
      Messages.LMSLivePlayerApi.setup(messenger, null);
      Messages.LMSRecordPlayerApi.setup(messenger, null);
      Messages.LMSVodPlayerApi.setup(messenger, null);
    }
  }
}
