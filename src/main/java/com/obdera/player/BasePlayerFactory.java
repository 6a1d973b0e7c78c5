/*
 * Keeps one process-wide factory and the player it built for an integer type code. Each
 * getInstance call destroys the current factory, which releases its player and clears the static
 * reference, then builds a new one. The new factory's constructor picks a BasePlayer subclass in
 * createBasePlayer. Callers then take that player from getBasePlayer and can ask createRenderView
 * for a TextureView or SurfaceView based view to draw into.
 */
package com.obdera.player;

import android.content.Context;
import android.os.Build;

import com.obdera.player.core.BasePlayer;
import com.obdera.player.core.PlayerListener;
import com.obdera.player.core.platform.PlatformPlayer;
import com.obdera.player.core.platform.PlatformVideoPlayer;
import com.obdera.player.core.exo.ExoDefaultPlayer;
import com.obdera.player.core.exo.ExoVideoSizePlayer;
import com.obdera.player.core.engine.EnginePlayer;
import com.obdera.player.core.engine.EngineVideoPlayer;
import com.obdera.player.view.RenderView;
import com.obdera.player.view.SurfaceRenderView;
import com.obdera.player.view.TextureRenderView;

public class BasePlayerFactory {

	private static final String TAG = "BasePlayerFactory";
	/**
	 * Replaced on every getInstance call. Cleared by destroy, but only when destroy is called on
	 * the current factory.
	 */
	private static volatile BasePlayerFactory instance;

	private Context context;
	private PlayerListener playerListener;

	private BasePlayer basePlayer;

	/**
	 * Unlike a usual singleton, each call tears down the existing factory first.
	 * instance.destroy() matches itself, releases its player and sets instance to null, so the
	 * null check below always builds a new factory. Example: calling with type 4 and then with
	 * type 14 releases the ExoDefaultPlayer and returns a factory holding a new
	 * ExoVideoSizePlayer. Any BasePlayer taken from the earlier factory must no longer be used. A
	 * null listener makes BasePlayer throw IllegalArgumentException, which leaves instance null.
	 */
	public static BasePlayerFactory getInstance(Context context,
			PlayerListener playerListener, int playerType) {
		synchronized (BasePlayerFactory.class) {
			if (instance != null) {
				instance.destroy();
			}
			if (instance == null) {
				synchronized (BasePlayerFactory.class) {
					if (instance == null) {
						// Keeping the application context stops the static factory from holding on
						// to an Activity passed in by the caller.
						instance = new BasePlayerFactory(
								context.getApplicationContext(), playerListener,
								playerType);
					}
				}
			}
			return instance;
		}
	}

	private BasePlayerFactory(Context context, PlayerListener playerListener,
			int playerType) {
		this.context = context;
		this.playerListener = playerListener;

		// The player is built at once, so getBasePlayer returns a non-null player as soon as
		// getInstance returns.
		createBasePlayer(playerType);
	}

	/**
	 * 根据需求创建播放器
	 *
	 * @param playerType
	 */
	private void createBasePlayer(int playerType) {
		// Calling getBasePlayer here only adds its own log line.
		PlayerLog.info(TAG, "createBasePlayer mBasePlayer: "
				+ basePlayer + ",getBasePlayer(): " + getBasePlayer());

		// A playing player is stopped before the type check. So even when the same type is kept,
		// it comes back stopped.
		if (basePlayer != null) {
			if (basePlayer.isPlaying()) {
				PlayerLog.info(TAG, "createBasePlayer mBasePlayer.doStop");
				basePlayer.stop();
			}
			if (basePlayer.getType() == playerType) {
				PlayerLog.info(TAG, "mBasePlayer no need create");
				return;
			}
		}

		// Codes map as follows: 1 to EnginePlayer, 11 to EngineVideoPlayer, 4 and 2 to
		// ExoDefaultPlayer, 14 to ExoVideoSizePlayer, 3 to PlatformPlayer, 13 to
		// PlatformVideoPlayer. Any other value, such as 0, gets ExoVideoSizePlayer. A player made
		// for type 2 reports getType() as 4.
		switch (playerType) {
            case BasePlayer.ENGINE_PLAYER_TYPE:
                basePlayer = new EnginePlayer(context, playerListener);
                break;
            case BasePlayer.ENGINE_VIDEO_PLAYER_TYPE:
                basePlayer = new EngineVideoPlayer(context, playerListener);
                break;
            case BasePlayer.EXOPLAYER_DEFAULT_PLAYER_TYPE:
            case BasePlayer.EXOPLAYER_IJK_PLAYER_TYPE:
                basePlayer = new ExoDefaultPlayer(context, playerListener);
                break;
            case BasePlayer.EXOPLAYER_VIDEO_PLAYER_TYPE:
                basePlayer = new ExoVideoSizePlayer(context, playerListener);
                break;
            case BasePlayer.PLATFORM_PLAYER_TYPE:
                basePlayer = new PlatformPlayer(context, playerListener);
                break;
            case BasePlayer.PLATFORM_VIDEO_PLAYER_TYPE:
                basePlayer = new PlatformVideoPlayer(context, playerListener);
                break;
            default:
                basePlayer = new ExoVideoSizePlayer(context, playerListener);
                break;
		}
	}

	/**
	 * Logs on every call. After destroy it still returns the player that destroy released.
	 */
	public BasePlayer getBasePlayer() {
		PlayerLog.info(TAG, "getBasePlayer mBasePlayer: " + basePlayer);

		return basePlayer;
	}

	/**
	 * JELLY_BEAN is API 16, so a TextureRenderView is built only on API 17 or later and only when
	 * the caller asks for it. Every other case gets a SurfaceRenderView. The view uses the context
	 * passed in, not the factory's context.
	 */
	public RenderView createRenderView(Context context, boolean useTexureView) {
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN && useTexureView) // 4.2
			return new TextureRenderView(context);
		return new SurfaceRenderView(context);
	}

	/**
	 * When called on a factory that is no longer current, this only logs, and that factory's
	 * player is not released. The basePlayer field itself is not cleared.
	 */
	public void destroy() {
		if (instance == this) {
			PlayerLog.info(TAG, "mPlayerFactory destroy mPlayerFactory: "
					+ instance);

			if (basePlayer != null) {
				basePlayer.release();
				PlayerLog.info(TAG, "mPlayerFactory destroy mBasePlayer: "
						+ basePlayer);
			}
			playerListener = null;
			instance = null;
		} else {
			PlayerLog.info(TAG, "mPlayerFactory destroy, " + instance + " != "
					+ this);
		}
	}
}
