/*
 * A fluent builder for a setting option keyed by an integer code; each setter stores its input and
 * returns the same object, so calls chain as in SettingChecker's modeFilters table. A new object
 * starts enabled with priority 0, and its value and child lists stay null until set. A non-null
 * argument replaces the whole list rather than appending to it, while a null array leaves the
 * current list as it is.
 */
package com.brarara.camerabox;

import java.util.ArrayList;
import java.util.List;

public class OptionBuilder {
    private final int code;
    private boolean enabled;
    private List<OptionBuilder> childValues;
    private int priority;
    private List<String> stringValues;

    public OptionBuilder(int code) {
        this.enabled = true;
        this.priority = 0;
        this.code = code;
    }

    public OptionBuilder setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public OptionBuilder setChildren(OptionBuilder... children) {
        if (children != null) {
            this.childValues = new ArrayList<OptionBuilder>();
            for (OptionBuilder child : children) {
                this.childValues.add(child);
            }
        }

        return this;
    }

    public OptionBuilder setValues(String... values) {
        if (values != null) {
            this.stringValues = new ArrayList<String>();
            for (String value : values) {
                this.stringValues.add(value);
            }
        }

        return this;
    }
}
