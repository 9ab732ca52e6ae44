/*
 * An empty final class with no members, carrying no state or behavior.
 */
package com.galvidor.robotmobileapp.ui.main.media.camera;

public final class CameraPlaceholder {
}
