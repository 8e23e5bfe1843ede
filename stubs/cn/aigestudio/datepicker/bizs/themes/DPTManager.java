// Stand-in for the date picker library's theme manager (library not served): getInstance() is the
// single instance, initCalendar(theme) sets the colour theme the pickers draw with.
package cn.aigestudio.datepicker.bizs.themes;

public class DPTManager {

    private static final DPTManager instance = new DPTManager();

    private DPBaseTheme theme = new DPBaseTheme();

    private DPTManager() {
    }

    public static DPTManager getInstance() {
        return instance;
    }

    public void initCalendar(DPBaseTheme theme) {
        if (theme != null) {
            this.theme = theme;
        }
    }

    public DPBaseTheme theme() {
        return theme;
    }
}
