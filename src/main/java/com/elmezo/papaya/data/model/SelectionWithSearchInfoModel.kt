/*
 * Pairs a title resource id, -1 by default, with selectable option strings, empty by default.
 */
package com.elmezo.papaya.data.model

class SelectionWithSearchInfoModel(
    val pageTitleRes: Int = -1,
    val options: List<String> = emptyList()
)
