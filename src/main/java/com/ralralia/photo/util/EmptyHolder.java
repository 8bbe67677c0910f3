/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.ralralia.photo.util;

public class EmptyHolder {
}
