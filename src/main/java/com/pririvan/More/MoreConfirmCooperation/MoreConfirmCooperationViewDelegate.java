/*
 * Requests the view sends upward: load fee tiers, or submit a fee.
 */
package com.pririvan.More.MoreConfirmCooperation;

public interface MoreConfirmCooperationViewDelegate {

    void vGetConfig(int type);

    void vGetupdateClassfyAMT(long order_id,double pay);
}
