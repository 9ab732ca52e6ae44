/*
 * Holds a loading flag and a progress value as Compose snapshot state, so composables that read
 * them through the getters recompose whenever the setters change them.
 */
package app.webview

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf

@Stable
class WebViewNavigator{
    private val loadingState: MutableState<Boolean>  = mutableStateOf(false)
    private val progress: MutableFloatState =  mutableFloatStateOf(0f)

    fun getLoading() = loadingState.value
    fun setLoading(value:Boolean) {
        loadingState.value = value
    }
    fun setProgress(value: Float) {
        progress.floatValue = value
    }
    fun getProgress() = progress.floatValue
}
