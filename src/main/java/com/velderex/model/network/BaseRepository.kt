package com.velderex.model.network

import android.content.Context

import com.velderex.App
import com.velderex.model.preference.UserPreferences

import java.net.URLEncoder

import javax.inject.Inject

import okhttp3.MediaType
import okhttp3.RequestBody

import ru.terrakok.cicerone.Router

/**
 * Shared helpers of the repositories: the injected utilities and the form body builders.
 */
open class BaseRepository(protected val context: Context) {

    /**
     * Each repository instance builds its own wrapper, which injects itself from the app
     * component.
     */
    protected val utilityWrapper = ApiUtilityWrapper()

    /**
     * Joins the map into "key=value&key2=value2", each key and value URL-encoded.
     */
    fun convertMapToGetString(map: Map<String, String>): String =
            map.entries.joinToString("&") { "${encodeParam(it.key)}=${encodeParam(it.value)}" }

    /**
     * The extension and the member with the same name would get the same JVM signature, so the
     * extension gets its own JVM name.
     */
    @JvmName("convertMapToGetStringExt")
    fun Map<String, String>.convertMapToGetString(): String = convertMapToGetString(this)

    /**
     * Wraps already encoded form text as a form-urlencoded request body.
     */
    fun wrapStringInRequestBody(string: String): RequestBody =
            RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), string)

    /**
     * This has the same JVM signature clash as above, so it is renamed for the JVM.
     */
    @JvmName("wrapStringInRequestBodyExt")
    fun String.wrapStringInRequestBody(): RequestBody = wrapStringInRequestBody(this)

    /**
     * Form encoding turns a space into "+", not "%20", and writes other bytes as %XX of their
     * UTF-8 form.
     */
    fun encodeParam(param: String): String = URLEncoder.encode(param, "UTF-8")

    /**
     * Injected through the app component, since repositories are built by hand in the graph.
     */
    class ApiUtilityWrapper {
        @Inject
        lateinit var userPreferences: UserPreferences

        @Inject
        lateinit var router: Router

        init {
            App.component.inject(this)
        }
    }
}
