package com.elmezo.papaya.ui.journal

/** Forwards a click to the wrapped callback. */
class OnClickWrapper(
  private val onClick: () -> Unit
) : () -> Unit {

  /**
   * Runs the wrapped callback once per call and adds nothing else.
   */
  override fun invoke() {
    onClick.invoke()
  }
}
