/*
 * Reads an OSM-style XML stream in one forward pass with a pull parser and returns nodes and ways,
 * keyed by id, plus a list of lane relations, all wrapped in OsmData. On the start tag of each
 * node, way or relation, its branch reads events itself up to that element's own end tag and
 * collects the nested tag, nd and member children. The outer loop then steps past that end tag. A
 * repeated id replaces the earlier entry. A missing or non-numeric lat, lon, local_x, local_y or
 * ele value throws and ends the whole parse.
 */
package com.galvidor.utils

import com.galvidor.bean.a102.OsmData
import com.galvidor.bean.a102.OsmLaneRelation1
import com.galvidor.bean.a102.OsmNode1
import com.galvidor.bean.a102.OsmWay1
import java.io.InputStream
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory

class OsmParser {
    fun parse(inputStream: InputStream): OsmData {
        val factory = XmlPullParserFactory.newInstance()
        val parser = factory.newPullParser()
        // The stream is decoded as UTF-8, whatever encoding the XML declaration names.
        parser.setInput(inputStream,  "UTF-8")


        // Nodes and ways are keyed by their id attribute, so the refs in ways and relations can be
        // looked up in these maps later.
        val nodes = mutableMapOf<String, OsmNode1>()
        val ways = mutableMapOf<String, OsmWay1>()
        val lanes = mutableListOf<OsmLaneRelation1>()

        // Only top-level node, way and relation start tags are handled here; every other event is
        // skipped by the advance at the bottom of the loop.
        var eventType = parser.eventType
        while (eventType != XmlPullParser.END_DOCUMENT) {
            when (eventType) {
                XmlPullParser.START_TAG -> {
                    when (parser.name) {
                        "node" -> {
                            val id = parser.getAttributeValue(null, "id")
                            val lat = parser.getAttributeValue(null, "lat").toDouble()
                            val lon = parser.getAttributeValue(null, "lon").toDouble()

                            // These coordinates and the elevation stay 0.0 when the node has no
                            // matching tag child.
                            var localX = 0.0
                            var localY = 0.0
                            var elevation = 0.0

                            eventType = parser.next()
                            // The loop ends only at an END_TAG named node, so every nested tag is
                            // read before the node is stored.
                            while (eventType != XmlPullParser.END_TAG || parser.name != "node") {
                                if (eventType == XmlPullParser.START_TAG && parser.name == "tag") {
                                    val k = parser.getAttributeValue(null, "k")
                                    val v = parser.getAttributeValue(null, "v")

                                    when (k) {
                                        "local_x" -> localX = v.toDouble()
                                        "local_y" -> localY = v.toDouble()
                                        "ele" -> elevation = v.toDouble()
                                        "mgr_code" -> null
                                    }
                                }
                                eventType = parser.next()
                            }

                            // The node is stored only after its closing tag, once all of its tag
                            // values are known.
                            nodes[id] = OsmNode1(id, lat, lon, localX, localY, elevation)
                        }

                        "way" -> {
                            val id = parser.getAttributeValue(null, "id")
                            // Node refs are kept in document order; type and subtype stay empty
                            // when no such tag is present.
                            val wayNodes = mutableListOf<String>()
                            var type = ""
                            var subtype = ""

                            eventType = parser.next()
                            // Reads child events up to the way's own end tag, the same way as the
                            // node loop.
                            while (eventType != XmlPullParser.END_TAG || parser.name != "way") {
                                if (eventType == XmlPullParser.START_TAG) {
                                    when (parser.name) {
                                        "nd" -> wayNodes.add(parser.getAttributeValue(null, "ref"))
                                        "tag" -> {
                                            val k = parser.getAttributeValue(null, "k")
                                            val v = parser.getAttributeValue(null, "v")
                                            when (k) {
                                                "type" -> type = v
                                                "subtype" -> subtype = v
                                            }
                                        }
                                    }
                                }
                                eventType = parser.next()
                            }

                            ways[id] = OsmWay1(id, wayNodes, type, subtype)
                        }

                        "relation" -> {
                            val id = parser.getAttributeValue(null, "id")
                            var left = ""
                            var right = ""
                            // Defaults that are kept when the relation has no matching tag: speed
                            // 0, not one-way, empty location.
                            var speedLimit = 0
                            var oneWay = false
                            var location = ""
                            var isLaneType = false

                            eventType = parser.next()
                            while (eventType != XmlPullParser.END_TAG || parser.name != "relation") {
                                if (eventType == XmlPullParser.START_TAG) {
                                    when (parser.name) {
                                        "member" -> {
                                            // Roles other than left and right are ignored; if
                                            // several members have the same role, the last one
                                            // wins.
                                            val role = parser.getAttributeValue(null, "role")
                                            val ref = parser.getAttributeValue(null, "ref")
                                            when (role) {
                                                "left" -> left = ref
                                                "right" -> right = ref
                                            }
                                        }
                                        "tag" -> {
                                            val k = parser.getAttributeValue(null, "k")
                                            val v = parser.getAttributeValue(null, "v")
                                            when (k) {
                                                "type" -> isLaneType = v == "lanet"
                                                "speed_limit" -> speedLimit = v.toIntOrNull() ?: 0
                                                "one_way" -> oneWay = v == "yes"
                                                "location" -> location = v
                                            }
                                        }
                                    }
                                }
                                eventType = parser.next()
                            }

                            // A relation is kept only if it has both a left and a right member.
                            // For example, a relation with only a left member is dropped.
                            if (left.isNotEmpty() && right.isNotEmpty()) {
                                lanes.add(OsmLaneRelation1(id, left, right, speedLimit, location, oneWay))
                            }
                        }
                    }
                }
            }
            // Moves past the END_TAG that an inner loop stopped on, or past any event that was not
            // handled.
            eventType = parser.next()
        }

        return OsmData(nodes, ways, lanes)
    }
}
