/*
 * Declares how a caller supplies a list of image URLs and a selected position.
 */
package com.soldetia.app.interfaces

interface ImageBrowserInfo {

    fun urls():ArrayList<String>
    fun selectedIndex(any: Any):Int
}
