/*
 * Callback interface that hands one boolean back to its implementer.
 */
package com.lannoria.justrun.view;

/**
 * 这里回传得到的数据用来使用
 * 
 */

public interface CustomListener {
	void writeCach(boolean checkisRun);
	
}
