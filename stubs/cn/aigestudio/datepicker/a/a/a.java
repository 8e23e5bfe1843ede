// Stand-in for the date picker library's calendar manager, known to the app by its obfuscated
// name cn.aigestudio.datepicker.a.a.a (library not served): a() is the single instance,
// a(dates) sets the dates ("yyyy-M-d", no leading zeros) whose cells the decor draws behind.
package cn.aigestudio.datepicker.a.a;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class a {

    private static final a instance = new a();

    private final Set<String> decoratedDates = new HashSet<String>();

    private a() {
    }

    public static a a() {
        return instance;
    }

    public void a(List<String> dates) {
        decoratedDates.clear();
        if (dates != null) {
            decoratedDates.addAll(dates);
        }
    }

    public boolean isDecorated(String date) {
        return decoratedDates.contains(date);
    }
}
