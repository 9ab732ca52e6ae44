// Stand-in for ML Kit's Barcode (com.google.mlkit:barcode-scanning-common), which cannot run on
// this JVM: part of a small replacement of ML Kit that decodes barcodes with ZXing
// (com.google.zxing:core). Only the members the app calls.
package com.google.mlkit.vision.barcode.common;

import com.google.zxing.Result;

public class Barcode {
    private final String rawValue;

    /** A barcode the ZXing decoder found. */
    public Barcode(Result result) {
        this.rawValue = result.getText();
    }

    /** The barcode's value as encoded, e.g. the text of a QR code. */
    public String getRawValue() {
        return rawValue;
    }
}
