package org.webrtc;

/**
 * Stand-in for WebRTC's surface-texture helper (the GL texture pipeline is not rebuilt). The
 * static calls the app's code runs change the helper's plain state: c stops listening, b returns
 * the texture frame in use, a disposes the helper, and g delivers a pending frame.
 */
public class SurfaceTextureHelper {
    public boolean listening = true;
    public boolean textureInUse;
    public boolean disposed;
    public int framesDelivered;

    public static void c(SurfaceTextureHelper helper) {
        helper.listening = false;
    }

    public static void b(SurfaceTextureHelper helper) {
        helper.textureInUse = false;
    }

    public static void a(SurfaceTextureHelper helper) {
        helper.listening = false;
        helper.disposed = true;
    }

    public static void g(SurfaceTextureHelper helper) {
        if (helper.listening && !helper.textureInUse) {
            helper.textureInUse = true;
            helper.framesDelivered++;
        }
    }
}
