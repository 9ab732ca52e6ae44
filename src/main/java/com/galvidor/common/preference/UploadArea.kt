/*
 * Delegates to the view model's resumeUploadArea and returns whatever it returns.
 */
package com.galvidor.common.preference

suspend fun uploadAreaData(model: PreferenceSavingViewModel) = model.resumeUploadArea()
