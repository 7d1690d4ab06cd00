/*
 * OpenGL ES 1.x renderer for the game. On each frame while the game is running, it clears the
 * screen, positions the camera, advances the game one step and draws it. The other public methods
 * switch the game between running, paused, restarted and stopped, and that state decides whether
 * onDrawFrame does any work.
 */
package com.mivivio.android.spiralmaze;

import android.opengl.GLSurfaceView;

import com.mivivio.android.spiralmaze.game.GameInterface;
import com.mivivio.android.spiralmaze.game.GameSettings;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Only a game in action (GameSettings.GAME_INACTION) draws.
 */
public class PGTestRenderer 
    implements GLSurfaceView.Renderer {
    
	GameInterface game;
	
	public PGTestRenderer(GameInterface game) {
		this.game = game;
		// The state is set at construction, so frames draw from the very first call.
		game.setGameState(GameSettings.GAME_INACTION);
	}
	
    public void onSurfaceCreated(GL10 gl, EGLConfig e) {}
    public void onSurfaceChanged(GL10 gl, int width, int height) {
    	PGTestRenderer.onSizeChange(gl, width, height);
    }

	/**
	 * Sets the viewport, alpha blending and a perspective frustum that matches the aspect ratio. A
	 * 480×800 surface gives ratio 0.6, so x spans -0.6 to 0.6 at the near plane 1, and the far
	 * plane is 100.
	 */
	public static void onSizeChange(GL10 gl, int width, int height){
        gl.glViewport(0, 0, width, height);
        gl.glShadeModel(GL10.GL_SMOOTH);
        gl.glEnable(GL10.GL_BLEND);
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        /*
         * Set our projection matrix. This doesn't have to be done
         * each time we draw, but usually a new projection needs to
         * be set when the viewport is resized.
         */

        float ratio = (float) width / height;
        gl.glHint(GL10.GL_LINE_SMOOTH_HINT, GL10.GL_NICEST);
        gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
        
        gl.glEnable(GL10.GL_DITHER);
        gl.glLoadIdentity();
        gl.glFrustumf(-ratio, ratio, -1, 1, 1, 100);
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
	}
    
    public void onDrawFrame(GL10 gl) {
    	// Only draw while the game is running
    	if (game.getGameState() == GameSettings.GAME_INACTION){
	        gl.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
	        gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
	        gl.glMatrixMode(GL10.GL_MODELVIEW);
	        gl.glLoadIdentity();
	        // Moves the scene 6 units back, inside the 1 to 100 depth range, and 0.81 units down.
	        gl.glTranslatef(0, -0.81f, -6);
	        // The game state advances before the frame is drawn.
	        game.gameLoop();
	        game.drawFrame();
    	}
    }
    
    public void init(){
    	game.init();
    }
    
    public void destroy(){
    	game.destroy();
    }
    
    /**
     * Any state other than GAME_INACTION makes onDrawFrame skip both the game step and the draw.
     */
    public void gamePaused(){
    	game.setGameState(GameSettings.GAME_PAUSED);
    }
    
    public void gameResume(){
    	game.setGameState(GameSettings.GAME_INACTION);
    }
    
    public void gameRestarted(){
    	game.setGameState(GameSettings.GAME_RESTARTED);
    }
    
    public void gameStopped(){
    	game.setGameState(GameSettings.GAME_STOPPED);
    }
}
