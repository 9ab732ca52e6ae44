/*
 * Immutable video capture settings whose toString replaces the data-class default with JSON-style
 * text.
 */
package com.lorreno.opensdk.media

data class VideoSampleCfg(
    val width: Int,
    val height: Int,
    val i_frame_interval: Int,
    val encodeType: Int,
    val frameRate: Int,
    val cameraStatus: Boolean
) {

    /**
     * The key I_frame_interval is capitalised unlike the property, and all values are Int or
     * Boolean, so none need quotes.
     */
    override fun toString(): String {
        return "{ \"width\":" + width +
                ", \"height\":" + height +
                ", \"I_frame_interval\":" + i_frame_interval +
                ", \"encodeType\":" + encodeType +
                ", \"frameRate\":" + frameRate +
                ", \"cameraStatus\":" + cameraStatus + "}"
    }
}
