/*
 * Callbacks through which QueryTaxModel reports a search: mSuccess with the searched number and
 * its results, or mError with a message that may be null or empty.
 */
package com.pririvan.Query.QueryTax;

import com.pririvan.model.SearchResult;

import java.util.List;

/******************************************************************
 查询税则ModelDelegate
 ******************************************************************/
public interface QueryTaxModelDelegate {
    void mSuccess(String number,List<SearchResult> searchResultList);

    void mError(String msg);
}
