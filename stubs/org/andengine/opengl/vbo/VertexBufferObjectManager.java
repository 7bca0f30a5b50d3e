// Stand-in for AndEngine (GLES2 API), which no registry serves: it keeps what the code hands it and draws nothing.
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
