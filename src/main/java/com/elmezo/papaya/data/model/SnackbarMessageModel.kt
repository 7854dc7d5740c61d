/*
 * Carries title and message resource ids for a snackbar, each -1 unless given.
 */
package com.elmezo.papaya.data.model

class SnackbarMessageModel(
    val titleRes: Int = -1,
    val messageRes: Int = -1
)
