/*
 * Creates Play sessions; each call returns a fresh Play holding the given type, app id, video and
 * provider, so no two players share a session.
 */
package com.dralador.tracker.play;

import android.content.Context;

import com.dralador.tracker.entity.VideoInfo;
import com.dralador.tracker.provider.IInfoProvider;

public class PlayFactory {

    /**
     * A new play session for each call. provider is null for a play type the player does not
     * know; that session reports no position.
     */
    public static Play getPlayInstance(String playType, String appId, VideoInfo videoInfo,
                                       IInfoProvider provider, Context context) {
        return new Play(playType, appId, videoInfo, provider);
    }
}
