/*
 * Declares no methods, so it serves only as a type.
 */
package com.pririvan.delegate.view;

public interface MoreSubscribeSettingViewDelegate {
}
