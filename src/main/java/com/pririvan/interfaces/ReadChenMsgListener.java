package com.pririvan.interfaces;

/**
 * 服务接口
 */
public interface ReadChenMsgListener {
	/**
	 * Delivers an untyped result together with a success flag.
	 */
	void retuenResult(Object result, boolean isServerSuccess);
}
