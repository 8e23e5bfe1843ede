// Stand-in for the date picker library's calendar manager (library not served): getInstance() is
// the single instance, setDecorBG(dates) sets the dates ("yyyy-M-d", no leading zeros) whose
// cells the decor draws behind.
package cn.aigestudio.datepicker.bizs.calendars;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DPCManager {

    private static final DPCManager instance = new DPCManager();

    private final Set<String> decoratedDates = new HashSet<String>();

    private DPCManager() {
    }

    public static DPCManager getInstance() {
        return instance;
    }

    public void setDecorBG(List<String> dates) {
        decoratedDates.clear();
        if (dates != null) {
            decoratedDates.addAll(dates);
        }
    }

    public boolean isDecorated(String date) {
        return decoratedDates.contains(date);
    }
}
