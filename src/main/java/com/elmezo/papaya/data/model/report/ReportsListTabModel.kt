/*
 * Models the two report list tabs as singleton objects, each holding its position index, with type
 * checks for the selected one.
 */
package com.elmezo.papaya.data.model.report

/**
 * Selected tab for the [Report] list.
 */
sealed class ReportsListTabModel(val index: Int) {

    object MostRecent : ReportsListTabModel(0)
    object MostSevere : ReportsListTabModel(1)

    fun isMostRecent(): Boolean = this is MostRecent

    fun isMostSevere(): Boolean = this is MostSevere
}
