/*
 * Draws a minutes and seconds readout in OpenGL as four textured planes, each showing one digit
 * cut from a number sprite sheet. The constructor places the planes and records the sheet's
 * resource ID. The first draw call loads the texture and returns without drawing. Each later call
 * reads the time from StopClock, points every plane's texture coordinates at its current digit,
 * and draws the four planes inside a pushed matrix, with texturing turned on only around them.
 */
package com.mivivio.android.spiralmaze.components;

import android.app.Application;
import android.content.Context;
import android.opengl.GLES10;

import com.mivivio.android.spiralmaze.R;
import com.mivivio.android.spiralmaze.SpiralMazeApp;
import com.mivivio.android.spiralmaze.tools.BufferTool;
import com.mivivio.android.spiralmaze.tools.TextureTool;

import java.nio.FloatBuffer;

public class GLStopClock extends StopClock
{
    /**
     * The four digit planes, leading digit first; their texture coordinates are rewritten on every
     * draw.
     */
    GLPlane2D minutePlane0;
    GLPlane2D minutePlane1;
    GLPlane2D secondPlane0;
    GLPlane2D secondPlane1;    
    GLPlane2D separatorPlane;
    
    private FloatBuffer textureBuffer;
    
    private TextureTool texTool;
    
    /**
     * The ID of the drawable resource
     */
    private int resourceID;
    
    private int currentTexture;
    
    public GLStopClock()
    {
        super();
        setupClock();
    }
    
    
    private void setupClock()
    {
        // Each plane is 0.75 wide by 1.0 high, with one segment each way, so it is a single quad.
        float width = 0.75f;
        float height = 1.0f;
        int segW = 1;
        int segH = 1;
        
        // build the planes with the appropriate dimensions and coordinates
        minutePlane0 = new GLPlane2D(1.0f, 5.15f, width, height, segW, segH);
        // Planes sit 0.5 apart within a pair and 1.0 apart between minutes and seconds, which
        // leaves a gap. The y value rises 0.25 per unit of x, so the row follows a tilted line.
        minutePlane1 = new GLPlane2D(1.5f, 5.275f, width, height, segW, segH);
        secondPlane0 = new GLPlane2D(2.5f, 5.525f, width, height, segW, segH);
        secondPlane1 = new GLPlane2D(3.0f, 5.65f, width, height, segW, segH);
        
        // use the number sprite sheet as the texture image
        setTextureImage(R.drawable.number_sprite);
    }
    
    private void genTextureCoordinates(GLPlane2D segmentPlane, int number)
    {
        // The texture array is sized to match the vertex array, but only the first eight entries
        // are set, one u,v pair per corner.
        float[] vPlane = segmentPlane.getVertices();
        // allocate resources for the texture coordinates
        float[] txPlane = new float[vPlane.length];
        
        // setup and generate the generic coordinates for the plane surface
        txPlane[0] = (number/16F); // Left Bottom
        // The sheet is read as one row of 16 equal columns, so digit n spans u from n/16 to
        // (n+1)/16 and the full height in v; digit 3 gives 0.1875 to 0.25.
        txPlane[1] = 1F;
        txPlane[2] = ((number+1)/16F); // Right Bottom
        txPlane[3] = 1F;
        
        txPlane[4] = ((number/16F)); // Left Top
        txPlane[5] = 0.0F;
        txPlane[6] = ((number+1)/16F); // Right Top
        txPlane[7] = 0.0F;
                            
        // update the texture buffer
        segmentPlane.setTextureCoordinates(txPlane);         
    }
    
    private void processTextures()
    {
        int minutes = getMinutes();
        int seconds = getSeconds();
        
        int secondsFirst = seconds % 10;
        int minutesFirst = minutes % 10;
        
        // For seconds under 10 the remainder equals the value, so the leading plane shows 0: 7
        // seconds draws 0 and 7, while 42 takes the else branch and draws 4 and 2.
        if (secondsFirst == seconds)
        {
            genTextureCoordinates(secondPlane0, 0);
            genTextureCoordinates(secondPlane1, seconds);
        }
        else
        {
            int firstNumber = seconds / 10;
            genTextureCoordinates(secondPlane0, firstNumber);
            genTextureCoordinates(secondPlane1, secondsFirst);
        }
        
        // Minutes follow the same rule, so 5 minutes shows 05.
        if (minutesFirst == minutes)
        {
            genTextureCoordinates(minutePlane0, 0);
            genTextureCoordinates(minutePlane1, minutes);
        }
        else
        {
            int firstNumber = minutes / 10;
            genTextureCoordinates(minutePlane0, firstNumber);
            genTextureCoordinates(minutePlane1, minutesFirst);
        }
    }
    
    public void draw()
    {
        // Until a texture has been loaded, the call loads it from resourceID and returns, so the
        // first frame after construction draws nothing.
        if (texTool == null)
        {
            loadTexture(resourceID);
            return;
        }
        
        GLES10.glPushMatrix();
        GLES10.glEnable(GLES10.GL_TEXTURE_2D);
        GLES10.glEnableClientState(GLES10.GL_TEXTURE_COORD_ARRAY);
        GLES10.glBindTexture(GLES10.GL_TEXTURE_2D, currentTexture);
        
        // A minute count of zero tints the digits red; any other count draws them white.
        if (getMinutes() == 0)
        {
            GLES10.glColor4f(1.0F, 0.0F, 0.0F, 1.0F);
        }
        else
        {
            GLES10.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        }
                
        // Texture coordinates are rebuilt from the current time on every frame, so the digits
        // follow the clock without a separate update call.
        processTextures();      
        
        minutePlane0.draw();
        minutePlane1.draw();
        
        secondPlane0.draw();
        secondPlane1.draw();
        
        GLES10.glDisableClientState(GLES10.GL_TEXTURE_COORD_ARRAY);
        GLES10.glDisable(GLES10.GL_TEXTURE_2D);
                
        GLES10.glPopMatrix();
        
    }
    
    /**
     * Sets the texture coordinates
     * @param coordinates
     */
    public void setTextureCoordinates(float coordinates[])
    {
        textureBuffer =  BufferTool.makeFloatBuffer(coordinates);
    }
    
    /**
     * Sets the resourceID of the drawable image for the texture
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
        // Any earlier texture tool is released before a new one is made, so reloading does not
        // keep the old one.
        if (texTool != null)
        {
            texTool.release();
            texTool = null;
        }       
        texTool = new TextureTool();
    
        Application app = SpiralMazeApp.getSharedApp();
    
        Context context = app.getApplicationContext();
        texTool.loadGLTexture(context, resourceID);
        // The first texture ID is kept so draw can bind it.
        currentTexture = texTool.getTextureArray()[0];      
    }
}
