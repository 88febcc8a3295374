/*
 * A Runnable that calls one of four static SurfaceTextureHelper methods on its helper, picked by
 * an action code, so that call can be handed to anything that accepts a Runnable.
 */
package unnamed;

import org.webrtc.SurfaceTextureHelper;

public final class SurfaceTextureHelperTask implements Runnable {
    public final int action;
    public final SurfaceTextureHelper helper;

    public SurfaceTextureHelperTask(SurfaceTextureHelper helper, int action) {
        this.action = action;
        this.helper = helper;
    }

    @Override
    public final void run() {
        int action = this.action;
        SurfaceTextureHelper helper = this.helper;
        switch (action) {
            case 0:
                SurfaceTextureHelper.c(helper);
                return;
            case 1:
                SurfaceTextureHelper.b(helper);
                return;
            case 2:
                SurfaceTextureHelper.a(helper);
                return;
            // Any code other than 0, 1 or 2 goes to this branch.
            default:
                SurfaceTextureHelper.g(helper);
                return;
        }
    }
}
