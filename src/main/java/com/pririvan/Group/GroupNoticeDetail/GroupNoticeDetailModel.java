/*
 * Model for the notice detail screen; it holds only its delegate link.
 */
package com.pririvan.Group.GroupNoticeDetail;

import com.pririvan.base.ModelBase;

//群公告详情
public class GroupNoticeDetailModel extends ModelBase {
public GroupNoticeDetailModelDelegate delegate_rc;
}
