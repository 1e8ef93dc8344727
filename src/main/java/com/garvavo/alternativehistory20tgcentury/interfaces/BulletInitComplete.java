/*
 * Single-method callback contract; completed takes no arguments and returns nothing.
 */
package com.garvavo.alternativehistory20tgcentury.interfaces;

public interface BulletInitComplete {
    void completed();
}
