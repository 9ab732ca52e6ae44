/*
 * Extends JCommonService without overriding anything, so every push-service behaviour comes from
 * the library.
 */
package com.galvidor.robotmobileapp.jpush;

import androidx.compose.runtime.internal.StabilityInferred;

import cn.jpush.android.service.JCommonService;

@StabilityInferred(parameters = 1)
public final class JPushService extends JCommonService {
   public static final int defaultValue = 0;
}
