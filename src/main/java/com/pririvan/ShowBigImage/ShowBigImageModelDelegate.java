/*
 * Declares no callbacks and only types the model's delegate field.
 */
package com.pririvan.ShowBigImage;

public interface ShowBigImageModelDelegate {
}
