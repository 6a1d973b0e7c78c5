package com.pritaren.postgraduate.newplayer.video;

import com.pritaren.postgraduate.newplayer.base.BaseModel;

/**
 * 课件页面
 */
public interface VideoPresenter extends BaseModel {
}
