// Stand-in for Cling (UPnP stack) org.fourthline.cling.support.model.MediaInfo: the answer to
// GetMediaInfo. Durations are H+:MM:SS.
package org.fourthline.cling.support.model;

import org.fourthline.cling.model.types.UnsignedIntegerFourBytes;

/**
 * Only the current URI and media duration are readable; Cling's also holds the next URI and has a
 * getter per field.
 */
public class MediaInfo {
    private final String currentURI;
    private final String currentURIMetaData;
    private final UnsignedIntegerFourBytes numberOfTracks;
    private final String mediaDuration;
    private final StorageMedium playMedium;

    public MediaInfo() {
        this("", "");
    }

    public MediaInfo(String currentURI, String currentURIMetaData) {
        this(currentURI, currentURIMetaData, new UnsignedIntegerFourBytes(1), "00:00:00", StorageMedium.NETWORK);
    }

    public MediaInfo(String currentURI, String currentURIMetaData, UnsignedIntegerFourBytes numberOfTracks,
                     String mediaDuration, StorageMedium playMedium) {
        this.currentURI = currentURI;
        this.currentURIMetaData = currentURIMetaData;
        this.numberOfTracks = numberOfTracks;
        this.mediaDuration = mediaDuration;
        this.playMedium = playMedium;
    }

    public String getCurrentURI() {
        return currentURI;
    }


    public String getMediaDuration() {
        return mediaDuration;
    }
}
