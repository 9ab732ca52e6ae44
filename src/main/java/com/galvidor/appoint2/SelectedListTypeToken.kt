package com.galvidor.appoint2

import com.galvidor.bean.Q120AppointSelectedBean
import com.google.gson.reflect.TypeToken

// Captures the generic list type of the selected beans at runtime.
class SelectedListTypeToken : TypeToken<List<Q120AppointSelectedBean?>?>()
