/*
 * Sub-comment results; success and error both echo the page number, so the receiver knows which
 * page they answer.
 */
package com.pririvan.delegate.network;

import com.pririvan.model.SubComment;

import java.util.List;

public interface CommentDetailModelDelegate {
    void mAddSubComment();

    void mSuccessData(List<SubComment> mData, int pageNumber);

    void mErrorMsg(String error, int pageNumber);

}
