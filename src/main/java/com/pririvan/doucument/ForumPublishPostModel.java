/*
 * Declares an empty model class with no fields or behaviour of its own.
 */
package com.pririvan.doucument;

public class ForumPublishPostModel {
}
