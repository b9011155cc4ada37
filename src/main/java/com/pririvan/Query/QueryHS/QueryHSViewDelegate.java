/*
 * User actions that QueryHSView forwards to its owner: search, opening the chapter and item
 * dialogs, and filtered search.
 */
package com.pririvan.Query.QueryHS;

public interface QueryHSViewDelegate {

    void searchClick(String content);

    void chapterDialog();

    void itemDialog(String content,String chapterId);

    void chooseClick(String content,String chapterId);
}
