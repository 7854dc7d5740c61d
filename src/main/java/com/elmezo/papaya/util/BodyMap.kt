/*
 * Declares native functions implemented in body-map-lib. The companion's initializer loads that
 * library when the class is loaded, which is before any external function can be called.
 */
package com.elmezo.papaya.util

class BodyMap {
    companion object {
        init {
            System.loadLibrary("body-map-lib")
        }
    }

    external fun initWithDisplayWidth(
        surfaceWidth: Float,
        surfaceHeight: Float,
        frontMask: String,
        backMask: String
    ): Boolean

    external fun isInitialized(): Boolean

    external fun getBodyPartFromCoordinates(x: Float, y: Float, isFacingFront: Int): Int

    external fun isBodyPartFacingFront(bodyPart: Int): Boolean

}
