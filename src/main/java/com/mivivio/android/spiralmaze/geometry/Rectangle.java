package com.mivivio.android.spiralmaze.geometry;

/**
 * Half sizes are cached so that callers don't recompute them.
 */
public class Rectangle {

	private float width;
	private float height;
	
	private float hheight;
	private float hwidth;

	/**
	 * Width, height and both half sizes stay zero until a setter runs.
	 */
	public Rectangle() {
		super();
	}
	
	public Rectangle( float w, float h ) {
		super();
		width = w;
		height = h;
		
		onUpdateSize();
	}
	
	/**
	 * @return the width
	 */
	public float getWidth() {
		return width;
	}

	/**
	 * @return the height
	 */
	public float getHeight() {
		return height;
	}
	
	public float getHalfHeight() {
		return hheight;
	}
	
	public float getHalfWidth() {
		return hwidth;
	}

	/**
	 * @param width the width to set
	 */
	public void setWidth(float width) {
		this.width = width;
		onUpdateSize();
	}

	/**
	 * @param height the height to set
	 */
	public void setHeight(float height) {
		this.height = height;
		onUpdateSize();
	}

	/**
	 * Every change to width or height must call this, or the half sizes go stale. It is also
	 * called from the constructor, before any subclass fields are set.
	 */
	protected void onUpdateSize() {
		hheight = height * 0.5f;
		hwidth = width * 0.5f;
	}

}
