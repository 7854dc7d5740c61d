/*
 * Gson adapter that stores a LocalDate as epoch milliseconds at local midnight and rebuilds the
 * date from those milliseconds in the current time zone.
 */
package com.elmezo.papaya.util

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import java.time.LocalDate
import java.util.Calendar

class LocalDateGsonAdapter : TypeAdapter<LocalDate>() {

	override fun write(jsonWriter: JsonWriter, localDate: LocalDate) {
		jsonWriter.value(localDate.toMillis())
	}

	override fun read(jsonReader: JsonReader): LocalDate {
		val calendar = Calendar.getInstance()
		// nextString also accepts a bare JSON number.
		calendar.timeInMillis = jsonReader.nextString().toLong()
		return LocalDate.of(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH))
	}
}
