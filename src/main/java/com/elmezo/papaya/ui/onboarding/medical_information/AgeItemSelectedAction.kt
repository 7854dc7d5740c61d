/*
 * Copies the item at the picked index into the shared age reference; an out-of-range index throws.
 */
package com.elmezo.papaya.ui.onboarding.medical_information

import kotlin.jvm.internal.Ref

internal class AgeItemSelectedAction(
    private val newAge: Ref.ObjectRef<String>,
    private val items: List<String>
 ) : (Int) -> Unit {
    override fun invoke(it: Int) {
        newAge.element = items[it]
    }
}
