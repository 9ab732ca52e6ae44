package com.galvidor.s6.appoint

import com.galvidor.bean.AppointSelectedBean
import com.google.gson.reflect.TypeToken

/**
 * Concrete subclass that fixes the generic argument of TypeToken to List<AppointSelectedBean>.
 */
class AppointSelectedListType: TypeToken<List<AppointSelectedBean>>()
