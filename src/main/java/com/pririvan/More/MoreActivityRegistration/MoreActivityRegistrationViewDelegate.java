package com.pririvan.More.MoreActivityRegistration;

/**
 * Description：活动报名
 */
public interface MoreActivityRegistrationViewDelegate {
    /**
     * 获取活动详情
     *
     * @param activity_id
     */
    void vGetActivityDetail(long activity_id);

    /**
     * 报名
     *
     * @param activity_id
     * @param name
     * @param phone
     * @param company
     * @param email
     * @param goods_desc
     * @param ticket_type
     */
    void vEnter(long activity_id, String name, String phone, String company, String email, String goods_desc, int ticket_type);
}
