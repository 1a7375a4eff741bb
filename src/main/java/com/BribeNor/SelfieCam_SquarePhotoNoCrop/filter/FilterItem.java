package com.BribeNor.SelfieCam_SquarePhotoNoCrop.filter;

import java.util.Locale;

/**
 * One look or adjustment for the CGE image filters: its rule (a CGE config such as
 * "@adjust contrast 1.2"), name, thumbnail and lock, and for an adjustment its slider. An
 * adjustment's rule holds a %.3f placeholder that getConfig fills with the slider value.
 */
public class FilterItem {
    public String name;
    public int iconRes;
    /** Strength of a look, 0..1, given to CGE beside the rule. */
    public float intensity = 1f;
    /** Whether the look's strength can be set; false for the empty rule. */
    public boolean hasIntensity;
    /** An on/off preset, shown as changed while it has a rule; otherwise a slider adjustment. */
    public boolean isFilter;
    /** Whether the rule takes the slider value. */
    public boolean hasSlider;
    public float value;
    public float defaultValue;
    public float minValue;
    public float maxValue;

    private final String rule;
    private String config;
    private boolean free;
    private boolean enabled = true;

    /**
     * A look with a fixed rule; "" is the unfiltered picture.
     */
    public FilterItem(String name, int iconRes, String rule, boolean free) {
        this.name = name;
        this.iconRes = iconRes;
        this.rule = rule;
        this.config = rule;
        this.free = free;
        this.hasIntensity = !rule.isEmpty();
    }

    /**
     * A free adjustment whose rule takes the slider value, from min to max, starting at def.
     */
    public FilterItem(String name, String rule, boolean isFilter, float min, float max, float def) {
        this(name, 0, rule, true);
        this.isFilter = isFilter;
        this.hasSlider = true;
        this.minValue = min;
        this.maxValue = max;
        this.defaultValue = def;
        this.value = def;
    }

    /**
     * The rule to give CGE; "" when the item is disabled or has no rule.
     */
    public String getConfig() {
        if (!enabled) {
            return "";
        }
        return hasSlider && config.contains("%") ? String.format(Locale.US, config, value) : config;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    /**
     * Back to the item's own rule, its default slider value and full strength.
     */
    public void reset() {
        config = rule;
        refresh();
    }

    /**
     * Back to the default slider value and full strength, keeping the current rule.
     */
    public void refresh() {
        value = defaultValue;
        intensity = 1f;
    }

    public boolean isFree() {
        return free;
    }

    public void setFree(boolean free) {
        this.free = free;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
