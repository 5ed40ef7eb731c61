/*
 * Holds the inflated practise screen layout and gives its back and next buttons, play image and
 * three text views as typed fields, so an activity reads them without looking up ids itself.
 */
package com.midaza.shortvideo.greathit.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.viewbinding.ViewBinding
import com.midaza.shortvideo.greathit.R

/**
 * The view binding of res/layout/activity_practise.xml, written as view binding would generate it.
 */
class ActivityPractiseBinding private constructor(
    private val rootView: View,
    val btnBack: Button,
    val btnNext: Button,
    val ivPlay: ImageView,
    val tvLearned: TextView,
    val tvSongValue: TextView,
    val tvTitle: TextView
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityPractiseBinding {
            // Inflating with no parent and attachToRoot false leaves the root unattached; the
            // activity then sets getRoot() as its content. Each view is looked up by id once,
            // here, rather than on every use.
            val root = inflater.inflate(R.layout.activity_practise, null, false)
            return ActivityPractiseBinding(
                root,
                root.findViewById(R.id.btn_back),
                root.findViewById(R.id.btn_next),
                root.findViewById(R.id.iv_play),
                root.findViewById(R.id.tv_learned),
                root.findViewById(R.id.tv_song_value),
                root.findViewById(R.id.tv_title)
            )
        }
    }
}
