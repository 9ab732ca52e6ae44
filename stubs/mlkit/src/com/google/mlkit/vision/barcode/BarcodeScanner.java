// Stand-in for ML Kit's BarcodeScanner (com.google.mlkit:barcode-scanning), which cannot run on
// this JVM: part of a small replacement of ML Kit that decodes barcodes with ZXing
// (com.google.zxing:core). Only the members the app calls.
package com.google.mlkit.vision.barcode;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;

import java.util.List;

public interface BarcodeScanner {
    /** Finds the barcodes in the image; no barcode gives an empty list. */
    Task<List<Barcode>> process(InputImage image);

    /** Releases the scanner; this stand-in holds nothing to release. */
    default void close() {
    }
}
