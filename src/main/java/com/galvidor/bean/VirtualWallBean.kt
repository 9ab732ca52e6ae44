package com.galvidor.bean

//虚拟墙实体类
data class VirtualWallBean(val id: Int = 0,
                            val mapid: Long = 0L,
                            val virtualWallData: MutableList<EditBoxBean> = mutableListOf()
)
