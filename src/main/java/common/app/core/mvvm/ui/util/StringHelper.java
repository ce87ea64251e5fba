package common.app.core.mvvm.ui.util;

public final class StringHelper {
    /**
     * Puts the value in place of the template's %s.
     */
    public static String fillPlaceholder(String template, String value) {
        return template.replace("%s", value);
    }
}
