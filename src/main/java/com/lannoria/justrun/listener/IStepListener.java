/*
 * Callbacks taking a step count, a mode, and a minute value.
 */
package com.lannoria.justrun.listener;

public interface IStepListener {
	void onStepCount(int stepCount);

	void onStateChanged(int mode);

	void onHadRunStep(int minute);
}
