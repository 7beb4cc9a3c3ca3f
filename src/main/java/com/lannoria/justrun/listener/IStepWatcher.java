/*
 * Registers IStepListener objects; its notify methods match the listener callbacks' parameters.
 */
package com.lannoria.justrun.listener;

public interface IStepWatcher {
	void notifyStepCount(int stepCount);

	void notifyStateChanged(int state);

	void notifyHadRunStep(int minute);

	void addWatcher(IStepListener listener);

	void removeWatcher(IStepListener listener);
}
