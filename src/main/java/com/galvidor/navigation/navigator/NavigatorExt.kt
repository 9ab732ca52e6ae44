package com.galvidor.navigation.navigator

import com.galvidor.navigation.Navigator

/** Opens route on top of the current screen. */
fun Navigator.easyNavigateBy(route: String) = navigateTo(route)
