// Stand-in for the app's HTTP API (no such server runs here): a small loopback server on okhttp's
// MockWebServer that answers the calls of data/network/ApiService. It keeps the JSON bodies it is
// sent, gives ids, and answers in the shapes data/model/network reads.
package com.elmezo.papaya.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.InetAddress
import java.net.URI
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

class ApiServerStandIn {

    /** Bodies sent to `profile` (POST creates, PATCH updates). */
    val profiles: MutableList<JsonObject> = CopyOnWriteArrayList()

    /** Bodies sent to `journal/entries`: `{"profile_id","entries":[...]}` (POST) or one entry (PATCH). */
    val journalEntries: MutableList<JsonObject> = CopyOnWriteArrayList()

    /** Bodies sent to `surveys/entries`: `{"profile_id","entries":[...]}`. */
    val surveyEntries: MutableList<JsonObject> = CopyOnWriteArrayList()

    /** How many of the next requests are answered 500, as by a server that fails for a while; none is kept. */
    @Volatile var serverErrors = 0

    private val nextId = AtomicInteger(1)
    private val server = MockWebServer()

    /**
     * Starts on 127.0.0.1 and points the app at it through the system property `papaya.api.url`.
     * A run keeps one port: once the property names a port, later servers start on it again, since
     * the app reads the base URL once.
     */
    fun start(): String {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = answer(request)
        }
        val port = System.getProperty(PROPERTY)?.let { URI(it).port }?.takeIf { it > 0 } ?: 0
        server.start(InetAddress.getByName("127.0.0.1"), port)
        val url = server.url("/").toString()
        System.setProperty(PROPERTY, url)
        return url
    }

    fun shutdown() = server.shutdown()

    private fun answer(request: RecordedRequest): MockResponse {
        val body = JsonParser.parseString(request.body.readUtf8()).asJsonObject
        if (serverErrors > 0) {
            serverErrors--
            return MockResponse().setResponseCode(500)
        }
        return when ("${request.method} ${request.path?.trimStart('/')}") {
            "POST profile" -> {
                profiles.add(body)
                json(JsonObject().apply {
                    addProperty("message", "Profile created")
                    addProperty("profile_id", "profile-${nextId.getAndIncrement()}")
                })
            }
            "PATCH profile" -> {
                profiles.add(body)
                MockResponse()
            }
            "POST journal/entries" -> {
                journalEntries.add(body)
                json(created(body, "client_entry_id"))
            }
            "PATCH journal/entries" -> {
                journalEntries.add(body)
                MockResponse()
            }
            "POST surveys/entries" -> {
                surveyEntries.add(body)
                json(created(body, "survey_id"))
            }
            else -> MockResponse().setResponseCode(404)
        }
    }

    /** `{"entry_data":[{"entry_id","client_entry_id","entry_type"}]}`, one per entry sent. */
    private fun created(body: JsonObject, clientIdField: String) = JsonObject().apply {
        add("entry_data", JsonArray().apply {
            body.getAsJsonArray("entries").forEach { sent ->
                val entry = sent.asJsonObject
                add(JsonObject().apply {
                    addProperty("entry_id", "entry-${nextId.getAndIncrement()}")
                    addProperty("client_entry_id", entry.get(clientIdField)?.asString ?: "")
                    addProperty("entry_type", entry.get("entry_type")?.asString ?: "survey")
                })
            }
        })
    }

    private fun json(body: JsonObject) =
        MockResponse().setHeader("Content-Type", "application/json").setBody(body.toString())

    companion object {
        const val PROPERTY = "papaya.api.url"
    }
}
