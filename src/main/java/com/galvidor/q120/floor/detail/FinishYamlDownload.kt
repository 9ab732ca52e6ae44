/*
 * Ends a YAML download by delegating to the view model's onYamlDownloaded.
 */
package com.galvidor.q120.floor.detail

fun FloorDetailViewModel.finishYamlDownload() {
    onYamlDownloaded()
}
