/*
 * Gson adapter that stores a frequency as its server string and restores it by matching that
 * string against each known frequency.
 */
package com.elmezo.papaya.util

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import com.elmezo.papaya.data.model.FrequencyNameModel

class FrequencyNameGsonAdapter : TypeAdapter<FrequencyNameModel>() {

	/**
	 * A null frequency writes a JSON null.
	 */
	override fun write(jsonWriter: JsonWriter, frequencyName: FrequencyNameModel?) {
		jsonWriter.value(frequencyName?.serverValue)
	}

	/**
	 * Strings matching none of the five server values read as null.
	 */
	override fun read(jsonReader: JsonReader): FrequencyNameModel? = when (jsonReader.nextString()) {
		FrequencyNameModel.Daily.serverValue -> FrequencyNameModel.Daily
		FrequencyNameModel.Weekly.serverValue -> FrequencyNameModel.Weekly
		FrequencyNameModel.Monthly.serverValue -> FrequencyNameModel.Monthly
		FrequencyNameModel.Yearly.serverValue -> FrequencyNameModel.Yearly
		FrequencyNameModel.Once.serverValue -> FrequencyNameModel.Once
		else -> null
	}
}
