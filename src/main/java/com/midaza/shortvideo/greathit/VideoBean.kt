package com.midaza.shortvideo.greathit

import java.io.Serializable

/**
 * A song to practise: its title, lyrics and the address of its audio.
 */
data class VideoBean(
    val id: Int,
    val title: String,
    val songValue: String,
    val sourceUrl: String
) : Serializable
