/*
 * Orders report items from largest to smallest by one field chosen by sortMode: 0 by enters, 1 by
 * avgPer, 2 by avgRate and 3 by sales. The raw Comparator casts both arguments to
 * FPShopTopReportItemData1.
 */
package com.cynedor.facepass.activity;

import com.cynedor.facepass.bean.FPShopTopReportItemData1;

import java.util.Comparator;

/**
 * 比较器
 */
class ReportItemComparator implements Comparator {
    public ReportItemComparator(FPDetailReportItemFragment fragment, int mode) {
        this.fragment = fragment;
        sortMode = 0;
        sortMode = mode;
    }
    public int compareItems(FPShopTopReportItemData1 first, FPShopTopReportItemData1 second)
    {
        // Returning -1 when the first value is larger puts larger values first. For example,
        // enters 8 against 5 gives -1, so 8 sorts ahead. Any other mode returns 1 for every pair.
        switch(this.sortMode) {
        default:
            return 1;
        case 0:
            if (first.enters > second.enters)
                return -1;
            else if (first.enters < second.enters)
                return 1;
            else
                return 0;
        case 1:
            if (first.avgPer > second.avgPer)
                return -1;
            else if (first.avgPer < second.avgPer)
                return 1;
            else
                return 0;
        case 2:
            if (first.avgRate > second.avgRate)
                return -1;
            else if (first.avgRate < second.avgRate)
                return 1;
            else
                return 0;
        case 3:
            if (first.sales > second.sales)
                return -1;
            else if (first.sales < second.sales)
                return 1;
            else
                return 0;
        }
    }

    //compare method
    @Override
    public int compare(Object obj, Object obj1) {
        // Both arguments must be FPShopTopReportItemData1, or the cast throws ClassCastException.
        return compareItems((FPShopTopReportItemData1) obj, (FPShopTopReportItemData1) obj1);
    }

    final FPDetailReportItemFragment fragment;
    int sortMode;   //项目属性

}
