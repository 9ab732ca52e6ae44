package com.galvidor.bean

//虚拟墙改变
data class VirtualWallChanged(val virtualWallBean: VirtualWallBean, val time: Long = 0L)
