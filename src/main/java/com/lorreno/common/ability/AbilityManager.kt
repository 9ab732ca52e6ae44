/*
 * Collects SDK options in one lazily created CommonSDKConfig held by this singleton and hands them
 * to the native layer in one step. Each setter writes one field and returns the singleton, so
 * calls can be chained. commitConfig logs the config, serializes it to JSON with Gson and passes
 * the string to the native config function. Values stay set between commits, and fields never set
 * keep their defaults. Setters must run before commitConfig, because only the commit sends the
 * values on.
 */
package com.lorreno.common.ability

import com.google.gson.Gson
import com.lorreno.common.log.LCLogger

object AbilityManager {

    private const val TAG = "com.lorreno.common.ability.AbilityManager-----"
    private val gson: Gson by lazy { Gson() }
    private val config: CommonSDKConfig by lazy { CommonSDKConfig() }


    @JvmStatic
    fun commitConfig() {
        LCLogger.d(TAG, "CommonSDKConfig:$config")
        setCommonSDKConfig(config)
    }

    class CommonSDKConfig {
        /**
         * Gson uses these field names as the JSON keys by default, so renaming a field changes the
         * key the native layer receives.
         */
        var link_mts2p2p = 0
        var useUrlV6 = 0
        var customPlayPids = ""
        var cloudplay_conntype = 0

        override fun toString(): String {
            return "link_mts2p2p:$link_mts2p2p, useUrlV6:$useUrlV6, customPlayPids:$customPlayPids, cloudplay_conntype:$cloudplay_conntype"
        }
    }

    // 以JSON字符串形式把配置传给native层
    private external fun config(options: String)

    private fun setCommonSDKConfig(config: CommonSDKConfig) {
        val jsonConfig = gson.toJson(config)
        config(jsonConfig)
    }

    @JvmStatic
    fun setCustomPlayPids(customPlayPids: String): AbilityManager {
        config.customPlayPids = customPlayPids
        return this
    }

    @JvmStatic
    fun forceV6(useV6: Int): AbilityManager {
        config.useUrlV6 = useV6
        return this
    }

    @JvmStatic
    fun setMts2P2P(enable: Int): AbilityManager {
        config.link_mts2p2p = enable
        return this
    }


    @JvmStatic
    fun configCloudplayConntype(conntype: Int): AbilityManager {
        config.cloudplay_conntype = conntype
        return this
    }
}
