/*
 * Holds a user record with all-default fields and can render itself as JSON through Gson.
 */
package com.galvidor.bean

import com.google.gson.Gson

data class User @JvmOverloads constructor(
    val userid:String = "",
    val username:String = "",
    val headimg:String = "",
    val telephone:String = "",
    val systooken:String = "",
    val usertype:Int = 0,
    val pid:String = "",
    val PhoneType : String = "",
    val SystemVersion : String = ""
){
    /**
     * Empty-string and zero defaults are still written out, since none is null.
     */
    fun toJson():String = Gson().toJson(this)
}
