package com.lanrevex.finance.entity;

import java.io.Serializable;

/**
 * The party a coupon belongs to or was used on; no caller reads its members.
 */
public class Owner implements Serializable {
}
