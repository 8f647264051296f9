/*
 * Event naming the audio url whose playback stopped; the url may be null.
 */
package com.soldetia.app.clockIn.view

data class AudioStopMessage(val url: String?) {
}
