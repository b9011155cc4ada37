/*
 * Declares callbacks through which an implementing screen receives picked image paths to upload
 * and the fields of a classification application, either new or rebuilt from an existing order.
 */
package com.pririvan.More.MoreClassifyApply;

import java.util.List;

public interface MoreClassifyApplyViewDelegate {
    public void upLoadImages(List<String> images);
    /**
     * Here images is a single String, while upLoadImages takes a List.
     */
    public void createClassify(int type, String company, String customer_sn, String address, String contactor, String tel,
                               String mobile, String email, int apply_type, String goods_name, String grands, String component,
                               String flowsheet, String usage, String else_desc, String inherit_hscode, String images);
    /**
     * Takes the same fields as createClassify, but a long order_id replaces the leading int type.
     */
    public void rebuildClassify(long order_id, String company, String customer_sn, String address, String contactor, String tel,
                                String mobile, String email, int apply_type, String goods_name, String grands, String component,
                                String flowsheet, String usage, String else_desc, String inherit_hscode, String images);
}
