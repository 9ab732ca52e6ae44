package com.galvidor.bean

//消毒路线变更响应
data class X221LineChange(val lineList: MutableList<X221DisinfectLine>, val time: Long = 0L)
