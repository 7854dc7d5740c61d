package com.elmezo.papaya.data.entity

import com.elmezo.papaya.data.Converters

// The field-level converter names the entities use; each is the database's Converters.
typealias LocalDateWithServerConverter = Converters
typealias LocalDateTimeWithServerConverter = Converters
typealias StringListTypeConverter = Converters
typealias SurveyResponseAnswerModelListTypeConverter = Converters
