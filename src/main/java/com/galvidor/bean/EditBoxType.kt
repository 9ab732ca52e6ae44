package com.galvidor.bean

import com.galvidor.base.R

/**
 * 编辑框类型
 *
 * Each box type carries the colour resources of its translucent fill and its border, and the icon
 * drawn in the middle of a box that can no longer be edited.
 */
enum class EditBoxType(val colorFill: Int, val colorBorder: Int, val unEditAbleIcon: Int) {
    Ramp(R.color.F333399FF, R.color.FF3399FF, R.mipmap.ic_ramp_center_icon),//斜坡
    VirtualWall(R.color.F33F75C5C, R.color.FFF75C5C, R.mipmap.ic_virtual_wall_center_icon),//虚拟墙
    Clean(R.color.F3306BD54, R.color.FF06BD54, R.mipmap.empty_icon)//清扫区域
}
