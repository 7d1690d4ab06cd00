/*
 * Hosts the game's OpenGL drawing. It builds one GameImpl bound to this view and a PGTestRenderer
 * around it, sets up a translucent RGBA surface, and forwards lifecycle requests to the renderer.
 */
package com.mivivio.android.spiralmaze;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;

import com.mivivio.android.box2dbridge.IWorld;
import com.mivivio.android.spiralmaze.game.GameImpl;
import com.mivivio.android.spiralmaze.game.GameInterface;
import com.mivivio.android.spiralmaze.geometry.GameShape;
import com.mivivio.android.spiralmaze.glqueue.GLQueueManagerInterface;

import java.util.List;

public class TestGLSurfaceView extends GLSurfaceView  implements GLQueueManagerInterface
{
	/**
	 * Receives this view when it is built; gameState reads it directly.
	 */
	GameInterface game = new GameImpl(this);
	PGTestRenderer pgRenderer  = new PGTestRenderer(game);
    
    public TestGLSurfaceView(Context context) 
    {
        super(context);
        
    	/*
    	 * We need to set chooser before creating renderer
    	 */
        setEGLConfigChooser(8,8,8,8,16,0);
        // The translucent format works with the 8-bit alpha channel chosen above, so transparent
        // pixels show what lies behind the surface.
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        setFocusable(true);
        setFocusableInTouchMode(true);
        
        /*
         * Establish a link between the GLSurfaceView and the renderer
         */
        
        setRenderer(pgRenderer);
        pgRenderer.init();
    }
    
    public void destroy()
	{
		pgRenderer.destroy();
	}
    
    public void paused()
	{
		pgRenderer.gamePaused();
	}
	
	public void resume()
	{
		pgRenderer.gameResume();
	}

	public void restarted()
	{
		pgRenderer.gameRestarted();
	}

	public void stopped()
	{
		pgRenderer.gameStopped();
	}
	
	public int gameState()
	{
		return game.getGameState();
	}

	@Override
	public void resetGameElements(final List<GameShape> gsl,final IWorld world) 
	{
		// Runs on the GL thread and holds the world lock for the whole loop, also locking each
		// shape while it is released.
		queueEvent(new Runnable() {
			
			@Override
			public void run() {
				synchronized (world) {
					for (GameShape gs : gsl) {
						synchronized (gs) {
							gs.release(world);
						}
					}
				}
				
			}
		});
		
	}


}
