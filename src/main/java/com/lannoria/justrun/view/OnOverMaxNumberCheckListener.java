/*
 * Callback the tag views call when a check would exceed their maximum.
 */
package com.lannoria.justrun.view;

public interface OnOverMaxNumberCheckListener{

	void OnOverMaxNumber();

}
