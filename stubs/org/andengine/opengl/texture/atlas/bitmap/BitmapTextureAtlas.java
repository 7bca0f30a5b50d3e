// Stand-in for AndEngine (GLES2 API), which no registry serves: it keeps what the code hands it and draws nothing.
package org.andengine.opengl.texture.atlas.bitmap;

import java.util.ArrayList;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;

/** Its sources are the asset paths placed on it. */
public class BitmapTextureAtlas implements ITexture {

	private final ArrayList<String> mTextureAtlasSources = new ArrayList<>();
	private boolean mLoadedToHardware;

	public BitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
	}

	public void addTextureAtlasSource(final String pAssetPath) {
		this.mTextureAtlasSources.add(pAssetPath);
	}

	public void clearTextureAtlasSources() {
		this.mTextureAtlasSources.clear();
	}

	public ArrayList<String> getTextureAtlasSources() {
		return this.mTextureAtlasSources;
	}

	/**
	 * Sets the flag at once, where AndEngine sets it only after the GL upload.
	 */
	public void load() {
		this.mLoadedToHardware = true;
	}

	public boolean isLoadedToHardware() {
		return this.mLoadedToHardware;
	}
}
