// Stand-in for the Hyphenate chat SDK (native, vendor server): in-process IM store.
package com.hyphenate;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
