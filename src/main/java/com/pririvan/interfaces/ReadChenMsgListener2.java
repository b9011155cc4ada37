package com.pririvan.interfaces;

/**
 * 服务接口
 */
public interface ReadChenMsgListener2 {
	/**
	 * Delivers two untyped results together with an error flag (true on failure).
	 */
	void retuenResult(Object result1, Object result2, boolean isError);
}
