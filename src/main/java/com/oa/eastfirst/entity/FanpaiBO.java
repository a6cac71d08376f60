package com.oa.eastfirst.entity;

/**
 * One feedback type of the type grid, and whether the user chose it.
 */
public class FanpaiBO {
    private String name;
    private boolean selected;

    public FanpaiBO(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
