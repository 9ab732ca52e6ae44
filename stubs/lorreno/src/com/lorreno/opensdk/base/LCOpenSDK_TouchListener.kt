// Stand-in for the Lorreno open SDK's touch listener type (vendor camera SDK): the built files only hand it on.
package com.lorreno.opensdk.base

interface LCOpenSDK_TouchListener
