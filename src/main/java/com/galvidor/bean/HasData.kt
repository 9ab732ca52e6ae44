/*
 * Wraps a single bitmap string, and the default value lets it be built without arguments.
 */
package com.galvidor.bean

data class HasData(val bitmap: String = "")
