/*
 * Callback through which RecordAudioView passes a finished audio file and its length in whole
 * seconds.
 */
package com.soldetia.app.clockIn.view

import java.io.File

interface RecordReady {
    fun onRecordReady(file: File, duration: Int)
}
