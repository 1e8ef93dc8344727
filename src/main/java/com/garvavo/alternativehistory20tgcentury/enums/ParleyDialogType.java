package com.garvavo.alternativehistory20tgcentury.enums;

/**
 * Kind of a parley dialog.
 */
public enum ParleyDialogType {
}
