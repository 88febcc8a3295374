package org.webrtc;

/** Stand-in for WebRTC's video sink: takes frames. */
public interface VideoSink {
    void onFrame(VideoFrame frame);
}
