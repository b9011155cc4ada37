/*
 * Raised when a validated tax number should be looked up.
 */
package com.pririvan.More.MoreCount;

public interface MoreCountViewDelegate {
    void vSearch(String taxNum);
}
