/*
 * Converts a numeric hardware reading into display text. It picks the mapping by comparing
 * statusName with localized labels fetched from the application context at each comparison.
 * Because matching is by string equality, callers must pass the label in the locale the resources
 * currently resolve to. A label that matches none of them falls through to the final on/off case.
 * Branches are tested in order and the first match wins.
 */
package com.galvidor.bean

import com.galvidor.base.R

import screen.AppContext

 /**
  * liftFlag defaults to 0 and is read only by the garbage hopper branch, so other callers can
  * leave it out.
  */
 fun getDisplayName(value: Int, statusName: String, liftFlag:Int=0): String {
     return when {
        // Water level readings are shown as-is with a percent sign and no range check: 45 gives
        // "45%", and 130 would give "130%".
        statusName in listOf(
                 AppContext.getContext().getString(R.string.clean_water),
                 AppContext.getContext().getString(R.string.sewage)
            ) -> "$value%"
         statusName ==AppContext.getContext().getString(R.string.cleaning_mechanism_motor) ->
         {
             // Motor codes 0 to 17 each map to one component message; any other code, such as -1
             // or 18, yields the generic abnormal text.
             when (value) {  0 -> AppContext.getContext().getString(R.string.status_normal)
                 1 -> AppContext.getContext().getString(R.string.sideBrush_abnormal)
                 2 -> AppContext.getContext().getString(R.string.middleBrush_abnormal)
                 3 -> AppContext.getContext().getString(R.string.fan_abnormal)
                 4 -> AppContext.getContext().getString(R.string.sideBrushLifting_abnormal)
                 5 -> AppContext.getContext().getString(R.string.dustShaking)
                 6 -> AppContext.getContext().getString(R.string.garbageHopperLifting_abnormal)
                 7 -> AppContext.getContext().getString(R.string.garbageHopperDumping_abnormal)
                 8 -> AppContext.getContext().getString(R.string.garbageHopperDoor_abnormal)
                 9 -> AppContext.getContext().getString(R.string.middleBrushLifting_abnormal)
                 10-> AppContext.getContext().getString(R.string.frontBrushLift_abnormal)
                 11-> AppContext.getContext().getString(R.string.rearBrushLift_abnormal)
                 12-> AppContext.getContext().getString(R.string.squeegeLift_abnormal)
                 13-> AppContext.getContext().getString(R.string.suctionFan_abnormal)
                 14-> AppContext.getContext().getString(R.string.sprinkler_abnormal)
                 15-> AppContext.getContext().getString(R.string.drainValve_abnormal)
                 16-> AppContext.getContext().getString(R.string.frontBrush_abnormal)
                 17-> AppContext.getContext().getString(R.string.rearBrush_abnormal)
                 else -> AppContext.getContext().getString(R.string.adnormal)
             }
         }
         statusName==AppContext.getContext().getString(R.string.hatch_status) ->{
             // Hatch codes 0 to 4 cover stopped, moving and settled states; anything else shows
             // abnormal.
             when (value) {
                 0 -> AppContext.getContext().getString(R.string.stop)
                 1 -> AppContext.getContext().getString(R.string.opening)
                 2 -> AppContext.getContext().getString(R.string.closing)
                 3 -> AppContext.getContext().getString(R.string.opened)
                 4 -> AppContext.getContext().getString(R.string.closed)
                 else -> AppContext.getContext().getString(R.string.adnormal)
             }
         }
         statusName==AppContext.getContext().getString(R.string.garbage_hopper) ->{
             // liftFlag is checked before value, so liftFlag 1 with value 0 still shows lifted out
             // rather than not full.
             when {liftFlag==1 ->{AppContext.getContext().getString(R.string.Lift_out)}
                 // Any nonzero value, including a negative one, counts as fully loaded.
                 value==0 ->{AppContext.getContext().getString(R.string.not_full)}
                 else->{AppContext.getContext().getString(R.string.fully_loaded)}
             }
         }
         statusName==AppContext.getContext().getString(R.string.fogging_status) ->{
             // Fogging levels run from 0 (off) to 3 (strong); out-of-range levels show abnormal.
             when (value) {
                 0 ->  AppContext.getContext().getString(R.string.close)
                 1 ->  AppContext.getContext().getString(R.string.weak)
                 2 ->  AppContext.getContext().getString(R.string.middle)
                 3 ->  AppContext.getContext().getString(R.string.strong)
                 else -> AppContext.getContext().getString(R.string.adnormal)
             }
         }
         statusName==AppContext.getContext().getString(R.string.waterTank) ->{
             // Only 1 means water shortage; every other value, such as 2, shows normal rather than
             // abnormal.
             if (value==1) AppContext.getContext().getString(R.string.waterShortage)
             else AppContext.getContext().getString(R.string.status_normal)
         }
         else -> if (value == 0) AppContext.getContext().getString(R.string.close) else AppContext.getContext().getString(R.string.open)

     }
}
