package com.pritaren.postgraduate.hlsplayer.request.api;

import com.pritaren.postgraduate.hlsplayer.data.api.PlayerRequestType;

/**
 * The player request types under the name the web bridge's handout download uses; they are the
 * {@link PlayerRequestType} constants.
 */
public final class PlayerApi {
    public static final PlayerRequestType COURSE_GET_HANDOUT_DOWANLOAD_URL = PlayerRequestType.COURSE_GET_HANDOUT_DOWANLOAD_URL;

    private PlayerApi() {
    }
}
