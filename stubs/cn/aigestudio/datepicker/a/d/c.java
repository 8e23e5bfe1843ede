// Stand-in for the date picker library's theme manager, known to the app by its obfuscated name
// cn.aigestudio.datepicker.a.d.c (library not served): a() is the single instance, a(theme) sets
// the colour theme the pickers draw with.
package cn.aigestudio.datepicker.a.d;

public class c {

    private static final c instance = new c();

    private a theme = new a();

    private c() {
    }

    public static c a() {
        return instance;
    }

    public void a(a theme) {
        if (theme != null) {
            this.theme = theme;
        }
    }

    public a theme() {
        return theme;
    }
}
