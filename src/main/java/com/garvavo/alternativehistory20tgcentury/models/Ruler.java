/*
 * Plain mutable holder for one ruler. The setters store values as given with no checks, so name
 * and rulerImage may be null and the ints stay 0 until set.
 */
package com.garvavo.alternativehistory20tgcentury.models;

/**
 * The country's ruler (row of RULER): name, ordinal number, image and the year his rule ends.
 */
public class Ruler {
    private int id;
    private int endYear;
    private String name;
    private int number;
    private String rulerImage;

    public void setId(int id) {
        this.id = id;
    }

    public int getEndYear() {
        return endYear;
    }

    public void setEndYear(int endYear) {
        this.endYear = endYear;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getRulerImage() {
        return rulerImage;
    }

    public void setRulerImage(String rulerImage) {
        this.rulerImage = rulerImage;
    }
}
