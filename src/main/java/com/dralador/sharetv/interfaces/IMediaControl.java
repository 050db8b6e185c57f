package com.dralador.sharetv.interfaces;

/**
 * 播放控制对象，由 IMediaCallback 的回调带回
 */
public interface IMediaControl {
}
