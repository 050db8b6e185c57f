/*
 * Playback event callbacks, each handed the IMediaControl that raised it; buffering passes a float
 * percent, size changes pass width and height, and info and error pass a what/extra pair.
 */
package com.dralador.sharetv.interfaces;

/**
 * 播放用接口
 */
public interface IMediaCallback {

	void onSeekComplete(IMediaControl  mediaControl);
	
	void onBufferingUpdate(IMediaControl  mediaControl, float percent);
	
	void onVideoSizeChanged(IMediaControl  mediaControl, int width, int height);
	
	void onCompletion(IMediaControl  mediaControl);
	
	void onInfo(IMediaControl  mediaControl, int what, int extra);
	
	void onError(IMediaControl  mediaControl, int what, int extra);
	
	void onPrepared(IMediaControl  mediaControl);
	

}
