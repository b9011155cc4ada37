/*
 * Callbacks from QueryTaxDescModel: mSuccess with the notes HTML, which may be null, or mError
 * with a message that may be null or empty.
 */
package com.pririvan.Query.QueryTaxDesc;

/******************************************************************
 品目注释ModelDelegate
 ******************************************************************/
public interface QueryTaxDescModelDelegate {
    void mSuccess(String html);

    void mError(String msg);
}
