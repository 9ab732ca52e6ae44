/*
 * Immutable state for the enlarge screen, extending UiState, with defaults for every field.
 */
package app.enlarge

import com.lorreno.opensdk.media.realtime.LCOpenSDK_PlayRealWindow
import com.galvidor.base.vm.UiState

data class EnlargeUiState(
    val isLoading: Boolean = false,
    val playWindow: LCOpenSDK_PlayRealWindow = LCOpenSDK_PlayRealWindow(),
    val isFirstIn: Boolean = true,
) : UiState()
