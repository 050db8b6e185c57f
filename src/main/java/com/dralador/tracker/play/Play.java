/*
 * Records one play session and sends a report for each state, error, prepared result, timed event
 * and the end. Every public entry point except getCurrentBitrate is synchronized, so the state
 * list, playing time, open events and flags change under one lock. send builds the full message
 * under that lock, and only the request runs on ThreadManager's pool. beginPerparing must precede
 * generalEndPerparing to give a duration, and endPlay sums playing time and buffering counts from
 * every state reported before it.
 */
package com.dralador.tracker.play;

import com.dralador.tracker.entity.MetaInfo;
import com.dralador.tracker.entity.NewInfo;
import com.dralador.tracker.entity.VideoInfo;
import com.dralador.tracker.entity.VodMetaInfo;
import com.dralador.tracker.provider.IInfoProvider;
import com.dralador.tracker.provider.IShiftInfoProvider;
import com.dralador.tracker.provider.IVodInfoProvider;
import com.dralador.tracker.provider.NewInfoProvider;
import com.dralador.tracker.util.NetUtil;
import com.dralador.tracker.util.ThreadManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One play session. It records the states and events its player reports and sends each as a
 * report to the tracker host, on ThreadManager's pool: GET collection.gif with appid, the play
 * type as topic, and msg, the '|'-joined fields
 * appId|userId|sessionId|isNewUser|area|isp|ip|videoId|videoName|videoTag|videoUrl|kind|name|
 * outData|inData|seconds|position|bitrate|visible|time, where kind is state, error, prepared,
 * event or end. A missing value is sent as "-". A report that fails is only logged.
 */
public class Play {

    private static final String URL = "http://tracker.example/collection.gif";

    private final String playType;
    private final String appId;
    private final IInfoProvider provider;
    private VideoInfo videoInfo;

    /**
     * The session's states, in the order they were reported.
     */
    final List<String> states = new ArrayList<>();
    private long stateSince;
    private long playingMs;
    /**
     * 0 until beginPerparing, which generalEndPerparing takes as no preparing time.
     */
    private long preparingSince;

    /**
     * Open events by id, each an array of name, outData, inData, maximum seconds and start time in
     * milliseconds, in that order; endEvent casts by these positions.
     */
    private final Map<Integer, Object[]> openEvents = new HashMap<>();
    private int lastEventId;

    private boolean visible = true;
    private boolean sending = true;

    Play(String playType, String appId, VideoInfo videoInfo, IInfoProvider provider) {
        this.playType = playType;
        this.appId = appId;
        this.videoInfo = videoInfo;
        this.provider = provider;
    }

    public synchronized void setVideoInfo(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    /**
     * Time spent in "playing" is summed up for the end report.
     */
    public synchronized void onStateChanged(String state) {
        // Playing time is closed before the new state is added, since countPlaying looks at the
        // previous latest state.
        countPlaying();
        states.add(state);
        send("state", state, "-", "-", 0);
    }

    public synchronized void onError(String error) {
        send("error", error, "-", "-", 0);
    }

    public synchronized void beginPerparing() {
        preparingSince = System.currentTimeMillis();
    }

    /**
     * Reports how preparing ended, how long it took (seconds since beginPerparing) and, for VOD,
     * the video's length in seconds.
     */
    public synchronized void generalEndPerparing(boolean success, MetaInfo meta) {
        // Whole seconds from beginPerparing, e.g. 1000 to 3700 ms gives 2; a null meta or any
        // non-VOD meta sends - as the length.
        int seconds = preparingSince == 0 ? 0 : (int) ((System.currentTimeMillis() - preparingSince) / 1000);
        String length = meta instanceof VodMetaInfo ? String.valueOf(((VodMetaInfo) meta).videoDuration) : "-";
        send("prepared", success ? "success" : "failure", length, "-", seconds);
    }

    /**
     * Reports the end of the session: the number of times it buffered and the seconds it played.
     */
    public synchronized void endPlay() {
        // Adds the time of a playing state still running at the end, e.g. playing since 1000 ms
        // and ending at 4500 ms adds 3500, sent as 3 seconds after the division below.
        countPlaying();
        int bufferings = 0;
        for (String state : states) {
            if ("buffering".equals(state)) {
                bufferings++;
            }
        }
        send("end", "end", String.valueOf(bufferings), "-", (int) (playingMs / 1000));
    }

    /**
     * Returns false when sending is stopped.
     */
    public synchronized boolean traceEvent(String eventName, String outData, String inData, int durationSeconds) {
        if (!sending) {
            return false;
        }
        send("event", eventName, outData, inData, durationSeconds);
        return true;
    }

    /**
     * Opens a timed event; endEvent with the id returned here reports it.
     */
    public synchronized int beginEvent(String eventName, String outData, String inData, int maxDurationSeconds) {
        lastEventId++;
        openEvents.put(lastEventId, new Object[]{eventName, outData, inData, maxDurationSeconds,
                System.currentTimeMillis()});
        return lastEventId;
    }

    /**
     * Reports the event with its duration in whole seconds, at most its maximum. False for an id
     * that is not open (unknown or already ended).
     */
    public synchronized boolean endEvent(int eventId) {
        // The event is removed before reporting, so it is closed even when sending is off and
        // traceEvent returns false.
        Object[] event = openEvents.remove(eventId);
        if (event == null) {
            return false;
        }
        // Elapsed time is cut to whole seconds and then capped, e.g. 7.9 s held with a maximum of
        // 5 reports 5.
        long seconds = (System.currentTimeMillis() - (Long) event[4]) / 1000;
        return traceEvent((String) event[0], (String) event[1], (String) event[2],
                (int) Math.min(seconds, (Integer) event[3]));
    }

    public synchronized void setVisibility(boolean visible) {
        this.visible = visible;
    }

    public int getCurrentBitrate() {
        return provider == null ? 0 : (int) provider.getBitrate();
    }

    public synchronized void startSend() {
        sending = true;
    }

    /**
     * Until startSend, states and events are still recorded but nothing is sent.
     */
    public synchronized void stopSend() {
        sending = false;
    }

    private void countPlaying() {
        long now = System.currentTimeMillis();
        // Only time spent while the latest state was playing counts; the first call just starts
        // the clock.
        if (!states.isEmpty() && "playing".equals(states.get(states.size() - 1))) {
            playingMs += now - stateSince;
        }
        stateSince = now;
    }

    /**
     * VOD position is seconds as a decimal string, e.g. 12.5; time-shift position is the broadcast
     * time in epoch milliseconds; live and provider-less sessions send -.
     */
    private String position() {
        if (provider instanceof IVodInfoProvider) {
            return String.valueOf(((IVodInfoProvider) provider).getPosition());
        }
        if (provider instanceof IShiftInfoProvider) {
            Date date = ((IShiftInfoProvider) provider).getPosition();
            return date == null ? "-" : String.valueOf(date.getTime());
        }
        return "-";
    }

    private void send(String kind, String name, String outData, String inData, int seconds) {
        if (!sending) {
            return;
        }
        NewInfo info = NewInfoProvider.getNewInfo();
        // A missing video is replaced by an empty one, so its four fields become - in the message.
        VideoInfo video = videoInfo != null ? videoInfo : new VideoInfo(null);
        final Map<String, String> params = new LinkedHashMap<>();
        params.put("appid", appId);
        params.put("topic", playType);
        // The message is built now on the caller's thread, so its values are those at the moment
        // of the report, not when the request runs.
        params.put("msg", join(appId, info.userId, info.sessionId, info.isNewUser, info.area,
                info.isp, info.ip, video.VideoID, video.VideoName, video.VideoTag, video.VideoUrl,
                kind, name, outData, inData, seconds, position(), getCurrentBitrate(),
                visible ? 1 : 0, System.currentTimeMillis()));
        // The request runs on the pool so the calling thread does not wait for the network; its
        // result is ignored.
        ThreadManager.getCachedPool().execute(new Runnable() {
            @Override
            public void run() {
                NetUtil.get(URL, params);
            }
        });
    }

    private static String join(Object... values) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            // Null becomes -, and the separator goes before every value but the first, e.g. a,
            // null, 3 join to a|-|3.
            sb.append(i == 0 ? "" : "|").append(values[i] == null ? "-" : values[i]);
        }
        return sb.toString();
    }
}
