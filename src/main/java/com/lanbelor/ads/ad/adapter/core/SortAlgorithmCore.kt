/*
 * Turns a list of ad templates into an ordered list of their step numbers. Templates with positive
 * ecpm are reordered with the highest ecpm first, while templates with ecpm zero or below keep
 * their original positions. sortedSteps splits the list, sorts one part with EcpmStepComparator
 * and reinserts the other, and SortTemplate carries each controller's step, placement and ecpm.
 */
package com.lanbelor.ads.ad.adapter.core

import android.text.TextUtils
import androidx.annotation.Keep
import x.AdController
import x.BaseAdController

/**
 * @description 二次排序算法核心类
 */
object SortAlgorithmCore {

    /**
     * 二次排序算法
     * @param sortList 需要排序的模板集合
     * @return 返回排序完成的模板 Step 集合
     */
    @JvmStatic
    fun sortedSteps(sortList: ArrayList<SortTemplate>): ArrayList<Int> {
        // ecpm 小于等于0的模板，不参与排序，记录其原位置
        val lessList = LinkedHashMap<Int, SortTemplate>()
        // Keys are original indexes in ascending order, so reinserting them in that order later
        // puts each template back in its own slot.
        for (index in sortList.indices) {
            val controller = sortList[index]
            if (controller.ecpm <= 0) {
                lessList[index] = controller
            }
        }
        // ecpm 大于0的模板参与排序
        val values = lessList.values
        // contains uses SortTemplate.equals, so a template is excluded when its step and
        // placementId match one in the map, not only when it is the same object.
        val greaterList = ArrayList(sortList.filter {
            !values.contains(it)
        })
        greaterList.sortWith(EcpmStepComparator())
        // 将 ecpm 小于等于0的模板插回原位置
        lessList.forEach {
            // Example: ecpm [5, 0, 9] with steps [1, 2, 3] sorts to steps [3, 1], then step 2 goes
            // back in at index 1, giving [3, 2, 1].
            greaterList.add(it.key, it.value)
        }
        val resultList = ArrayList<Int>(greaterList.size)
        greaterList.forEach {
            resultList.add(it.step)
        }
        return resultList
    }


    // ecpm 都大于0时按 ecpm 降序，否则按 step 升序
    class EcpmStepComparator : Comparator<SortTemplate> {
        override fun compare(o1: SortTemplate, o2: SortTemplate): Int {
            // If either ecpm is zero or below, the order is ascending step; equal positive ecpm
            // also falls back to step.
            return if (o1.ecpm <= 0 || o2.ecpm <= 0) {
                o1.step - o2.step
            } else {
                if (o2.ecpm > o1.ecpm) {
                    1
                } else if (o2.ecpm < o1.ecpm) {
                    -1
                } else {
                    o1.step - o2.step
                }
            }
        }
    }

    @Keep
    class SortTemplate(_step: Int, _platform: Int, _placement: String, _sort: Double) {
        val step: Int = _step
        val platform: Int = _platform
        val placementId: String = _placement
        val ecpm: Double = _sort

        constructor(controller: AdController) : this(
            controller.step,
            controller.platform,
            controller.sdkPlacementId,
            (controller as BaseAdController).let {
                // The cast requires a BaseAdController. A product of zero or below becomes -1.0,
                // which puts the template in the group that keeps its position.
                val tempValue = it.rawEcpm * it.ecpmFactor
                if (tempValue <= 0) -1.0 else tempValue
            }
        )

        /**
         * Equality ignores ecpm and platform.
         */
        override fun equals(other: Any?): Boolean {
            if (other === this) return true
            if (other is SortTemplate) {
                if (step != other.step) return false
                if (!TextUtils.equals(placementId, other.placementId)) return false
                return true
            }
            return false
        }
    }
}
