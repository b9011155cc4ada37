/*
 * Header button callbacks that the map view sends to its controller.
 */
package com.pririvan.ChatMap;

public interface ChatMapViewDelegate {
    public void onClickReturn();
    public void onClickSend();
}
