/*
 * Delegates to the view model's resumeUploadRamp and returns whatever it returns.
 */
package com.galvidor.common.preference

suspend fun uploadRampData(model: PreferenceSavingViewModel) = model.resumeUploadRamp()
