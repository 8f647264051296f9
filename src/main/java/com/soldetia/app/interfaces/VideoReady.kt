/*
 * Callback contract that receives a video Uri and whether that video was compressed.
 */
package com.soldetia.app.interfaces

import android.net.Uri

interface VideoReady {

    fun onVideoReady(uri: Uri, compressed: Boolean): Unit
}
