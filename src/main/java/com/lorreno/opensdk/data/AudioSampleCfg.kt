/*
 * Holds immutable audio sampling settings, defaulting to encode type 14, pack type 0, 16-bit depth
 * and sample rate 8000 when omitted.
 */
package com.lorreno.opensdk.data

data class AudioSampleCfg(private val encodeType:Int=14, //编码类型
                     private val packType:Int=0, //打包类型
                     private val sampleDepth:Int=16, //采样深度
                     private val sampleRate:Int=8000) //采样率
{
    // Getter 方法
    fun getEncodeTypeValue(): Int {
        return encodeType
    }

    fun getPackTypeValue(): Int {
        return packType
    }

    fun getSampleDepthValue(): Int {
        return sampleDepth
    }

    fun getSampleRateValue(): Int {
        return sampleRate
    }
}
