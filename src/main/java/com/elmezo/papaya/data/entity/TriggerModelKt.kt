/*
 * Holds the table name that the trigger entity's Room annotation uses.
 */
package com.elmezo.papaya.data.entity

const val TRIGGER_TABLE_NAME = "trigger"
