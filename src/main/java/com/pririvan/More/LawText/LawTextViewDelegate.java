/*
 * Callback interface the view exposes; it declares no methods.
 */
package com.pririvan.More.LawText;

public interface LawTextViewDelegate {

}
