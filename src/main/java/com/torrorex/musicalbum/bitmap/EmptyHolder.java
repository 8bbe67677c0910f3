/*
 * Declares a public class with no fields, methods or constructors.
 */
package com.torrorex.musicalbum.bitmap;

public class EmptyHolder {}
