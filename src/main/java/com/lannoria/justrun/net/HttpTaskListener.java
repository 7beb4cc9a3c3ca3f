package com.lannoria.justrun.net;

/**
 * Receives responses as raw strings; implementers do any parsing themselves.
 */
public interface HttpTaskListener {


    /**
     * 数据成功
     *
     * @param data
     */
    public void dataSucced(String data);

    /**
     * 数据错误
     *
     * @param error
     */
    public void dataError(String error);
}
