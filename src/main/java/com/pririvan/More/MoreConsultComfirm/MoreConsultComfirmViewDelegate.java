package com.pririvan.More.MoreConsultComfirm;

/**
 * Requests the view raises: fetch config by type, update the order amount.
 */
public interface MoreConsultComfirmViewDelegate {
    void vGetConfig(int type);
    void vGetUpdateClassifyAMT(long order_id, double amount);
}
