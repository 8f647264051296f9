/*
 * Callback contract that receives the Uri of a picture once it is ready.
 */
package com.soldetia.app.interfaces

import android.net.Uri

interface PictureReady {
    
    fun onPictureReady(uri:Uri):Unit;
}
