// Stand-in for AndEngine (GLES2 API), which no registry serves: it keeps what the code hands it and draws nothing.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public class TextureRegion implements ITextureRegion {

	private final ITexture mTexture;

	public TextureRegion(final ITexture pTexture) {
		this.mTexture = pTexture;
	}

	@Override
	public ITexture getTexture() {
		return this.mTexture;
	}
}
