package com.lanrevex.finance.model.enums;

/**
 * The state a crowdfunding project is filtered by (requests send name()); no caller names one yet.
 */
public enum ProjectStatus {
}
