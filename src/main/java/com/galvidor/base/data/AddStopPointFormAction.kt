/*
 * Builds the add or update request for a stop point as an init function for HttpRequest. It picks
 * the endpoint from isAdd, attaches each resolvable image Uri as a file part, and then packs the
 * text fields into one JSON-like string sent as the "advice" parameter. It writes that string to
 * the error log. Callers pass an instance wherever a (HttpRequest) -> Unit is expected.
 */
package com.galvidor.base.data

import android.net.Uri
import com.google.gson.GsonBuilder
import com.galvidor.base.http.HttpRequest
import com.galvidor.utils.EscapedStringTypeAdapter
import com.galvidor.utils.escapeJsonText
import com.galvidor.utils.LogUtils
import com.galvidor.utils.uriToFile
import screen.AppContext

class AddStopPointFormAction(
  private val isAdd: Boolean,
  private val imageUris: List<Uri?>,
  private val mapId: Long,
  private val siteName: String,
  private val siteDesc: String,
  private val siteId: Int,
  private val urls: List<String?>,
  private val videoUrls: List<String?>,
  ) : (HttpRequest) -> Unit {
  override fun invoke(request: HttpRequest) {
    fillForm(request)
  }

  fun fillForm(request: HttpRequest) {
    if(isAdd) {
      request.url = "map/stop/add"
    } else {
      request.url = "map/stop/update"
    }
    if (imageUris.isNotEmpty()) {
      // First image goes under "files", the following ones under "files1", "files2", ...
      imageUris.forEachIndexed { index, uri ->
        val key = if (index != 0) "files$index" else "files"
        // A null Uri, or one uriToFile cannot resolve, is skipped, but its index is still used.
        // For example, [a, null, c] gives only "files" and "files2".
        val file = uri?.let { uriToFile(AppContext.context, it) }
        file?.let {
          request.putFile(key, it)
        }
      }
    }
    // A HashMap keeps no fixed key order, so fields can appear in any order inside the JSON
    // string.
    val form = HashMap<String, String>()
    form["mapid"] = mapId.toString()
    form["siteName"] = escapeJsonText(siteName)
    if (siteDesc.isNotEmpty()) {
      form["siteDesc"] = escapeJsonText(siteDesc)
    }
    // The id is only sent on update, so siteId is ignored when adding.
    if (!isAdd) {
      form["id"] = siteId.toString()
    }
    if (urls.isNotEmpty()) {
      // The JSON array produced here is then wrapped in quotes by the joinToString below, so it
      // travels as a string value.
      form["urls"] = GsonBuilder().registerTypeAdapter(String::class.java, EscapedStringTypeAdapter()).create().toJson(urls)
    }
    if (videoUrls.isNotEmpty()) {
      form["videoUrls"] = GsonBuilder().registerTypeAdapter(String::class.java, EscapedStringTypeAdapter()).create().toJson(videoUrls)
    }
    // All fields are sent as one JSON-like string under "advice".
    val json = form.entries.joinToString(prefix = "{", postfix = "}", separator = ", ") {
      "\"${it.key}\":\"${it.value}\""
    }
    request.putParam("advice", json)
    LogUtils.errorWithTag(
      "http   editA102Point", json
    )
  }
}
