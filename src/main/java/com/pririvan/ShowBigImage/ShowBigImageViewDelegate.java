/*
 * Declares no callbacks and only types the view's delegate field.
 */
package com.pririvan.ShowBigImage;

public interface ShowBigImageViewDelegate {
}
