package com.elmezo.papaya.data.model

/**
 * Represents the user's height data.
 *
 * @property foot The user's height in the foot section.
 * @property inches The user's height in the inches section.
 */
data class UserHeightModel(
    val foot: Int = 0,
    val inches: Int = 0
) {
    override fun toString(): String {
        return "$foot ft, $inches in"
    }

    /**
     * The user's height when combining both the foot and inches value.
     *
     * @return Int The height value in inches.
     */
    fun toHeight(): Int {
        // For example, 5 ft 7 in gives 67; inches is not capped, so 5 ft 14 in gives 74.
        return (foot * 12) + inches
    }
}
