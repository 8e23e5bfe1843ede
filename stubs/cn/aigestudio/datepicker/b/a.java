// Stand-in for the date picker library's pick-mode enum, known to the app by its obfuscated name
// cn.aigestudio.datepicker.b.a (library not served). SINGLE: a click picks one date.
package cn.aigestudio.datepicker.b;

public enum a {
    SINGLE
}
