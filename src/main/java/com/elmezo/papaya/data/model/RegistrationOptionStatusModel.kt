/*
 * Two-state status for optional steps; only Defined passes the form's step checks.
 */
package com.elmezo.papaya.data.model

sealed class RegistrationOptionStatusModel {
    object Undefined : RegistrationOptionStatusModel()
    object Defined : RegistrationOptionStatusModel()
}
