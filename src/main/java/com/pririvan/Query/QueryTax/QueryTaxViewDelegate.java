/*
 * Callback from QueryTaxView when the user asks to search, carrying the trimmed, non-empty input
 * text.
 */
package com.pririvan.Query.QueryTax;

/******************************************************************
 查询税则ViewDelegate
 ******************************************************************/
public interface QueryTaxViewDelegate {
    void vSearch(String content);
}
