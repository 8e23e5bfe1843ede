/*
 * Orders provinces by the first-letter key that PinyinHelper gives for each province name, with
 * "@" keys placed first and "#" keys last.
 */
package com.cynedor.facepass.activity;

import com.cynedor.facepass.bean.FPStoreItemData1;
import com.cynedor.facepass.chart.PinyinHelper;

import java.util.Comparator;

class ProvinceComparator implements Comparator {
    final FPProvinceCityActivity activity;
    private PinyinHelper pinyin;

    ProvinceComparator(FPProvinceCityActivity activity) {
        this.activity = activity;
        pinyin = PinyinHelper.getInstance();
    }

    private String toPinyin(String text) {
        return pinyin.getFirstLetter(text);
    }

    public int compareProvinces(FPStoreItemData1 left, FPStoreItemData1 right) {
        if (toPinyin(left.province).equals(toPinyin(right.province))) {
            return 0;
        }
        // Example: "@" vs "B" returns -1. "#" vs "B" passes this test, fails the next one and
        // returns 1. "A" vs "B" reaches compareTo and gives -1.
        if (!toPinyin(left.province).equals("@") && !toPinyin(right.province).equals("#")) {
            if (!toPinyin(left.province).equals("#") && !toPinyin(right.province).equals("@")) {
                return toPinyin(left.province).compareTo(toPinyin(right.province));
            }
            return 1;
        }
        return -1;
    }

    @Override
    public int compare(Object left, Object right) {
        return compareProvinces((FPStoreItemData1) left, (FPStoreItemData1) right);
    }
}
