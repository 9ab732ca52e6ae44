/*
 * Abstract base for the app's activities; it adds nothing to AppCompatActivity except a Compose
 * stability marker field.
 */
package com.galvidor.base.activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public abstract class BaseActivity extends AppCompatActivity {
  public static final int $stable = 0;
}
