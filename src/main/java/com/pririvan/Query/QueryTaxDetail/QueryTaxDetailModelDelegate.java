/*
 * Callback pair the model uses to hand back a parsed result or an error message.
 */
package com.pririvan.Query.QueryTaxDetail;

import com.pririvan.model.SearchResult;

public interface QueryTaxDetailModelDelegate {
    //请求成功，返回一个指定的单个查询条件的SearchResult
    void mSuccess(SearchResult searchResult);
    //请求失败
    void mError(String error);
}
