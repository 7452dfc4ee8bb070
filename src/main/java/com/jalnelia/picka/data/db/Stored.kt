/*
 * Maps string keys to drawable resource ids; unknown keys make getImage return null.
 */
package com.jalnelia.picka.data.db

import com.jalnelia.picka.R

import java.util.HashMap

object Stored {
    private val image: HashMap<String, Int> = HashMap()

    init {
        image["@profile_default"] = R.drawable.profile_default
    }

    fun getImage(key: String) = image[key]
}
