/*
 * Gson adapter that writes a dosage unit as its server string and maps a read string back to the
 * matching unit.
 */
package com.elmezo.papaya.util

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import com.elmezo.papaya.data.model.DosageUnitModel

class DosageUnitGsonAdapter : TypeAdapter<DosageUnitModel>() {

	override fun write(jsonWriter: JsonWriter, dosageUnit: DosageUnitModel) {
		jsonWriter.value(dosageUnit.serverValue)
	}

	/**
	 * Any string that matches none of the three server values reads as null.
	 */
	override fun read(jsonReader: JsonReader): DosageUnitModel? = when (jsonReader.nextString()) {
		DosageUnitModel.Milligrams.serverValue -> DosageUnitModel.Milligrams
		DosageUnitModel.Milliliters.serverValue -> DosageUnitModel.Milliliters
		DosageUnitModel.IU.serverValue -> DosageUnitModel.IU
		else -> null
	}
}
