package com.galvidor.navigation.route

/** The navigator interface under the package some screens import it from. */
typealias Navigator = com.galvidor.navigation.Navigator
