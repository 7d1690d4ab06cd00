/*
 * Two static helpers, each allocating a direct buffer sized for the array, filling it and
 * rewinding it.
 */
package com.mivivio.android.spiralmaze.tools;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * Wraps arrays in direct, native-order buffers positioned at 0, as GLES10's pointer calls read them.
 */
public class BufferTool {

	public static FloatBuffer makeFloatBuffer(float[] values) {
		// Four bytes per float: 12 values take 48 bytes.
		FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		buffer.put(values);
		// put leaves the position at the end, so without this rewind a reader would see no data.
		buffer.position(0);
		return buffer;
	}

	public static ShortBuffer makeShortBuffer(short[] values) {
		ShortBuffer buffer = ByteBuffer.allocateDirect(values.length * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
		buffer.put(values);
		buffer.position(0);
		return buffer;
	}
}
