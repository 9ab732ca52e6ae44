/*
 * Builds the request for adding a stop point with its position, direction, type and name. All
 * fields are packed into one JSON-like "advice" parameter.
 */
package com.galvidor.base.data

import com.galvidor.base.http.HttpRequest
import com.galvidor.utils.escapeJsonText

class AddStopRequestAction(
  private val mapId: Long,
  private val localX: String,
  private val localY: String,
  private val direction: Float,
  private val siteType: Int,
  private val siteName: String,
  ) : (HttpRequest) -> Unit {
  override fun invoke(request: HttpRequest) {
    fillForm(request)
  }

  fun fillForm(request: HttpRequest) {
    request.url = "map/stop/add"
    val form = HashMap<String, String>()
    form["mapid"] = mapId.toString()
    form["localX"] = localX
    form["localY"] = localY
    form["direction"] = direction.toString()
    form["siteType"] = siteType.toString()
    form["siteName"] = siteName
    // Every value, numbers included, is escaped here before quoting, and empty strings are still
    // sent.
    val json = form.entries.joinToString(prefix = "{", postfix = "}", separator = ", ") {
      "\"${it.key}\":\"${escapeJsonText(it.value)}\""
    }
    request.putParam("advice", json)
  }
}
