/*
 * A shared action that does nothing when it is invoked.
 */
package com.elmezo.papaya.ui.custom

internal val ToggleInfoAction: () -> Unit = {}
