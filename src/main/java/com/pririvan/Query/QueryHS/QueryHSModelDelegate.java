/*
 * Callbacks through which QueryHSModel reports search results, chapter item lists and error
 * messages to its owner.
 */
package com.pririvan.Query.QueryHS;

import com.pririvan.model.HSSearchItem;
import com.pririvan.model.HSSearchResult;

import java.util.List;

public interface QueryHSModelDelegate {

    void mSuccess(HSSearchResult result);

    void mSuccessFromItemDialog(List<HSSearchItem> items);

    void mError(String info);
}
