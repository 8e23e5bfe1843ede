// Stand-in for the date picker library's pick-mode enum (library not served). SINGLE: a click
// picks one date.
package cn.aigestudio.datepicker.cons;

public enum DPMode {
    SINGLE
}
