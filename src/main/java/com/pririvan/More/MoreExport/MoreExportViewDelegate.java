/*
 * Empty callback interface from the application view to its host.
 */
package com.pririvan.More.MoreExport;

public interface MoreExportViewDelegate {

}
