/*
 * Holds one lazily created, shared registry of step listeners. Registration changes the list under
 * the object's lock, while each notify loops over a snapshot taken under that lock and calls the
 * listeners outside it.
 */
package com.lannoria.justrun.listener;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the step listeners and forwards each notify to all of them on the caller's thread.
 */
public class StepWatcher implements IStepWatcher {

	private static StepWatcher instance;
	private List<IStepListener> listeners = new ArrayList<IStepListener>();

	private StepWatcher() {
	}

	public static synchronized StepWatcher getInstance() {
		if (instance == null) {
			instance = new StepWatcher();
		}
		return instance;
	}

	/**
	 * The snapshot lets a listener add or remove watchers during its own callback without breaking
	 * the loop; such changes take effect from the next notify.
	 */
	private synchronized List<IStepListener> copy() {
		return new ArrayList<IStepListener>(listeners);
	}

	@Override
	public void notifyStepCount(int stepCount) {
		for (IStepListener l : copy()) {
			l.onStepCount(stepCount);
		}
	}

	@Override
	public void notifyStateChanged(int state) {
		for (IStepListener l : copy()) {
			l.onStateChanged(state);
		}
	}

	@Override
	public void notifyHadRunStep(int minute) {
		for (IStepListener l : copy()) {
			l.onHadRunStep(minute);
		}
	}

	@Override
	public synchronized void addWatcher(IStepListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	@Override
	public synchronized void removeWatcher(IStepListener listener) {
		listeners.remove(listener);
	}
}
