/*
 * Sends decoded MessageInfo messages on to screens and playback. Binding brings up or relabels the
 * bind-success screen, play and mediaControl forward to one PlayControl built from the same
 * Context, and closePush ends the video screen only when its id matches. Activities are reached
 * through their static getInstance(), and every use is guarded by a null check.
 */
package com.dralador.sharetv.message;

import android.content.Context;

import com.dralador.sharetv.data.model.MessageInfo;
import com.dralador.sharetv.ui.BindSuccessActivity;
import com.dralador.sharetv.ui.PlayWithADActivity;

public class MessageControl implements IMessageControl<MessageInfo> {

    private Context mContext;

    private PlayControl mPlayControl;


    /**
     * One PlayControl per MessageControl, sharing its Context for starting activities and reaching
     * system services.
     */
    public MessageControl(Context context) {
        mContext = context;
        mPlayControl = new PlayControl(mContext);
    }

    @Override
    public void bind(MessageInfo data) {
        // A bind ends any running video screen before the bind screen is shown.
        if (PlayWithADActivity.getInstance() != null) {
            PlayWithADActivity.getInstance().finish();
        }
        // If the bind screen is already up, it is only relabelled with the device name rather than
        // started again.
        if (BindSuccessActivity.getInstance() != null) {
            BindSuccessActivity.getInstance().setText(data.realmGet$deviceName());
        } else {
            JumpActivityUtil.toBindActivity(mContext, BindSuccessActivity.class, data.realmGet$deviceName());
        }
    }

    @Override
    public void play(MessageInfo data) {
        mPlayControl.setPlayUrl(data, true);
    }

    @Override
    public void closePush(MessageInfo data) {
        if (PlayWithADActivity.getInstance() != null) {
            // Only the video whose vedioId equals the playing screen's dynamic id is closed; a
            // close for another video is ignored. vedioId is the receiver of equals, so it must be
            // non-null here.
            if (data.realmGet$vedioId().equals(PlayWithADActivity.getDynamicId())) {
                PlayWithADActivity.getInstance().finish();
            }
        }
    }

    @Override
    public void mediaControl(MessageInfo data) {
        // Progress add/subtract become seekTo(1)/seekTo(2) and voice add/subtract become
        // controlVoice(1)/controlVoice(2). An unknown or null controlType falls through every
        // branch and does nothing, because each constant is the receiver of equals.
        if (IPlayControl.DEVICES_CONTROL_PROGRESS_ADD.equals(data.realmGet$controlType())) {
            mPlayControl.seekTo(1);
        } else if (IPlayControl.DEVICES_CONTROL_PROGRESS_SUBDUCTION.equals(data.realmGet$controlType())) {
            mPlayControl.seekTo(2);
        } else if (IPlayControl.DEVICES_CONTROL_VOICE_ADD.equals(data.realmGet$controlType())) {
            mPlayControl.controlVoice(1);
        } else if (IPlayControl.DEVICES_CONTROL_VOICE_SUBDUCTION.equals(data.realmGet$controlType())) {
            mPlayControl.controlVoice(2);
        } else if (IPlayControl.DEVICES_CONTROL_SHUT_DOWN.equals(data.realmGet$controlType())) {
            mPlayControl.closeExit();
        } else if (IPlayControl.DEVICES_CONTROL_PLAY_STATUS.equals(data.realmGet$controlType())) {
            mPlayControl.mediaPlayControl();
        }
    }
}
