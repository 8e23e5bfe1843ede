package com.cynedor.facepass.activity;

import com.cynedor.facepass.bean.FPShopTopReportItemData1;

import java.util.Comparator;

/**
 * 比较器
 */
class ReportItemComparator implements Comparator {
    public ReportItemComparator(FPDetailReportItemFragment fpDetailReportItemFragment, int cur_report_type) {
        fragment = fpDetailReportItemFragment;
        sortMode = 0;
        sortMode = cur_report_type;
    }
    public int compareItems(FPShopTopReportItemData1 articledata, FPShopTopReportItemData1 articledata1)
    {
        switch(this.sortMode) {
        default:
            return 1;
        case 0:
            if (articledata.enters > articledata1.enters)
                return -1;
            else
                return 1;
        case 1:
            if (articledata.avgPer > articledata1.avgPer)
                return -1;
            else
                return 1;
        case 2:
            if (articledata.avgRate > articledata1.avgRate)
                return -1;
            else
                return 1;
        case 3:
            if (articledata.sales > articledata1.sales)
                return -1;
            else
                return 1;
        }
    }

    //compare method
    @Override
    public int compare(Object obj, Object obj1) {
        return compareItems((FPShopTopReportItemData1) obj, (FPShopTopReportItemData1) obj1);
    }

    final FPDetailReportItemFragment fragment;
    int sortMode;   //项目属性

}
