package com.galvidor.robotmobileapp

import dagger.hilt.android.HiltAndroidApp

/**
 * The application named in the manifest. Hilt_PocketDoniApplication builds the Dagger component
 * and injects it before RobotApplication.onCreate runs.
 */
@HiltAndroidApp
class PocketDoniApplication : Hilt_PocketDoniApplication()
