/*
 * Holds the immutable home screen state; the defaults describe a first launch with no devices.
 */
package com.galvidor.robotmobileapp.ui.main.home

import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.base.vm.UiState
import java.util.ArrayList

/**
 * itemList is a mutable ArrayList, so copy() shares the same list object unless a new one is
 * passed in.
 */
data class HomeState(
    //是否正在加载
    val isLoading: Boolean = false,
    //用户名字
    val userName: String = "",
    //用户类型
    val userType: Int = -1,
    //设备列表
    val itemList: ArrayList<HomeEquipmentBean> = ArrayList(),
    //未读消息
    val unReadMsg: Int = 0,
    //是否第一次进入app
    val isFirstIn: Boolean = true
):UiState()
