/*
 * Immutable holder for one sport entry: an image id, an int type and a BigInteger value.
 */
package com.garvavo.alternativehistory20tgcentury.models;

import java.math.BigInteger;

public class SportItem {
    private int type;
    private int image;
    private BigInteger value;

    /**
     * The image comes first in the argument list but second among the fields, so callers must pass
     * the image before the type.
     */
    public SportItem(int sportImage, int type, BigInteger value) {
        this.image = sportImage;
        this.type = type;
        this.value = value;
    }

    public int getImage() {
        return image;
    }

    public BigInteger getValue() {
        return value;
    }

    public int getType() {
        return type;
    }
}
