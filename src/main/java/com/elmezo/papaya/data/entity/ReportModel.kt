package com.elmezo.papaya.data.entity

/**
 * Room table name for report rows; renaming it points Room at a different table.
 */
const val REPORT_TABLE_NAME = "report"
