/*
 * Supplies the request and parser for player data requests. It builds a JSON GET request from the
 * URL for the request type and picks the parser class matching that type. The type given to the
 * constructor must be a PlayerRequestType, because createParser casts it and any other RequestType
 * throws ClassCastException. No result handler or cache loader is supplied; both of those methods
 * return null.
 */
package com.pritaren.postgraduate.hlsplayer.request;

import com.obdera.framework.config.RequestType;
import com.obdera.framework.provider.DataProvider;
import com.obdera.framework.provider.ResultListener;
import com.obdera.framework.data.provider.legacy.LegacyRequest;
import com.obdera.framework.data.provider.result.ResultHandler;
import com.obdera.framework.data.provider.request.BaseRequest;
import com.obdera.framework.data.provider.request.JsonGetRequest;
import com.obdera.framework.data.provider.request.ListLoader;
import com.pritaren.postgraduate.hlsplayer.data.api.PlayerRequestType;
import com.pritaren.postgraduate.hlsplayer.data.api.PlayerUrlBuilder;
import com.pritaren.postgraduate.hlsplayer.data.parser.GetVideoPointRequest;
import com.pritaren.postgraduate.hlsplayer.data.parser.HandoutDownloadRequest;
import com.pritaren.postgraduate.hlsplayer.data.parser.HandoutDownloadUrlRequest;
import com.pritaren.postgraduate.hlsplayer.data.parser.PointTimeListRequest;
import com.pritaren.postgraduate.hlsplayer.data.parser.ShixunForVideoRequest;
import com.pritaren.postgraduate.hlsplayer.data.parser.ShixunRequest;
import com.pritaren.postgraduate.hlsplayer.data.parser.ZiyuanRequest;

/**
 * 播放器工厂
 */

public class PlayerRequestFactory extends DataProvider {
    public PlayerRequestFactory(RequestType type, ResultListener resultListener) {
        super(type, resultListener);
    }

    @Override
    public BaseRequest createRequest() {
        // The URL comes from PlayerUrlBuilder.buildUrl for the current type, not from the POST URL
        // builder used for record uploads.
        return new JsonGetRequest(new PlayerUrlBuilder().buildUrl(type));
    }

    @Override
    public ListLoader createParser() {
        ListLoader parser = null;
        PlayerRequestType com = (PlayerRequestType) type;
        // ZIYUAN and ZIYUAN_FORVIDEO share ZiyuanRequest, while SHIXUN and SHIXUN_FORVIDEO have
        // separate parsers. Any type not listed, such as the upload types, gets a null parser.
        switch (com) {
            case SHIXUN:
                parser = new ShixunRequest();
                break;
            case ZIYUAN:
                parser = new ZiyuanRequest();
                break;
            case SHIXUN_FORVIDEO:
                parser = new ShixunForVideoRequest();
                break;
            case ZIYUAN_FORVIDEO:
                parser = new ZiyuanRequest();
                break;
            case POINT_TIME_LIST:
                parser = new PointTimeListRequest();
                break;
            case GETVIDEOPOINT:
                parser = new GetVideoPointRequest();
                break;
            case COURSE_HANDOUT_DOWNLOAD:
                parser = new HandoutDownloadRequest();
                break;
            case COURSE_GET_HANDOUT_DOWANLOAD_URL:
                parser = new HandoutDownloadUrlRequest();
                break;
            default:
                break;
        }
        return parser;
    }

    @Override
    public ResultHandler createDbAccessor() {
        // No database result handler is used for these requests.
        return null;
    }

    @Override
    public LegacyRequest createCacheLoader() {
        // No cache loader is provided for these requests.
        return null;
    }
}
