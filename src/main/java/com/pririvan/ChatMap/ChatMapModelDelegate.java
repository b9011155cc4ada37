/*
 * Empty callback interface that the controller implements for the map model.
 */
package com.pririvan.ChatMap;

public interface ChatMapModelDelegate {
}
