/*
 * Marks joint objects by type only; it declares no methods.
 */
package com.mivivio.android.box2dbridge;

public interface IJoint {
	
}
