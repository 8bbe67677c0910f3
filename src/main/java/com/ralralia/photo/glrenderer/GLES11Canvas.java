package com.ralralia.photo.glrenderer;

import javax.microedition.khronos.opengles.GL11;

/**
 * The hardware canvas of the GL root; in this stand-in it draws in software like
 * SoftwareGLCanvas and only keeps the GL11 instance it was made for.
 */
public class GLES11Canvas extends SoftwareGLCanvas {
    private final GL11 gl;

    public GLES11Canvas(GL11 gl) {
        this.gl = gl;
    }

    public GL11 getGLInstance() {
        return gl;
    }
}
