/*
 * Passes a tapped comment and an int action code up from its row.
 */
package com.pririvan.delegate.view;

import com.pririvan.model.Comment;

public interface CommentViewHolderDelegate {

    void clickPos(Comment comment, int type2);
}
