/*
 * Hosts the app's Compose content plus a global dialog driven by GlobalDialogViewModel. onCreate
 * builds the content, and onNewIntent rebuilds it only for intents that carry data. The dialog
 * shows while the view model's flag is true. Both a dismiss request and the confirm button call
 * dismissDialog, which clears the flag and stops AppTrace.
 */
package com.galvidor.robotmobileapp

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import com.galvidor.componts.DebouncedTextButton
import com.galvidor.pocketDoni.R
import dagger.hilt.android.AndroidEntryPoint
import ui.TryCatchScreen

@AndroidEntryPoint(ComponentActivity::class)
class MainActivity : Hilt_MainActivity() {
    /**
     * Scoped to this activity, so it survives configuration changes and keeps its bus observer
     * until the activity finishes for good.
     */
    private val viewModel: GlobalDialogViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        setupContent()

        // Back never finishes the activity. The whole task moves to the background instead,
        // keeping this activity and its view model alive.
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                moveTaskToBack(true)
            }
        })
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // Calling setContent again replaces the composition, so state remembered inside it starts
        // over. Intents without data keep the current UI.
        if(null != intent.data){
            setupContent()
        }
    }

    private fun setupContent() {
        setContent {
            TryCatchScreen {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = colorResource(R.color.FFF2F2F2),
                    content = ComposableIcons.logOffContent
                )
                val vm = viewModel

                // Reading the state here subscribes the composition, so showDialog running in the
                // view model's coroutine brings up the dialog with no further calls.
                if (vm.isDialogVisible()) {
                    AlertDialog(
                        onDismissRequest = {                                vm.dismissDialog()
                        },
                        confirmButton = {
                            DebouncedTextButton(onClick = { vm.dismissDialog() }, content = ComposableIcons.sureButtonText)
                        },
                        title = ComposableIcons.reloginText,
                        text = ComposableIcons.logOffTips,
                        containerColor = Color.White
                    )
                }
            }

        }


    }
}
