package com.mivivio.android.spiralmaze.glqueue;

import com.mivivio.android.box2dbridge.IWorld;
import com.mivivio.android.spiralmaze.geometry.GameShape;

import java.util.List;

public interface GLQueueManagerInterface {

	/**
	 * Reset the game elements using the given shapes and world.
	 */
	public void resetGameElements(List<GameShape> gameShapes,
			IWorld world);

}
