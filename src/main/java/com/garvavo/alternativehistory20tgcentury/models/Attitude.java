/*
 * Holds its three values as public mutable fields set by the constructor, with no check on the
 * attitude's range.
 */
package com.garvavo.alternativehistory20tgcentury.models;

/**
 * Attitude of country1 towards country2 (row of ATTITUDES).
 */
public class Attitude {
    public int country1;
    public int country2;
    public float attitude;

    public Attitude(int country1, int country2, float attitude) {
        this.country1 = country1;
        this.country2 = country2;
        this.attitude = attitude;
    }
}
