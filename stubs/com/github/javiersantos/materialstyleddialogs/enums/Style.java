// Replacement for the styled-dialog library (not served here): the dialog's header style.
package com.github.javiersantos.materialstyleddialogs.enums;

public enum Style {
    /**
     * Only HEADER_WITH_TITLE here; the library's Style also has HEADER_WITH_ICON.
     */
    HEADER_WITH_TITLE
}
