package com.garvavo.alternativehistory20tgcentury.interfaces;

/**
 * No arguments are passed, so listeners must read the building state themselves.
 */
public interface ArmyBuildingBuilt {
    // Notify Fragments than an army building level is bought
    void built();
}
