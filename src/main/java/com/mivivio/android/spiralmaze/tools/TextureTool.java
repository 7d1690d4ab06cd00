/*
 * Loads one raw bitmap resource into a single OpenGL ES 1.0 texture with linear filtering and
 * repeat wrapping, then frees the bitmap and records that the texture is mapped. loadGLTexture
 * needs a current GL context; the generated texture name lives in the one-element array from
 * getTextureArray, which release deletes.
 */
package com.mivivio.android.spiralmaze.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES10;
import android.opengl.GLUtils;

import java.io.IOException;
import java.io.InputStream;

public class TextureTool {
	private int[] textures = new int[1];
	private boolean textureMapped = false;	

    public boolean isTextureMapped() {
		return textureMapped;
	}

	public int[] getTextureArray() {
		return textures;
	}
	
    private Bitmap loadBitmap(Context context, int resourceId) {
		// The stream is closed in the finally block whether or not decoding throws, and any
		// failure to close is ignored.
		InputStream is = context.getResources().openRawResource(resourceId);
		Bitmap bitmap;
		try {
			bitmap = BitmapFactory.decodeStream(is);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
			}
		}

		return bitmap; 
    }
    
    public void loadGLTexture(Context context, int resID) {
    	/*
    	 * Build bitmap
    	 */
		Bitmap imageBitmap = loadBitmap(context, resID);
        
        GLES10.glGenTextures(1, textures, 0);
        GLES10.glBindTexture(GLES10.GL_TEXTURE_2D, textures[0]);
        
        GLES10.glTexParameterf(GLES10.GL_TEXTURE_2D, GLES10.GL_TEXTURE_MIN_FILTER, GLES10.GL_LINEAR);		// Linear Filter
		GLES10.glTexParameterf(GLES10.GL_TEXTURE_2D, GLES10.GL_TEXTURE_MAG_FILTER, GLES10.GL_LINEAR);		// Linear Filter
		GLES10.glTexParameterf(GLES10.GL_TEXTURE_2D, GLES10.GL_TEXTURE_WRAP_S, GLES10.GL_REPEAT);			// Tile texture
		GLES10.glTexParameterf(GLES10.GL_TEXTURE_2D, GLES10.GL_TEXTURE_WRAP_T, GLES10.GL_REPEAT);			// Tile texture
		
		// Uploads the bitmap to the bound texture at mip level 0; the bitmap is recycled only
		// after this upload.
		GLUtils.texImage2D(GLES10.GL_TEXTURE_2D, 0, imageBitmap, 0);
        GLES10.glFlush();

        imageBitmap.recycle();

        textureMapped = true;
	}
    
    public void release() {
    	if(textures != null) {
    		GLES10.glDeleteTextures(1, textures, 0);
    	}
    }
}
