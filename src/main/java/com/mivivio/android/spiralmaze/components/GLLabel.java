package com.mivivio.android.spiralmaze.components;

import android.app.Application;
import android.content.Context;
import android.opengl.GLES10;

import com.mivivio.android.spiralmaze.R;
import com.mivivio.android.spiralmaze.SpiralMazeApp;
import com.mivivio.android.spiralmaze.tools.TextureTool;

/**
 * A utility class used for managing the rendering of text to an OpenGL view.
 * The text is broken down into individual OpenGL planes applied with textures
 * of individual font to fit the text. This allows for the implementation of animations
 * used for displaying text.
 * 
 *
 */
public class GLLabel
{
	/**
	 * The array of planes that will be used fill a single character. The planes
	 * contain the font glyphs from the sprite sheet. Empty until text is set.
	 */
	private GLPlane2D planes[] = new GLPlane2D[0];
	
	/**
	 * Text animation constants
	 */
	public static final int ANIM_TYPE_NONE = 0;
	/**
	 * Animation constants passed to setText; any other value resets z and x-scale to their
	 * defaults.
	 */
	public static final int ANIM_TYPE_ZOOM_IN_FADE_OUT = 1;
	public static final int ANIM_TYPE_RUBBER_BAND_FADE_OUT = 2;
	
	/**
	 * The ID of the drawable resource representing the font sprite sheet
	 */
	private int resourceID;
	
	/**
	 * The tool used to used to configure the texture for use in OpenGL from 
	 * and image resource.
	 */
	private TextureTool texTool;
	
	/**
	 * A char array of the text passed to the setText method.
	 */
	private char[] textToDraw = null;
	
	/**
	 * The center of the planes on the x-axis.
	 */
	private float cx;
	
	/**
	 * The center of the planes on the y-axis.
	 */
	private float cy;
	
	/**
	 * The z position of the text
	 */
	private float zValue = 0;
	
	/**
	 * The alpha value of the text, used mainly for fading the text in and out
	 */
	private float alpha = 1F;
	
	/**
	 * A value representing how much to scale the text by on the x-axis. 
	 * Used mainly for creating animations when displaying text. 
	 */
	private float animScaleX = 1;
	
	/**
	 * The total allowed width of the text being displayed
	 */
	private float width;
	
	/**
	 * The width the current planes were spaced for.
	 */
	private float planesWidth;
	
	/**
	 * The thread running the current animation, stopped when new text is set.
	 */
	private Thread animation;
	
	/**
	 * An identifier representing the current 2D texture.
	 */
	private int currentTexture;
	
	/**
	 * The number of planes used to display the current string of text.
	 */
	private int currentPlanes;
	
	/**
	 * A flag indicating if the text is currently being processed for display.
	 */
	private boolean isPreprocessing = false;

	/**
	 * Constructor of GLLabel
	 */
	public GLLabel()
	{
		setTextureImage(R.drawable.spritesheetfont);
	}
	
	/**
	 * Determines if the label is currently processing any recently passed values
	 * @return boolean
	 */
	public boolean isDrawing()
	{
	    // While this is true, draw reloads the texture and renders nothing.
	    return isPreprocessing;
	}
	
	/**
	 * Constructor of GLLabel
	 * @param text
	 * @param x
	 * @param y
	 */
	public GLLabel(String text, float x, float y, float width)
	{
		this();
		
		cx = x;
		cy = y;
		this.width = width;
		currentPlanes = 0;
		
		doPreprocessing(text);
	}
	
	/**
	 * Processes the text to get it prepared for display
	 * @param text
	 */
	private void doPreprocessing(String text)
	{
	    isPreprocessing  = true;
	    
		// Planes are rebuilt only when the length or the width changes. Text of the same length and
		// width reuses the planes and only remaps glyphs.
		if ((textToDraw == null) || ((text.length() != textToDraw.length)) || (width != planesWidth))
		{
			textToDraw = text.toCharArray();
            currentPlanes = textToDraw.length;  
            planesWidth = width;
			
			// Empty text returns before coordinates are built, so isPreprocessing stays true and
			// draw keeps skipping.
			if (currentPlanes == 0) return;			

			// calculate the width of a single plane
			float spacing = width / currentPlanes;
			// calculate the starting position of the first plane
			float cxPos = ((width / -2) + (spacing / 2));
			
			// allocate one plane per character
			planes = new GLPlane2D[currentPlanes];
			
			// initialize the planes
			for (int index = 0; index < currentPlanes; index++)
			{
				// Centers are spaced evenly around zero. For example, width 4 with 4 characters
				// gives spacing 1 and centers -1.5, -0.5, 0.5 and 1.5.
				GLPlane2D plane = new GLPlane2D(cxPos, 0, spacing, 0.5F, 1, 1);
				planes[index] = plane;
				cxPos += spacing;
			}
		}
		else
		{
			// Same length and width: the existing planes are kept and still match the text.
			textToDraw = text.toCharArray();	
		}
        buildTextureCoordinates();
		
	}
	
	/**
	 * Generates the texture coordinates for each of the planes
	 */
	private void buildTextureCoordinates()
	{
        // The font sheet is 16 glyph columns by 4 rows, so each cell is 1/16 wide and 1/4 tall.
        float texFontColumnWidth = 0.0625f;
        float texFontRowHeight = 0.25f;
        
        // characters without a glyph reuse the previous glyph index
        int index = 0;
        int planeCount = 0;
        
        // loop through the character and assign each plane
        // with the appropriate texture coordinate for its glyph
        for (char c : this.textToDraw)
        {
            float[] texPlane = new float[8];
            
            // if it is a capital letter map to its glyph in the font array
            if ((c >= 'A') && (c <= 'Z')) 
                index = 33 + (c - 'A');
            // if the character is a number map to its glyph in the font array
            else if ((c >= '0') && (c <= '9'))
                index = 16 + (c - '0');
            // map special characters to their appropriate glyph in the font array
            else if (c == ' ')
                index = 0;
            else if (c == '!')
                index = 1;
            else if (c == '.')
                index = 14;
            
            // Indices run row by row. For example, 'A' is 33, which gives row 2 and column 1, so u
            // is 0.0625 to 0.125 and v is 0.5 to 0.75. An unmapped first character uses index 0.
            int row = index / 16;
            int col = index % 16;
            
            // create texture coordinates for the char slice
            texPlane[0] = col * texFontColumnWidth; // Left bottom
            // The bottom edge uses row+1 and the top edge uses row, so rows count downward in v.
            texPlane[1] = (row+1) * texFontRowHeight;
            texPlane[2] = (col+1) * texFontColumnWidth; // Right bottom
            texPlane[3] = (row+1) * texFontRowHeight;
            
            texPlane[4] = col * texFontColumnWidth; // Left top
            texPlane[5] = (row) * texFontRowHeight;
            texPlane[6] = (col+1) * texFontColumnWidth; // Right top
            texPlane[7] = (row) * texFontRowHeight;
                
            // There is one plane per character, because planes are reallocated whenever the length
            // differs.
            planes[planeCount++].setTextureCoordinates(texPlane);            
        }
        // Cleared only after every plane has its coordinates, so draw never renders a partial set.
        isPreprocessing = false;      
	}
	
	/**
	 * Sets the currently displayed text
	 * @param text
	 */
	public void setText(String text, float cx, float cy, float width, int animationSequence)
	{
		// The previous animation is stopped first, so only one thread changes alpha, z and scale.
		if (animation != null)
		{
			animation.interrupt();
			try
			{
				animation.join();
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}
		this.cx = cx;
		this.cy = cy;
		this.width = width;
		 
        // Reset so that a fade from the previous text does not carry over.
        alpha = 1F;		 
		
		doPreprocessing(text);		
		
		if (animationSequence == ANIM_TYPE_ZOOM_IN_FADE_OUT)
		{
			animScaleX = 1;
			doZoomInFadeOutAnimation();
		}
		else if (animationSequence == ANIM_TYPE_RUBBER_BAND_FADE_OUT)
		{
			zValue = 0;
			doRubberBandAnimation();
		}		
		else
		{
    		zValue = 0;
    		animScaleX = 1;
		}
	}
	
	/**
	 * Uses a thread to create the zoom in, fade out animation
	 */
	private void doZoomInFadeOutAnimation()
	{
		// Runs off the calling thread. draw reads zValue and alpha each frame, so the motion shows
		// up as it changes. An interrupt from setText ends it.
		animation = new Thread(new Runnable()
		{
			public void run()
			{			
				// Moving z from -4 to 6 in steps of 0.2 takes about 50 steps, roughly 1.5 s at 30
				// ms each. Alpha ends near 0.5.
				zValue = -4F;
				while ((zValue < 6F))
				{
					zValue += 0.2F;
					alpha -= 0.01F;

					try
					{
						Thread.sleep(30);
					}
					catch (InterruptedException e)
					{
						return;
					}
				}
			}		
		});
		animation.start();
	}
	
	/**
	 * Uses a thread to create the rubber band animation
	 */
	private void doRubberBandAnimation()
	{
		animation = new Thread(new Runnable()
		{
			public void run()
			{
				// Shrinks by 0.3 every 25 ms: 3.0 falls below 1 after 7 steps, about 175 ms.
				animScaleX = 3.0F;
				while (animScaleX >= 1)
				{
					animScaleX -= 0.3F;
					try
					{
						Thread.sleep(25);
					}
					catch (InterruptedException e)
					{
						return;
					}
				}
							
				boolean oscilating = false;
				// Swings the angle between pi/3 and 2pi/3, so sin gives an x-scale between about
				// 0.87 and 1.0.
				float oscillatingIndex = (float) (Math.PI / 3);
				// Alpha falls 0.008 every 28 ms, so the loop ends after about 125 steps, roughly
				// 3.5 s.
				while (alpha >= 0)
				{
					if (oscillatingIndex >= (float) (2 * (Math.PI / 3)))
					{
						oscilating = true;
					} else if (oscillatingIndex <= (float) (Math.PI / 3))
					{
						oscilating = false;
					}

					if (!oscilating)
					{
						oscillatingIndex += 0.05F;
					} else {
						oscillatingIndex -= 0.05F;
					}

					animScaleX = (float) Math.sin(oscillatingIndex);
					alpha -= 0.008F;

					try
					{
						Thread.sleep(28);
					}
					catch (InterruptedException e)
					{
						return;
					}
				}
			}
		});
		animation.start();		
	}
	
	/**
	 * Renders the currently set text
	 */
	public void draw()
	{
		// The texture is loaded from draw, where the GL context is current. That frame draws
		// nothing.
		if ((texTool == null) || (isPreprocessing))
		{
			loadTexture(resourceID);
			return;
		}
				
		GLES10.glPushMatrix();
		GLES10.glEnable(GLES10.GL_TEXTURE_2D);
		GLES10.glEnableClientState(GLES10.GL_TEXTURE_COORD_ARRAY);		
		GLES10.glBindTexture(GLES10.GL_TEXTURE_2D, currentTexture);
		
		GLES10.glTranslatef(cx, cy, zValue);				
		GLES10.glColor4f(1.0F, 1.0F, 1.0F, alpha);
		// The scale is applied after the translate, so the text stretches around its own center.
		GLES10.glScalef(animScaleX, 1, 1);
		
		for(GLPlane2D plane : planes)
		{
			// Stops at the first unfilled slot.
			if (plane == null) break;
			plane.draw();
		}
		
		GLES10.glDisableClientState(GLES10.GL_TEXTURE_COORD_ARRAY);
		GLES10.glDisable(GLES10.GL_TEXTURE_2D);
		GLES10.glPopMatrix();
	}
	
	/**
	 * Sets the id of the drawable resource for the image representing the text font
	 */
	public void setTextureImage(int resourceID)
	{
		this.resourceID = resourceID;
	}
	
	/**
	 * Configures the drawable resource to be used as a 2D texture in OpenGL
	 * @param resourceID
	 */
	public void loadTexture(int resourceID)
	{
		if (texTool != null)
		{
			// The previous texture is released first, so repeated loads do not keep old textures
			// alive.
			texTool.release();
			texTool = null;
		}		
		texTool = new TextureTool();
		
		Application app = SpiralMazeApp.getSharedApp();
		
		Context context = app.getApplicationContext();
		texTool.loadGLTexture(context, resourceID);
		currentTexture = texTool.getTextureArray()[0];
				
	}
	
}
