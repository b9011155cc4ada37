package com.pririvan.interfaces;

/**
 * 服务接口
 */
public interface NetStringListener {
    /**
     * Delivers a string result together with a success flag.
     */
    void retuenResult(String result,boolean isServerSuccess);
}
