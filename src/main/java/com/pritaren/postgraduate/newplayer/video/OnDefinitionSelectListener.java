package com.pritaren.postgraduate.newplayer.video;

import com.pritaren.postgraduate.newplayer.base.BaseModel;

/**
 * The model side of the course-ware player screen (PlaybackPointManager): the course ware, the
 * video and its knowledge points that the presenter works on.
 */
public interface OnDefinitionSelectListener extends BaseModel {
}
