package com.galvidor.appoint2

import com.galvidor.bean.Q120AppointSelectedBean
import typecapture.TypeCapture

// Captures the generic list type of the selected beans at runtime.
class SelectedListTypeToken : TypeCapture<List<Q120AppointSelectedBean?>?>()
