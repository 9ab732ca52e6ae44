package com.galvidor.q120.manualcontrol

/**
 * The Q120 actuators the manual control's settings dialog sets: water pump level, wind (water fan)
 * level and the front and rear rolling brushes' speeds.
 */
enum class Q120ManualControlType {
    WaterLevel,
    WindLevel,
    RollingSpeedFront,
    RollingSpeedBehind,
}
