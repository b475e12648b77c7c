/*
 * Wraps an EGL window surface that renders into an Android Surface or SurfaceTexture. Only the
 * Surface constructor keeps its target, so recreate can rebind that Surface under a new EglCore.
 * release frees the EGL surface first and then the Surface itself, but only when this object owns
 * it.
 */
package com.fenvino.android.video.egl;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import com.fenvino.android.video.gles.egl.EglCore;
import com.fenvino.android.video.gles.egl.EglSurfaceBase;

public class EglWindowSurface extends EglSurfaceBase {

    private Surface surface;
    /**
     * When true, release() also calls Surface.release() on the wrapped Surface.
     */
    private boolean ownsSurface;

    public EglWindowSurface(EglCore eglCore, Surface surface, boolean ownsSurface) {
        super(eglCore);
        createWindowSurface(surface);
        this.surface = surface;
        this.ownsSurface = ownsSurface;
    }

    public EglWindowSurface(EglCore eglCore, SurfaceTexture surfaceTexture) {
        super(eglCore);
        createWindowSurface(surfaceTexture);
    }

    /**
     * 重新创建渲染的上下文
     *
     * @param eglCore
     */
    public void recreate(EglCore eglCore) {
        // Only the Surface constructor stores its target, so a surface built from a SurfaceTexture
        // has nothing to rebind.
        if (surface == null){
            throw new RuntimeException("not yet implemented for SurfaceTexture");
        }

        this.eglCore = eglCore;
        createWindowSurface(surface);
    }

    public void release() {
        releaseEglSurface();
        if (surface != null) {
            if (ownsSurface) {
                surface.release();
            }
            // Clearing the field makes a second release skip the Surface, and makes a later
            // recreate throw.
            this.surface = null;
        }
    }
}
