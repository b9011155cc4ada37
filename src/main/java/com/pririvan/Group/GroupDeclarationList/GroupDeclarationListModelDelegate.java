/*
 * Receives a fetched notice page or an error message, each tagged with the request's type.
 */
package com.pririvan.Group.GroupDeclarationList;

import com.pririvan.model.Notice;

import java.util.List;

public interface GroupDeclarationListModelDelegate {

    void mSuccess(List<Notice> noticeList, int type);
    void mError(String msg, int type);

}
