/*
 * Record of one military good's per-unit cost, filled field by field through setters. The raw
 * materials are whole-number counts, while the build time is a double so a unit can take a
 * fractional period.
 */
package com.garvavo.alternativehistory20tgcentury.models;

import com.garvavo.alternativehistory20tgcentury.enums.MilitaryBuildingType;

/**
 * What one unit of a military good costs in raw materials and how long it takes to make.
 */
public class MilitaryBuilding {
    /**
     * Names the good these costs describe; nothing here checks that each good appears once.
     */
    private MilitaryBuildingType type;
    private double buildingTime;
    private int iron;
    private int copper;
    private int plumbum;
    private int wood;
    private int stone;
    private int aluminum;
    private int rubber;

    public void setType(MilitaryBuildingType type) {
        this.type = type;
    }

    public void setBuildingTime(double buildingTime) {
        this.buildingTime = buildingTime;
    }

    public void setIron(int iron) {
        this.iron = iron;
    }

    public void setCopper(int copper) {
        this.copper = copper;
    }

    public void setPlumbum(int plumbum) {
        this.plumbum = plumbum;
    }

    public void setWood(int wood) {
        this.wood = wood;
    }

    public void setStone(int stone) {
        this.stone = stone;
    }

    public void setAluminum(int aluminum) {
        this.aluminum = aluminum;
    }

    public void setRubber(int rubber) {
        this.rubber = rubber;
    }
}
