package com.lannoria.justrun.pulltorefresh;

/**
 * Contract for a pull-to-refresh header or footer view that tracks its refresh state and reports
 * its content size.
 */
public interface ILoadingLayout {

	public enum State {
		/**
		 * Initial state
		 */
		NONE,

		/**
		 * When the UI is in a state which means that user is not interacting
		 * with the Pull-to-Refresh function.
		 */

		RESET,

		/**
		 * 上拉可以进行刷新状态
		 */

		PULL_TO_REFRESH,

		/**
		 * 松开可以进行刷新状态
		 */

		RELEASE_TO_REFRESH,

		/**
		 * 正在刷新的状态
		 */

		REFRESHING,

		/**
		 * 数据载入中
		 */
		@Deprecated
		LOADING,

		/**
		 * 括展开后，尾部显示没有更多内容的状态
		 */
		NO_MORE_DATA

	}

	/********************************************************
	 * API
	 ********************************************************/

	void setState(State state);
	ILoadingLayout.State getState();
	void onPull(float scaleOfLayout);
	int getContentSize();
}
