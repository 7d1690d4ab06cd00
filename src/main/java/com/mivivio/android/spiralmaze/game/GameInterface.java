/*
 * Lifecycle a game implements: setup, per-tick physics, per-frame drawing, state changes, restart
 * and teardown.
 */
package com.mivivio.android.spiralmaze.game;

public interface GameInterface {

    public void init();

    public void destroy();

    public void drawFrame();

    public void gameLoop();

    public int getGameState();

    public void setGameState(int state);

    public void restart();

    public void pause();
}
