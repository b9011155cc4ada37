/*
 * Callbacks SplashModel uses to report login and version-check results; SplashController
 * implements all four.
 */
package com.pririvan.Splash;

import com.pririvan.model.Version;

public interface SplashModelDelegate {
    void onSuccessLoginHx();
    void onErrorLoginHx(String err);
    void onSucessGetAppV(Version version);
    void onErrorGetAppV(String err);
}
