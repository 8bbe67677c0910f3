/*
 * Adds no members, so it behaves exactly as PhotoPage.
 */
package com.ralralia.photo.page;

public class ImageEditControls extends PhotoPage {

}
