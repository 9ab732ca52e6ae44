package com.galvidor.robotmobileapp

import com.galvidor.base.RobotApplication
import dagger.hilt.android.HiltAndroidApp

/**
 * The application named in the manifest. Hilt_PocketDoniApplication builds the Dagger component
 * and injects it before RobotApplication.onCreate runs.
 */
@HiltAndroidApp(RobotApplication::class)
class PocketDoniApplication : Hilt_PocketDoniApplication()
