/*
 * Chat screen requests: loading more messages for a recipient from an id, and sending a recorded
 * voice file to a user or group.
 */
package com.pririvan.delegate.view;

public interface ChatViewDelegate extends BaseViewDelegate {

    void loadMOreMsg(String to, int id);
    void sendVoice(String path, String to, String from, boolean isGroup);

}
