/*
 * Immutable screen state holding the fetched APK update and whether it is newer than the installed
 * build.
 */
package com.galvidor.robotmobileapp.ui.main.my.about

import com.galvidor.base.vm.UiState
import com.galvidor.bean.ApkUpdate

data class AboutState(
    val apkUpdate: ApkUpdate? = null,
    val hasNewVersion: Boolean = false,
) : UiState() {}
