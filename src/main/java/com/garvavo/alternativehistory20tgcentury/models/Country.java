/*
 * A mutable bean loaded from COUNTRIES, with plain accessors; barbarian has only a getter.
 * getUpdateString builds the SQL statement that saves just relationship and ideology for this id,
 * so changes to the other fields are not written by it. militaryTotalPotential starts at zero and
 * armyLeft at 1, meaning the whole army remains.
 */
package com.garvavo.alternativehistory20tgcentury.models;

import com.garvavo.alternativehistory20tgcentury.enums.IdeologyType;
import com.garvavo.alternativehistory20tgcentury.enums.ReligionType;
import com.garvavo.alternativehistory20tgcentury.interfaces.Savable;

import java.math.BigInteger;
import java.util.Locale;

/**
 * A country of the world: its name (a string resource name), area, religion, distance in days,
 * the player's relationship with it, its resources and army potential (row of COUNTRIES).
 */
public class Country implements Savable {
    private int id;
    private String name;
    private long area;
    private ReligionType religion;
    private int travellingDays;
    private double relationship;
    private MainResources mainResources;
    /**
     * Starts at BigInteger.ZERO so callers can add to it without a null check.
     */
    private BigInteger militaryTotalPotential = BigInteger.ZERO;
    /** Share of its army left after battles and sabotage. */
    private double armyLeft = 1;
    private IdeologyType ideology;
    private boolean barbarian;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getArea() {
        return area;
    }

    public void setArea(long area) {
        this.area = area;
    }

    public ReligionType getReligion() {
        return religion;
    }

    public void setReligion(ReligionType religion) {
        this.religion = religion;
    }

    public int getTravellingDays() {
        return travellingDays;
    }

    public void setTravellingDays(int travellingDays) {
        this.travellingDays = travellingDays;
    }

    public double getRelationship() {
        return relationship;
    }

    public void setRelationship(double relationship) {
        this.relationship = relationship;
    }

    public MainResources getMainResources() {
        return mainResources;
    }

    public void setMainResources(MainResources mainResources) {
        this.mainResources = mainResources;
    }

    public BigInteger getMilitaryTotalPotential() {
        return militaryTotalPotential;
    }

    public void setMilitaryTotalPotential(BigInteger militaryTotalPotential) {
        this.militaryTotalPotential = militaryTotalPotential;
    }

    public double getArmyLeft() {
        return armyLeft;
    }

    public void setArmyLeft(double armyLeft) {
        this.armyLeft = armyLeft;
    }

    public IdeologyType getIdeology() {
        return ideology;
    }

    public void setIdeology(IdeologyType ideology) {
        this.ideology = ideology;
    }

    public boolean isBarbarian() {
        return barbarian;
    }

    @Override
    public String getUpdateString() {
        // Locale.US keeps the decimal separator a dot on any device: relationship 0.5 becomes
        // 0.500000, since %f prints six decimals, instead of 0,500000. Ideology is written through
        // its string form inside quotes, and the id as a plain integer.
        return String.format(Locale.US, "UPDATE COUNTRIES SET RELATIONSHIP = %f, IDEOLOGY = '%s' WHERE ID = %d",
                relationship, ideology, id);
    }
}
