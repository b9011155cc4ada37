/*
 * Empty Serializable base type; a subclass becomes Serializable without adding members of its own.
 */
package com.pririvan.model;

import java.io.Serializable;

public class BaseModel implements Serializable {
}
