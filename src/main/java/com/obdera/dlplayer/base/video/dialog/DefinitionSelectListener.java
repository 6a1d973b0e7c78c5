package com.obdera.dlplayer.base.video.dialog;

/**
 * DefinitionDialog calls one of these per tap, then dismisses itself.
 */
public interface DefinitionSelectListener {

	/**
	 * FHD 清晰度选择
	 */
	void onFhdSelected();
	
	/**
	 * HD 清晰度选择
	 */
	void onHdSelected();
	
	/**
	 * SD 清晰度选择
	 */
	void onSdSelected();
}
