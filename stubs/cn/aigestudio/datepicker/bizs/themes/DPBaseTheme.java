// Stand-in for the date picker library's default colour theme (library not served).
package cn.aigestudio.datepicker.bizs.themes;

public class DPBaseTheme {

    public int backgroundColor() {
        return 0xFFFFFFFF;
    }

    public int titleColor() {
        return 0xFF333333;
    }

    public int weekHeaderColor() {
        return 0xFF888888;
    }

    public int dayColor() {
        return 0xFF333333;
    }

    public int weekendColor() {
        return 0xFFE53935;
    }

    public int todayColor() {
        return 0xFF2196F3;
    }

    public int pickedBackgroundColor() {
        return 0xFF2196F3;
    }

    public int pickedColor() {
        return 0xFFFFFFFF;
    }
}
