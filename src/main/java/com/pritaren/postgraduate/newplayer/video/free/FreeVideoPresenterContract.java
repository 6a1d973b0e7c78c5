/*
 * Empty model interface for the free-video screen; it adds nothing to BaseModel.
 */
package com.pritaren.postgraduate.newplayer.video.free;

import com.pritaren.postgraduate.newplayer.base.BaseModel;

public interface FreeVideoPresenterContract extends BaseModel {
}
