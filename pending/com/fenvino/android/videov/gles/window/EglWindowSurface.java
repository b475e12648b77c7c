package com.fenvino.android.videov.gles.window;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import com.fenvino.android.videov.gles.base.EglCore;
import com.fenvino.android.videov.gles.base.EglSurfaceBase;

/**
 * Recordable EGL window surface.
 */
public class EglWindowSurface extends EglSurfaceBase {
  /**
   * Null when built from a SurfaceTexture, so release() releases nothing extra and recreate()
   * throws for that case.
   */
  private Surface surface;
  private boolean releaseSurface;

  /**
   * Associates an EGL surface with the native window surface.
   * <p>
   * Set releaseSurface to true if you want the Surface to be released when release() is called.
   */
  public EglWindowSurface(EglCore eglCore, Surface surface, boolean releaseSurface) {
    super(eglCore);
    createWindowSurface(surface);
    this.surface = surface;
    this.releaseSurface = releaseSurface;
  }

  /**
   * Associates an EGL surface with the SurfaceTexture.
   */
  public EglWindowSurface(EglCore eglCore, SurfaceTexture surfaceTexture) {
    super(eglCore);
    createWindowSurface(surfaceTexture);
  }

  /**
   * Releases the EGL surface and, if configured to do so, the Surface as well.
   */
  public void release() {
    // The EGL surface is released before the Surface it renders into.
    releaseEglSurface();
    if (surface != null) {
      if (releaseSurface) {
        surface.release();
      }
      // Cleared so a second release() does not release the Surface again.
      surface = null;
    }
  }

  /**
   * Recreates the EGLSurface for the Surface handed in earlier, using the new EglCore.
   * Only supported for surfaces created from a Surface, not from a SurfaceTexture.
   */
  public void recreate(EglCore newEglCore) {
    if (surface == null) {
      throw new RuntimeException("not yet implemented for SurfaceTexture");
    }
    // The kept Surface gets a new EGL surface on the new core; the old EGL surface is not released
    // here.
    this.eglCore = newEglCore; // switch to new context
    createWindowSurface(surface);  // create new surface
  }
}
