/*
 * Declares no callbacks and only types the splash view's delegate field.
 */
package com.pririvan.Splash;

public interface SplashViewDelegate {
}
