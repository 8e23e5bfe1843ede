/*
 * Orders province items for the location activity by the first letter the pinyin helper gives for
 * each province name. Matching keys compare as 0. The special keys "@" and "#" are pinned to the
 * front and back, and any two other keys compare alphabetically as strings.
 */
package com.cynedor.facepass.activity;

class LocationProvinceComparator implements java.util.Comparator {

    private com.cynedor.facepass.chart.PinyinHelper pinyinHelper;
    final FPLocationActivity activity;

    LocationProvinceComparator(FPLocationActivity activity) {
        this.activity = activity;
        pinyinHelper = com.cynedor.facepass.chart.PinyinHelper.getInstance();
    }

    private String provinceKey(String name) {
        String key = "#";
        // An empty province name skips the helper and keeps "#".
        if (!name.equals("")) {
            key = pinyinHelper.getFirstLetter(name);
        }
        return key;
    }

    // "@" keys sort first, "#" keys (empty names) sort last
    public int compareProvince(com.cynedor.facepass.bean.FPStoreItemData1 lhs, com.cynedor.facepass.bean.FPStoreItemData1 rhs) {
        if (provinceKey(lhs.province).equals(provinceKey(rhs.province))) {
            return 0;
        }
        if (provinceKey(lhs.province).equals("@") || provinceKey(rhs.province).equals("#")) {
            return -1;
        } else if (!provinceKey(lhs.province).equals("#") && !provinceKey(rhs.province).equals("@")) {
            // E.g. keys "H" and "A" give "H".compareTo("A"), a positive value, so A sorts first.
            return provinceKey(lhs.province).compareTo(provinceKey(rhs.province));
        } else {
            // The left key is "#" or the right key is "@" here, so the left item goes after the
            // right one.
            return 1;
        }
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareProvince((com.cynedor.facepass.bean.FPStoreItemData1) lhs, (com.cynedor.facepass.bean.FPStoreItemData1) rhs);
    }
}
