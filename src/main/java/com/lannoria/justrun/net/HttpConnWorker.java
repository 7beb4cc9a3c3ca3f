package com.lannoria.justrun.net;

/**
 * Base of HttpUrlProvider: a provider of request parameters.
 */
public abstract class HttpConnWorker {

	public abstract void setParems(String key, Object value);
}
