/*
 * Empty interface; MoreImportView holds a public delegate_rc field of this type.
 */
package com.pririvan.More.MoreImport;

public interface MoreImportViewDelegate {


}
