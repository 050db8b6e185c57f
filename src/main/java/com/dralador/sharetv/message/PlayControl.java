/*
 * Carries out remote cast commands by choosing and driving one of three full-screen activities:
 * images (vedioType 3), documents (type 4) and video with ads (any other type). Opening one kind
 * first finishes the others, found through their static getInstance(), so only one of them stays
 * up. Playback commands go to the video activity and are silently skipped when it has no instance.
 * Volume goes to the system music stream, and shutdown goes through the power service.
 */
package com.dralador.sharetv.message;

import android.content.Context;
import android.media.AudioManager;
import android.os.IBinder;
import android.util.Log;

import com.dralador.sharetv.data.model.MessageInfo;
import com.dralador.sharetv.data.model.UmengMessageEvent;
import com.dralador.sharetv.data.networks.DataLoader;
import com.dralador.sharetv.db.RealmHelper;
import com.dralador.sharetv.ui.BigImageActivity;
import com.dralador.sharetv.ui.ImageShowActivity;
import com.dralador.sharetv.ui.PdfActivity;
import com.dralador.sharetv.ui.PlayWithADActivity;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Method;

/**
 * 投屏控制类
 */
public class PlayControl implements IPlayControl {


    private Context mContext;

    /**
     * Store for received images; in this class only setPlayUrl writes to it.
     */
    private RealmHelper realmHelper = new RealmHelper();

    public PlayControl(Context context) {
        mContext = context;
    }

    @Override
    public void setPlayUrl(MessageInfo messageInfo, boolean autoPlay) {

        Log.e("aaaaaaaaaaa", messageInfo.realmGet$description());
        Log.e("aaaaaaaaaaa", messageInfo.realmGet$time() + "");
        // Every received item is reported with its device name and description before a screen is
        // chosen.
        DataLoader.addNearLog(messageInfo.realmGet$deviceName(),
                messageInfo.realmGet$description());

        // Type 3 is an image: it is stored, the video and document screens are closed and the
        // image screen is launched with the message.
        if (messageInfo != null && messageInfo.realmGet$vedioType() == 3) {
            // An image without an address is neither kept nor handed to the slideshow.
            boolean hasUrl = !"".equals(messageInfo.realmGet$description());
            if (hasUrl) {
                realmHelper.insertImageBean(messageInfo);
            }
            if (PlayWithADActivity.getInstance() != null) {
                PlayWithADActivity.getInstance().finish();
            }
            if (PdfActivity.getInstance() != null) {
                PdfActivity.getInstance().finish();
            }
            JumpActivityUtil.toAdsPlayActivity(mContext, BigImageActivity.class, messageInfo, autoPlay);
            // When BigImageActivity.stopNext is set, a UmengMessageEvent(true) is posted on the
            // default EventBus after the launch; images without an address never post it.
            if (hasUrl && BigImageActivity.stopNext) {
                EventBus.getDefault().post(new UmengMessageEvent(true));
            }

        } else if (messageInfo != null && messageInfo.realmGet$vedioType() == 4) {
            if (PdfActivity.getInstance() != null) {
                PdfActivity.getInstance().finish();
            }
            if (BigImageActivity.getInstance() != null) {
                BigImageActivity.getInstance().finish();
            }
            if (PlayWithADActivity.getInstance() != null) {
                PlayWithADActivity.getInstance().finish();
            }
            JumpActivityUtil.toAdsPlayActivity(mContext, PdfActivity.class, messageInfo, autoPlay);
        } else {
            // Any other type is video. A new video screen is started only if none exists;
            // otherwise the running one switches to the new source through changPlayVideo instead
            // of being relaunched.
            if (PlayWithADActivity.getInstance() == null) {
                if (BigImageActivity.getInstance() != null) {
                    BigImageActivity.getInstance().finish();
                }
                if (PdfActivity.getInstance() != null) {
                    PdfActivity.getInstance().finish();
                }
                JumpActivityUtil.toAdsPlayActivity(mContext, PlayWithADActivity.class, messageInfo, autoPlay);
            } else {
                if (BigImageActivity.getInstance() != null) {
                    BigImageActivity.getInstance().finish();
                }
                if (PdfActivity.getInstance() != null) {
                    PdfActivity.getInstance().finish();
                }
                PlayWithADActivity.getInstance().changPlayVideo(messageInfo);
            }
        }
    }

    @Override
    public void play() {
        if (PlayWithADActivity.getInstance() == null) {
            return;
        }
        PlayWithADActivity.getInstance().startDlnaMedia();
    }

    @Override
    public void stop() {
        // Stop also closes ImageShowActivity, while play and pause touch only the video screen.
        if (PlayWithADActivity.getInstance() != null) {
            PlayWithADActivity.getInstance().stopDlnaMedia();
        }
        if (ImageShowActivity.getInstance() != null) {
            ImageShowActivity.getInstance().finish();
        }
    }

    @Override
    public void pause() {
        if (PlayWithADActivity.getInstance() == null) {
            return;
        }
        PlayWithADActivity.getInstance().pauseDlnaMedia();
    }

    @Override
    public void controlVoice(int type) {
        AudioManager mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        if (mAudioManager == null) {
            return;
        }
        // Type 0 toggles mute, 1 raises and 2 lowers the music stream by one step, and any other
        // value does nothing. Flag 1 is AudioManager.FLAG_SHOW_UI, so the system volume panel is
        // shown.
        switch (type) {
            case 0:
                // The ringer mode, not the music stream, decides which way the toggle goes; both
                // are set together so they stay in step.
                if (mAudioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
                    //静音->取消静音
                    mAudioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                    mAudioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
                } else {
                    //取消静音->静音
                    mAudioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                    mAudioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
                }
                break;
            case 1:
                mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, 1);
                break;
            case 2:
                mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, 1);
                break;
            default:
                break;
        }
    }

    @Override
    public void seekTo(int type) {
        if (PlayWithADActivity.getInstance() == null) {
            return;
        }
        // 1 seeks forward and 2 seeks back by a step the activity decides; MessageControl sends
        // these for PROGRESS_ADD and PROGRESS_SUBDUCTION.
        switch (type) {
            case 1:
                PlayWithADActivity.getInstance().seekTo(true);
                break;
            case 2:
                PlayWithADActivity.getInstance().seekTo(false);
                break;
            default:
                break;
        }
    }

    /**
     * 控制播放 进度
     *
     * @param time
     */
    public void seekToPosition(int time) {
        // Absolute seek to time, in the unit playSeekTo expects. This method is not part of
        // IPlayControl, so callers need a PlayControl reference.
        if (PlayWithADActivity.getInstance() == null) {
            return;
        }
        PlayWithADActivity.getInstance().playSeekTo(time);
    }

    @Override
    public void closeExit() {
        // Reaches the system power service through reflection. It looks up the binder registered
        // under Context.POWER_SERVICE via android.os.ServiceManager.getService, wraps it with
        // IPowerManager$Stub.asInterface, then calls shutdown(false, true). Any failure, such as a
        // missing method or a refused call, is only printed, and the device stays on.
        try {
            Class<?> serviceManagerClass = Class.forName("android.os.ServiceManager");
            Method getServiceMethod = serviceManagerClass.getMethod("getService", String.class);
            Object binder = getServiceMethod.invoke(null, Context.POWER_SERVICE);
            Class<?> stubClass = Class.forName("android.os.IPowerManager$Stub");
            Method asInterface = stubClass.getMethod("asInterface", IBinder.class);
            Object object = asInterface.invoke(null, binder);
            Method shutdownMethod = object.getClass().getMethod("shutdown", boolean.class, boolean.class);
            shutdownMethod.invoke(object, false, true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void mediaPlayControl() {
        // Toggles play/pause in the video screen; nothing happens when it has no instance.
        if (PlayWithADActivity.getInstance() == null) {
            return;
        }
        PlayWithADActivity.getInstance().mediaPlayControl();
    }
}
