package org.webrtc;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for WebRTC's video source (the native pipeline is not rebuilt): a captured frame goes
 * to every sink added to the source.
 */
public class VideoSource {
    private final List<VideoSink> sinks = new ArrayList<>();

    public void addSink(VideoSink sink) {
        sinks.add(sink);
    }

    /** The static form the app's code calls to feed a captured frame into the source. */
    public static void b(VideoSource source, VideoFrame frame) {
        for (VideoSink sink : source.sinks) {
            sink.onFrame(frame);
        }
    }
}
