/*
 * Implements the function type (DismissDirection) -> ThresholdConfig, so an instance can be passed
 * wherever a dismiss-threshold lambda is expected.
 */
package com.elmezo.papaya.ui.journal

import androidx.compose.material.DismissDirection
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FractionalThreshold
import androidx.compose.material.ThresholdConfig

/** Fractional swipe-to-dismiss threshold, the same for every direction. */
@OptIn(ExperimentalMaterialApi::class)
class DismissThreshold(
  private val threshold: Float
) : (DismissDirection) -> ThresholdConfig {
  override fun invoke(it: DismissDirection): ThresholdConfig {
    // A new FractionalThreshold is created on each call from the stored fraction.
    return FractionalThreshold(threshold)
  }
}
