package com.pririvan.Group.GroupNoticeDetail;

//群公告详情
public interface GroupNoticeDetailViewDelegate {

}
