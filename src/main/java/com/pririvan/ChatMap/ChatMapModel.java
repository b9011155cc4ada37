/*
 * Model for the map screen; holds only its delegate and no data.
 */
package com.pririvan.ChatMap;

import com.pririvan.base.ModelBase;

public class ChatMapModel extends ModelBase {
    public ChatMapModelDelegate delegate_rc;
}
