package com.pririvan.interfaces;

/**
 * 服务接口
 */
public interface NetStringListener {
    /**
     * Delivers a string result together with an error flag (true on failure).
     */
    void retuenResult(String result,boolean isError);
}
