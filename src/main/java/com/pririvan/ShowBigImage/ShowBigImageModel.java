/*
 * Holds only the delegate reference and adds no behaviour to ModelBase.
 */
package com.pririvan.ShowBigImage;

import com.pririvan.base.ModelBase;

public class ShowBigImageModel extends ModelBase {
    public ShowBigImageModelDelegate delegate_rc;

}
