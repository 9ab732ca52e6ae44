package com.galvidor.s6.appoint

import com.galvidor.bean.AppointSelectedBean
import u5d14.u8d75_2

/**
 * Concrete subclass that fixes the generic argument of u8d75_2 to List<AppointSelectedBean>.
 */
class AppointSelectedListType: u8d75_2<List<AppointSelectedBean>>()
