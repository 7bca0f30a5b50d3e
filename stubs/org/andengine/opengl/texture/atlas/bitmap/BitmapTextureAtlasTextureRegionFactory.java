// Stand-in for AndEngine (GLES2 API), which no registry serves: it keeps what the code hands it and draws nothing.
package org.andengine.opengl.texture.atlas.bitmap;

import java.io.IOException;

import android.content.Context;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {

	/** Places the asset on the atlas; an asset that can't be opened throws. */
	public static ITextureRegion createFromAsset(final BitmapTextureAtlas pBitmapTextureAtlas, final Context pContext, final String pAssetPath, final int pTextureX, final int pTextureY) {
		try {
			pContext.getAssets().open(pAssetPath).close();
		} catch (final IOException e) {
			throw new IllegalArgumentException("Failed loading asset: " + pAssetPath, e);
		}
		pBitmapTextureAtlas.addTextureAtlasSource(pAssetPath);
		return new TextureRegion(pBitmapTextureAtlas);
	}
}
