package com.lanrevex.finance.entity;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.ArrayList;

/**
 * One province of the province.json asset: its name (p) and its cities (c).
 */
public class JsonsBean implements IPickerViewData {
    private String p;
    private ArrayList<String> c;

    public ArrayList<String> getC() {
        return c;
    }

    /**
     * The text the city picker shows for this province.
     */
    public String getPickerViewText() {
        return p;
    }
}
