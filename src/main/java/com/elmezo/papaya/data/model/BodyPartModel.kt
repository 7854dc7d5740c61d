/*
 * Describes one marked spot on a body outline: where it was placed, which body part it names,
 * which side of the figure it is on, and its attached photo strings. The side comes from the
 * orientation integer, where zero means front. The body part ordinal is turned into a string
 * resource for display. The two fields are read separately and nothing cross-checks them.
 */
package com.elmezo.papaya.data.model

import androidx.annotation.StringRes
import com.elmezo.papaya.R

data class BodyPartModel(
    val id: Long = 0,
    val positionX: Float = 0f,
    val positionY: Float = 0f,
    val bodyPartOrdinal: Int = 0,
    val orientation: Int = 0,
    val photos: List<String> = listOf()
) {

    /**
     * Any orientation other than 0, negative values included, counts as the back side.
     */
    fun isFrontSide() = orientation == 0

    @StringRes
    fun getBodyPartStringRes(): Int {
        // Ordinals 1 to 22 give front-side labels and 23 to 39 give back-side labels. The default
        // 0, and any value outside 1 to 39, fall through to the invalid label. Orientation is not
        // consulted, so a front-oriented spot with ordinal 27 still gets a back label.
        return when (bodyPartOrdinal) {
            1 -> R.string.body_parts_option_front_head
            2 -> R.string.body_parts_option_front_right_ear
            3 -> R.string.body_parts_option_front_left_ear
            4 -> R.string.body_parts_option_front_neck
            5 -> R.string.body_parts_option_front_right_chest
            6 -> R.string.body_parts_option_front_left_chest
            7 -> R.string.body_parts_option_front_right_underarm
            8 -> R.string.body_parts_option_front_left_underarm
            9 -> R.string.body_parts_option_front_right_arm
            10 -> R.string.body_parts_option_front_left_arm
            11 -> R.string.body_parts_option_front_upper_abdomen
            12 -> R.string.body_parts_option_front_lower_abdomen
            13 -> R.string.body_parts_option_front_right_groin
            14 -> R.string.body_parts_option_front_left_groin
            15 -> R.string.body_parts_option_front_right_leg
            16 -> R.string.body_parts_option_front_left_leg
            17 -> R.string.body_parts_option_front_right_inner_thigh
            18 -> R.string.body_parts_option_front_left_inner_thigh
            19 -> R.string.body_parts_option_front_right_hand
            20 -> R.string.body_parts_option_front_left_hand
            21 -> R.string.body_parts_option_front_right_foot
            22 -> R.string.body_parts_option_front_left_foot
            23 -> R.string.body_parts_option_back_head
            24 -> R.string.body_parts_option_back_right_ear
            25 -> R.string.body_parts_option_back_left_ear
            26 -> R.string.body_parts_option_back_neck
            27 -> R.string.body_parts_option_back
            // From here the back side lists left before right, while the front side lists right
            // first. Keep this in mind when adding or reordering entries.
            28 -> R.string.body_parts_option_back_left_underarm
            29 -> R.string.body_parts_option_back_right_underarm
            30 -> R.string.body_parts_option_back_left_arm
            31 -> R.string.body_parts_option_back_right_arm
            32 -> R.string.body_parts_option_back_left_buttock
            33 -> R.string.body_parts_option_back_right_buttock
            34 -> R.string.body_parts_option_back_left_leg
            35 -> R.string.body_parts_option_back_right_leg
            36 -> R.string.body_parts_option_back_left_hand
            37 -> R.string.body_parts_option_back_right_hand
            38 -> R.string.body_parts_option_back_left_foot
            39 -> R.string.body_parts_option_back_right_foot
            else -> R.string.body_parts_option_invalid
        }
    }

}
