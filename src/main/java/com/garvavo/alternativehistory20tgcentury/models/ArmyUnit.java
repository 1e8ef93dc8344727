/*
 * A mutable bean with a plain getter and setter per field. The unit amount is a BigInteger that
 * starts at zero, while the level, the per-good counts and people are ints that default to 0.
 */
package com.garvavo.alternativehistory20tgcentury.models;

import com.garvavo.alternativehistory20tgcentury.enums.ArmyUnitType;

import java.math.BigInteger;

/**
 * Units of one type: how many there are, their drill level, and the military goods and people
 * the units take.
 */
public class ArmyUnit {
    private ArmyUnitType type;
    /**
     * Starts at BigInteger.ZERO, so it is never null unless setAmount is given null.
     */
    private BigInteger amount = BigInteger.ZERO;
    private int level;
    /**
     * The following counts of military goods and of people are plain ints with no range checks and
     * stay 0 until set.
     */
    private int shields;
    private int helmets;
    private int ships;
    private int bow;
    private int spear;
    private int swords;
    private int people;

    public ArmyUnitType getType() {
        return type;
    }

    public void setType(ArmyUnitType type) {
        this.type = type;
    }

    public BigInteger getAmount() {
        return amount;
    }

    public void setAmount(BigInteger amount) {
        this.amount = amount;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getShields() {
        return shields;
    }

    public void setShields(int shields) {
        this.shields = shields;
    }

    public int getHelmets() {
        return helmets;
    }

    public void setHelmets(int helmets) {
        this.helmets = helmets;
    }

    public int getShips() {
        return ships;
    }

    public void setShips(int ships) {
        this.ships = ships;
    }

    public int getBow() {
        return bow;
    }

    public void setBow(int bow) {
        this.bow = bow;
    }

    public int getSpear() {
        return spear;
    }

    public void setSpear(int spear) {
        this.spear = spear;
    }

    public int getSwords() {
        return swords;
    }

    public void setSwords(int swords) {
        this.swords = swords;
    }

    public int getPeople() {
        return people;
    }

    public void setPeople(int people) {
        this.people = people;
    }
}
