/*
 * One getter reporting electricity consumption as a double, unlike Build's float.
 */
package com.garvavo.alternativehistory20tgcentury.interfaces;

public interface BuildingController {
    double getElectricityConsumption();
}
