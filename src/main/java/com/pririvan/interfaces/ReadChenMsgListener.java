package com.pririvan.interfaces;

/**
 * 服务接口
 */
public interface ReadChenMsgListener {
	/**
	 * Delivers an untyped result together with an error flag (true on failure).
	 */
	void retuenResult(Object result, boolean isError);
}
