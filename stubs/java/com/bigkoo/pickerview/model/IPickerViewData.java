package com.bigkoo.pickerview.model;

/**
 * Stand-in for the pickers' item text contract: an item implementing it is shown by this text.
 */
public interface IPickerViewData {
    String getPickerViewText();
}
