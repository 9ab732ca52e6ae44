/*
 * A FixedRouteViewModel extension that only calls its onLineListLoaded, under another name.
 */
package com.galvidor.s6.fixedline

import com.galvidor.fixedline.FixedRouteViewModel

public fun FixedRouteViewModel.refreshLineListAction(): Unit = onLineListLoaded()
